#!/usr/bin/env python3
"""Regenerates src/main/res/values/public.xml (and ids.xml) so that every resource
res/ defines keeps the id that com/yc/ease/R.java gives it. Run from anywhere after adding or renaming a resource."""
import os, re, sys, glob
import xml.etree.ElementTree as ET
top = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
res = os.path.join(top, 'src/main/res')
rjava = open(os.path.join(top, 'src/main/java/com/yc/ease/R.java'), encoding='utf-8').read()
ids = {}
for m in re.finditer(r'static final class (\w+) \{(.*?)\n    \}', rjava, re.S):
    for n, v in re.findall(r'int (\w+)=(0x[0-9a-f]+);', m.group(2)):
        ids[(m.group(1), n)] = v
defined = set()
layout_ids = set()
for d in sorted(os.listdir(res)):
    base = d.split('-')[0]
    for f in sorted(glob.glob(os.path.join(res, d, '*'))):
        name = os.path.basename(f)
        if base == 'values':
            if name in ('public.xml', 'ids.xml'):
                continue
            root = ET.parse(f).getroot()
            for e in root:
                t = e.tag
                if t == 'item':
                    t = e.get('type')
                if t == 'declare-styleable':
                    for a in e.findall('attr'):
                        if a.get('format') or len(a):
                            defined.add(('attr', a.get('name')))
                        for en in a.findall('enum'):
                            layout_ids.add(en.get('name'))
                    continue
                if t in ('string-array', 'integer-array'):
                    t = 'array'
                if t == 'eat-comment' or t is None:
                    continue
                defined.add((t, e.get('name')))
        else:
            defined.add((base, name.split('.')[0]))
            if f.endswith('.xml'):
                for i in re.findall(r'@\+id/(\w+)', open(f, encoding='utf-8').read()):
                    layout_ids.add(i)
idsfile = os.path.join(res, 'values/ids.xml')
extra = set()
if os.path.exists(idsfile):
    extra = {e.get('name') for e in ET.parse(idsfile).getroot()}
allids = sorted(layout_ids | extra)
for i in allids:
    defined.add(('id', i))
missing = sorted(k for k in defined if k not in ids)
if missing:
    print('not in R.java:', missing, file=sys.stderr)
with open(idsfile, 'w', encoding='utf-8') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in allids:
        o.write('    <item type="id" name="%s"/>\n' % i)
    o.write('</resources>\n')
with open(os.path.join(res, 'values/public.xml'), 'w', encoding='utf-8') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t, n in sorted(k for k in defined if k in ids):
        o.write('    <public type="%s" name="%s" id="%s"/>\n' % (t, n, ids[(t, n)]))
    o.write('</resources>\n')
print('pinned', len([k for k in defined if k in ids]), 'resources')
sys.exit(1 if missing else 0)
