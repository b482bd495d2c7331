#!/usr/bin/env python3
"""Build step: pins the resources under a res folder to the values in ui/R.java, which stays the R
class that compiles. Writes values/public.xml there with a <public> entry for each resource the
folder holds, and declares every id of R.java, since aapt refuses a public id not declared in values.

Usage: public_xml.py path/to/R.java path/to/res
"""
import os
import re
import sys

r_java, res = sys.argv[1], sys.argv[2]

held = set()
for folder in os.listdir(res):
    kind = folder.split('-')[0]
    for name in os.listdir(os.path.join(res, folder)):
        if kind == 'values':
            with open(os.path.join(res, folder, name), encoding='utf-8') as f:
                held.update(re.findall(r'<(\w+) name="(\w+)"', f.read()))
        else:
            held.add((kind, name.split('.')[0]))

lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
kind = None
with open(r_java, encoding='utf-8') as f:
    for match in re.finditer(r'class (\w+) \{|int (\w+)=(0x[0-9a-f]+);', f.read()):
        if match.group(1):
            kind = match.group(1)
            continue
        name, value = match.group(2), match.group(3)
        if kind == 'id':
            lines.append('    <item type="id" name="%s"/>' % name)
        elif (kind, name) not in held:
            continue
        lines.append('    <public type="%s" name="%s" id="%s"/>' % (kind, name, value))
lines.append('</resources>')

os.makedirs(os.path.join(res, 'values'), exist_ok=True)
with open(os.path.join(res, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
    f.write('\n'.join(lines) + '\n')
