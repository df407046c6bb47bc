#!/usr/bin/env python3
"""Unpacks the AARs that Maven resolved for the libs module.

Each AAR's classes.jar and libs/*.jar go into target/classes, so that the module's jar carries them;
its res/, R.txt and AndroidManifest.xml go into target/aar/<name>/ for the app's resource step.
Fails when a class stands in two places (two AARs, or an AAR and a jar of the class path).
Usage: unpack_aars.py <target dir>
"""
import io, os, shutil, sys, zipfile

target = sys.argv[1]
aars = [p for p in open(os.path.join(target, 'aars.txt')).read().strip().split(os.pathsep) if p]
jars = [p for p in open(os.path.join(target, 'jars.txt')).read().strip().split(os.pathsep) if p]
stamp = os.path.join(target, 'aar', '.stamp')
key = '\n'.join(sorted(aars + jars))
classes = os.path.join(target, 'classes')
if os.path.exists(stamp) and open(stamp).read() == key and os.path.isdir(classes):
    sys.exit(0)
shutil.rmtree(os.path.join(target, 'aar'), ignore_errors=True)
os.makedirs(classes, exist_ok=True)

owner = {}
dups = []


def note(name, where):
    if not name.endswith('.class') or name.startswith('META-INF/') or name.endswith('module-info.class'):
        return
    if name in owner and owner[name] != where:
        dups.append(f'{name}: {owner[name]} and {where}')
    owner.setdefault(name, where)


for jar in jars:
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            note(n, os.path.basename(jar))


def extract_jar(data, where):
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for info in z.infolist():
            n = info.filename
            if info.is_dir() or n.endswith('module-info.class'):
                continue
            note(n, where)
            out = os.path.join(classes, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(z.read(info))


for aar in aars:
    name = os.path.basename(aar)[:-len('.aar')]
    dest = os.path.join(target, 'aar', name)
    os.makedirs(dest, exist_ok=True)
    with zipfile.ZipFile(aar) as z:
        for info in z.infolist():
            n = info.filename
            if info.is_dir():
                continue
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                extract_jar(z.read(info), name)
            elif n.startswith('res/') or n in ('R.txt', 'AndroidManifest.xml') or n.startswith('assets/'):
                out = os.path.join(dest, n)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as f:
                    f.write(z.read(info))

if dups:
    print('Classes present twice on the class path:', file=sys.stderr)
    for d in dups[:50]:
        print('  ' + d, file=sys.stderr)
    print(f'  ({len(dups)} in all)', file=sys.stderr)
    sys.exit(1)
with open(stamp, 'w') as f:
    f.write(key)
