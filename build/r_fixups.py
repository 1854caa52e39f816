#!/usr/bin/env python3
"""Mends the R classes that aapt (v1, API 29 framework) made. Usage: r_fixups.py RDIR RESDIR
 - R.navigation.<graph>: aapt has no navigation type, so the graphs were compiled as xml; the
   app's R gets a navigation class aliasing those ids.
 - R.styleable.ColorStateListItem_android_lStar: androidx.core reads this index, but the API 29
   framework has no android:lStar (API 31, id 0x01010647); it is added to the ColorStateListItem
   array of every R, in id order, so the library finds its index (Robolectric's SDK 35 knows it)."""
import sys, os, re, glob
LSTAR = '0x01010647'
rdir, res = sys.argv[1], sys.argv[2]
graphs = sorted(os.path.splitext(f)[0] for f in os.listdir(os.path.join(res, 'navigation'))) \
    if os.path.isdir(os.path.join(res, 'navigation')) else []
for path in glob.glob(os.path.join(rdir, '**', 'R.java'), recursive=True):
    s = open(path).read()
    m = re.search(r'public static final int\[\] ColorStateListItem = \{([^}]*)\};', s)
    if m and 'ColorStateListItem_android_lStar' not in s:
        ids = [x.strip() for x in m.group(1).split(',') if x.strip()]
        names = {}
        for n, i in re.findall(r'public static final int ColorStateListItem_(\w+)\s*=\s*(\d+);', s):
            names[int(i)] = n
        entries = [(ids[i], names[i]) for i in range(len(ids))] + [(LSTAR, 'android_lStar')]
        entries.sort(key=lambda e: int(e[0], 16))
        s = s.replace(m.group(0), 'public static final int[] ColorStateListItem = {\n            '
                      + ', '.join(e[0] for e in entries) + '\n        };')
        s = re.sub(r'\s*public static final int ColorStateListItem_\w+\s*=\s*\d+;', '', s)
        decl = ''.join(f'\n        public static final int ColorStateListItem_{n}={k};' for k, (_, n) in enumerate(entries))
        s = s.replace('public static final int[] ColorStateListItem = {', decl.lstrip('\n') + '\n        public static final int[] ColorStateListItem = {', 1)
    if graphs and path.endswith(os.path.join('ego', 'now', 'driver', 'R.java')):
        xml = re.search(r'public static final class xml \{(.*?)\n    \}', s, re.S).group(1)
        body = ''.join(f'        public static final int {g}={re.search(r"int " + g + r"=(0x[0-9a-f]+);", xml).group(1)};\n' for g in graphs)
        s = s.rstrip().rstrip('}') + '    public static final class navigation {\n' + body + '    }\n}\n'
    open(path, 'w').write(s)
