#!/usr/bin/env python3
"""Makes unzipped AAR resources digestible by Debian's aapt (v1). Usage: aapt-compat.py RESDIR...
 - <macro name="m">value</macro> (aapt2 only): removed, and every @macro/m replaced by its value.
 - <dimen name="x">30%</dimen> (fraction in a dimen, aapt2 only) -> <item name="x" type="dimen">30%</item>."""
import sys,os,re,glob
MACRO=re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*',re.S)
def files(res):
    for root,_,fs in os.walk(res):
        for f in fs:
            if f.endswith('.xml'): yield os.path.join(root,f)
FRACDIMEN=re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>')
for res in sys.argv[1:]:
    if not os.path.isdir(res): continue
    for f in glob.glob(os.path.join(res,'values*','*.xml')):
        s=open(f,encoding='utf-8').read()
        t=FRACDIMEN.sub(r'<item name="\1" type="dimen">\2</item>',s)
        if t!=s: open(f,'w',encoding='utf-8').write(t)
    macros={}
    for f in glob.glob(os.path.join(res,'values*','*.xml')):
        s=open(f,encoding='utf-8').read()
        if '<macro' not in s: continue
        for n,v in MACRO.findall(s): macros[n]=v.strip()
        open(f,'w',encoding='utf-8').write(MACRO.sub('',s))
    if not macros: continue
    def resolve(v,depth=0):
        m=re.fullmatch(r'@macro/([A-Za-z0-9_.]+)',v)
        return resolve(macros[m.group(1)],depth+1) if m and depth<20 else v
    for f in files(res):
        s=open(f,encoding='utf-8').read()
        if '@macro/' not in s: continue
        s=re.sub(r'@macro/([A-Za-z0-9_.]+)',lambda m: resolve(macros[m.group(1)]) if m.group(1) in macros else m.group(0),s)
        open(f,'w',encoding='utf-8').write(s)
