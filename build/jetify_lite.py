#!/usr/bin/env python3
"""A small stand-in for Jetifier (not served here): rewrites an unzipped pre-AndroidX AAR in place.
Usage: jetify-lite.py AARDIR...   (AARDIR holds classes.jar, res/, AndroidManifest.xml)
 - classes.jar: android/support/... class names in every class file's constant pool -> androidx/...
 - res/**/*.xml: android.support.... view class names -> androidx....
Only the support-library classes in MAP (and the package rules below) are known; unknown ones are
reported on stderr and left alone."""
import sys,os,re,struct,zipfile,io
MAP={
 'android/support/v7/widget/RecyclerView':'androidx/recyclerview/widget/RecyclerView',
 'android/support/v7/widget/LinearLayoutManager':'androidx/recyclerview/widget/LinearLayoutManager',
 'android/support/v7/widget/GridLayoutManager':'androidx/recyclerview/widget/GridLayoutManager',
 'android/support/v7/widget/StaggeredGridLayoutManager':'androidx/recyclerview/widget/StaggeredGridLayoutManager',
 'android/support/v7/widget/DividerItemDecoration':'androidx/recyclerview/widget/DividerItemDecoration',
 'android/support/v7/widget/LinearSmoothScroller':'androidx/recyclerview/widget/LinearSmoothScroller',
 'android/support/v7/widget/DefaultItemAnimator':'androidx/recyclerview/widget/DefaultItemAnimator',
 'android/support/v7/widget/helper/ItemTouchHelper':'androidx/recyclerview/widget/ItemTouchHelper',
 'android/support/v7/util/DiffUtil':'androidx/recyclerview/widget/DiffUtil',
 'android/support/v7/widget/CardView':'androidx/cardview/widget/CardView',
 'android/support/v4/util/SimpleArrayMap':'androidx/collection/SimpleArrayMap',
 'android/support/v4/util/ArrayMap':'androidx/collection/ArrayMap',
 'android/support/v4/util/LruCache':'androidx/collection/LruCache',
 'android/support/v4/util/SparseArrayCompat':'androidx/collection/SparseArrayCompat',
 'android/support/v4/app/ActivityCompat':'androidx/core/app/ActivityCompat',
 'android/support/v4/app/NotificationCompat':'androidx/core/app/NotificationCompat',
 'android/support/v4/app/NotificationManagerCompat':'androidx/core/app/NotificationManagerCompat',
 'android/support/v4/view/ViewPager':'androidx/viewpager/widget/ViewPager',
 'android/support/v4/view/PagerAdapter':'androidx/viewpager/widget/PagerAdapter',
 'android/support/v4/widget/DrawerLayout':'androidx/drawerlayout/widget/DrawerLayout',
 'android/support/v4/widget/SwipeRefreshLayout':'androidx/swiperefreshlayout/widget/SwipeRefreshLayout',
 'android/support/v4/widget/CircularProgressDrawable':'androidx/swiperefreshlayout/widget/CircularProgressDrawable',
 'android/support/design/widget/CoordinatorLayout':'androidx/coordinatorlayout/widget/CoordinatorLayout',
}
PKG=[  # (old package prefix, new package prefix), first match wins
 ('android/support/annotation/','androidx/annotation/'),
 ('android/support/v7/widget/','androidx/appcompat/widget/'),
 ('android/support/v7/app/','androidx/appcompat/app/'),
 ('android/support/v7/view/','androidx/appcompat/view/'),
 ('android/support/v7/content/res/','androidx/appcompat/content/res/'),
 ('android/support/v4/app/','androidx/fragment/app/'),
 ('android/support/v4/content/','androidx/core/content/'),
 ('android/support/v4/graphics/','androidx/core/graphics/'),
 ('android/support/v4/view/','androidx/core/view/'),
 ('android/support/v4/widget/','androidx/core/widget/'),
 ('android/support/v4/util/','androidx/core/util/'),
 ('android/support/v4/text/','androidx/core/text/'),
 ('android/support/v4/os/','androidx/core/os/'),
 ('android/support/design/widget/','com/google/android/material/'),
]
KEEP=('android/support/v4/app/INotificationSideChannel','android/support/v4/os/IResultReceiver','android/support/v4/os/ResultReceiver',
      'android/support/v4/media/','android/support/customtabs/','android/support/v4/graphics/drawable/IconCompatParcelizer')  # names AndroidX itself kept
unknown=set()
def map_class(n):
    outer,sep,inner=n.partition('$')
    if outer.startswith(KEEP): return n
    if outer in MAP: return MAP[outer]+sep+inner
    for o,nw in PKG:
        if outer.startswith(o):
            if o=='android/support/design/widget/': unknown.add(outer); return n
            return nw+outer[len(o):]+sep+inner
    unknown.add(outer); return n
CLS=re.compile(r'android/support/[A-Za-z0-9_/$]+')
def fix_str(s): return CLS.sub(lambda m: map_class(m.group(0)),s)
def rewrite_class(b):
    if b'android/support/' not in b: return b
    cnt=struct.unpack('>H',b[8:10])[0]; out=[b[:10]]; i=10; k=1
    while k<cnt:
        tag=b[i]
        if tag==1:
            ln=struct.unpack('>H',b[i+1:i+3])[0]; raw=b[i+3:i+3+ln]
            if b'android/support/' in raw:
                s=fix_str(raw.decode('utf-8','surrogatepass')).encode('utf-8','surrogatepass')
                out.append(bytes([1])+struct.pack('>H',len(s))+s)
            else: out.append(b[i:i+3+ln])
            i+=3+ln
        else:
            size={3:5,4:5,5:9,6:9,7:3,8:3,9:5,10:5,11:5,12:5,15:4,16:3,17:5,18:5,19:3,20:3}[tag]
            out.append(b[i:i+size]); i+=size
            if tag in (5,6): k+=1
        k+=1
    out.append(b[i:]); return b''.join(out)
for d in sys.argv[1:]:
    cj=os.path.join(d,'classes.jar')
    if os.path.exists(cj):
        zin=zipfile.ZipFile(cj); buf=io.BytesIO(); zout=zipfile.ZipFile(buf,'w',zipfile.ZIP_DEFLATED)
        for e in zin.infolist():
            data=zin.read(e.filename)
            if e.filename.endswith('.class'): data=rewrite_class(data)
            zout.writestr(e,data)
        zout.close(); zin.close(); open(cj,'wb').write(buf.getvalue())
    for root,_,fs in os.walk(os.path.join(d,'res')):
        for f in fs:
            if not f.endswith('.xml'): continue
            p=os.path.join(root,f); s=open(p,encoding='utf-8').read()
            if 'android.support.' not in s: continue
            t=re.sub(r'android\.support\.[A-Za-z0-9_.]+',lambda m: map_class(m.group(0).replace('.','/')).replace('/','.'),s)
            open(p,'w',encoding='utf-8').write(t)
if unknown: print('jetify-lite: unmapped support classes:',' '.join(sorted(unknown)),file=sys.stderr)
