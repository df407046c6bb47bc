#!/usr/bin/env python3
"""Prepares what the app module compiles and what Robolectric reads.

1. target/generated-sources/app: a copy of every file of src/main/java that left-out.txt does
   not name (the build compiles these).
2. Resources: the app's src/main/res and every AAR's res (from libs/target/aar), made readable by
   Debian's aapt (v1, framework-res of API 29), compiled into target/resources.ap_; R.java for the app's
   package (every symbol) and for each library package (the symbols of its own R.txt), ids from the one
   merged table.
3. target/test-classes/com/android/tools/test_config.properties for Robolectric.
Usage: prepare_sources.py <project root> <app target dir>
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

root, target = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
src = os.path.join(root, 'src', 'main', 'java')
gen = os.path.join(target, 'generated-sources')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'vn.norsato.seenow.tv'


# ---- 1. sources ---------------------------------------------------------------------------------
def link_sources():
    left_out = set()
    for line in open(os.path.join(root, 'left-out.txt')):
        line = line.split('#')[0].strip()
        if line:
            left_out.add(line)
    out = os.path.join(gen, 'app')
    wanted = set()
    for d, _, files in os.walk(src):
        for f in files:
            if f.endswith(('.kt', '.java')):
                rel = os.path.relpath(os.path.join(d, f), src)
                if rel not in left_out:
                    wanted.add(rel)
    have = set()
    if os.path.isdir(out):
        for d, _, files in os.walk(out):
            for f in files:
                have.add(os.path.relpath(os.path.join(d, f), out))
    for rel in have - wanted:
        os.remove(os.path.join(out, rel))
    # Copies, not links: Kotlin's incremental compilation sees a copy's own change time.
    for rel in wanted:
        s, p = os.path.join(src, rel), os.path.join(out, rel)
        if os.path.islink(p):
            os.remove(p)
        elif os.path.exists(p):
            a, b = os.stat(s), os.stat(p)
            if a.st_size == b.st_size and a.st_mtime_ns == b.st_mtime_ns:
                continue
        os.makedirs(os.path.dirname(p), exist_ok=True)
        shutil.copy2(s, p)
    missing = sorted(left_out - set(os.path.relpath(os.path.join(d, f), src)
                                    for d, _, fs in os.walk(src) for f in fs))
    if missing:
        print('left-out.txt names files that do not exist:', *missing[:20], sep='\n  ', file=sys.stderr)
        sys.exit(1)


# ---- 2. resources -------------------------------------------------------------------------------
def android_attrs():
    """Attrs of framework-res (API 29) that aapt knows, and every attr id of android-all."""
    cache = os.path.join(target, 'android-attrs.txt')
    if not os.path.exists(cache):
        dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        known = sorted(set(re.findall(r'android:attr/([A-Za-z0-9_]+)', dump)))
        jar = glob.glob(os.path.expanduser(
            '~/.m2/repository/org/robolectric/android-all/*/android-all-15-robolectric-14663667-2.jar'))[0]
        consts = subprocess.run(['javap', '-cp', jar, '-constants', 'android.R$attr'],
                                capture_output=True, text=True).stdout
        ids = re.findall(r'int (\w+) = (-?\d+);', consts)
        with open(cache, 'w') as f:
            f.write(' '.join(known) + '\n')
            f.write(' '.join(f'{n}={v}' for n, v in ids) + '\n')
    known, ids = open(cache).read().split('\n')[:2]
    return set(known.split()), dict(x.split('=') for x in ids.split())


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding='utf-8').read())
    return m.group(1) if m else None


NEW_FOLDER = re.compile(r'-v(\d+)(-|$)')


def patch_libraries(known_attrs):
    """Copies each AAR's res into target/res/<name>, changed where aapt v1 refuses it."""
    aar_root = os.path.join(root, 'libs', 'target', 'aar')
    libs = sorted(d for d in os.listdir(aar_root) if os.path.isdir(os.path.join(aar_root, d)))
    out_root = os.path.join(target, 'res')
    shutil.rmtree(out_root, ignore_errors=True)
    defined_attrs = set()  # attrs defined (with a format) by the app or an earlier library
    app_values = os.path.join(root, 'src', 'main', 'res')
    for f in glob.glob(os.path.join(app_values, 'values*', '*.xml')):
        defined_attrs |= set(attr_name(a[0]) for a in re.findall(ATTR, open(f, encoding='utf-8').read(), re.S)
                             if 'format=' in a[0] or a[2])
    dropped_styleable_attrs = {}  # styleable -> [android attr names removed for aapt]
    res_dirs, packages = [], {}
    for lib in libs:
        base = os.path.join(aar_root, lib)
        pkg = manifest_package(os.path.join(base, 'AndroidManifest.xml')) if os.path.exists(
            os.path.join(base, 'AndroidManifest.xml')) else None
        rtxt = os.path.join(base, 'R.txt')
        if pkg and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            packages.setdefault(pkg, []).append(rtxt)
        res = os.path.join(base, 'res')
        if not os.path.isdir(res):
            continue
        out = os.path.join(out_root, lib)
        files = {}
        for folder in sorted(os.listdir(res)):
            m = NEW_FOLDER.search(folder)
            if m and int(m.group(1)) >= 30:
                continue
            for f in sorted(os.listdir(os.path.join(res, folder))):
                files[os.path.join(folder, f)] = open(os.path.join(res, folder, f), 'rb').read()
        # Macros (values: <macro name="m">value</macro>) are inlined where used.
        macros = {}
        for rel, data in files.items():
            if rel.startswith('values') and b'<macro' in data:
                text = data.decode('utf-8')
                for name, value in re.findall(r'<macro name="([\w.]+)">(.*?)</macro>', text, re.S):
                    macros[name] = value.strip()
                files[rel] = re.sub(r'\s*<macro name="[\w.]+">.*?</macro>', '', text, flags=re.S).encode()
        ids = set()
        for rel in list(files):
            if not rel.endswith('.xml'):
                continue
            text = files[rel].decode('utf-8')
            if macros:
                text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
            ids |= set(re.findall(r'@\+?id/([\w.]+)', text))
            # Attributes and style items of android attrs newer than API 29.
            text = re.sub(r'\s+android:(\w+)="[^"]*"',
                          lambda m: m.group(0) if m.group(1) in known_attrs else '', text)
            text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                          lambda m: m.group(0) if m.group(1) in known_attrs else '', text)
            if rel.startswith('values'):
                text = re.sub(r'<id name="([\w.]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([\w.]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<dimen name="([\w.]+)">([^<]*%)</dimen>',
                              r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

                def styleable(m):
                    name, body = m.group(1), m.group(2)

                    def attr(a):
                        an, defines = attr_name(a.group(1)), 'format=' in a.group(1) or bool(a.group(3))
                        if an.startswith('android:'):
                            if an[8:] not in known_attrs:
                                dropped_styleable_attrs.setdefault(name, []).append(an[8:])
                                return ''
                            return f'<attr name="{an}"/>'
                        if an in defined_attrs and defines:
                            return f'<attr name="{an}"/>'
                        if defines:
                            defined_attrs.add(an)
                        return a.group(0)
                    body = re.sub(ATTR, attr, body, flags=re.S)
                    return f'<declare-styleable name="{name}">{body}</declare-styleable>'
                text = re.sub(r'<declare-styleable name="([\w.]+)">(.*?)</declare-styleable>', styleable, text,
                              flags=re.S)

                def top_attr(a):
                    if inside_styleable(text, a.start()):
                        return a.group(0)
                    an = attr_name(a.group(1))
                    if an in defined_attrs:
                        return ''
                    defined_attrs.add(an)
                    return a.group(0)
                text = re.sub(ATTR, top_attr, text, flags=re.S)
            files[rel] = text.encode('utf-8')
        # Every id this library names is declared up front (aapt wants @+id before @id).
        files['values/zz_declared_ids.xml'] = ('<resources>' + ''.join(
            f'<item type="id" name="{i}"/>' for i in sorted(ids)) + '</resources>').encode()
        for rel, data in files.items():
            p = os.path.join(out, rel)
            os.makedirs(os.path.dirname(p), exist_ok=True)
            with open(p, 'wb') as f:
                f.write(data)
        res_dirs.append(out)
    return res_dirs, packages, dropped_styleable_attrs


ATTR = r'<attr\b([^>]*?)(/>|>(.*?)</attr>)'


def attr_name(attributes):
    return re.search(r'name="([\w:.]+)"', attributes).group(1)


def inside_styleable(text, pos):
    return text.rfind('<declare-styleable', 0, pos) > text.rfind('</declare-styleable>', 0, pos)


def read_rtxt(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { ids }'."""
    out = []
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            out.append(parts)
    return out


def write_r(package, entries, path, final=True):
    by_type = {}
    for kind, typ, name, value in entries:
        by_type.setdefault(typ, []).append((kind, name, value.strip()))
    mod = 'public static final' if final else 'public static'
    lines = [f'package {package};', '', 'public final class R {']
    for typ in sorted(by_type):
        lines.append(f'  public static final class {typ} {{')
        for kind, name, value in by_type[typ]:
            if kind == 'int[]':
                lines.append(f'    {mod} int[] {name} = {{ {value.strip("{} ")} }};')
            else:
                lines.append(f'    {mod} int {name} = {value};')
        lines.append('  }')
    lines.append('}')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('\n'.join(lines) + '\n')


def compile_resources():
    known, attr_ids = android_attrs()
    manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
    app_res = os.path.join(root, 'src', 'main', 'res')
    # Rebuild only when the app's resources, the manifest or the libraries changed.
    h = hashlib.sha1()
    for d in (app_res, os.path.join(root, 'libs', 'target', 'aar')):
        for p in sorted(glob.glob(os.path.join(d, '**'), recursive=True)):
            if os.path.isfile(p):
                h.update(p.encode())
                h.update(str(os.path.getmtime(p)).encode())
    h.update(open(manifest, 'rb').read())
    h.update(open(__file__, 'rb').read())
    stamp = os.path.join(target, 'resources.stamp')
    rdir = os.path.join(gen, 'r')
    if os.path.exists(stamp) and open(stamp).read() == h.hexdigest() and os.path.isdir(rdir):
        return
    res_dirs, packages, dropped = patch_libraries(known)
    tmp = os.path.join(target, 'aapt-out')
    shutil.rmtree(tmp, ignore_errors=True)
    os.makedirs(tmp)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-I', FRAMEWORK, '-F', os.path.join(target, 'resources.ap_'), '-J', tmp,
           '--output-text-symbols', tmp]
    for d in [app_res] + res_dirs:
        if os.path.isdir(d):
            cmd += ['-S', d]
    assets = os.path.join(root, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        print(r.stdout[-5000:], r.stderr[-10000:], sep='\n', file=sys.stderr)
        sys.exit('aapt failed')
    merged = read_rtxt(os.path.join(tmp, 'R.txt'))
    # Styleables lose the android attrs that API 29 lacks for aapt; put them back with their real ids.
    values = {(t, n): (k, v) for k, t, n, v in merged}
    attr_name_of = {}
    for k, t, n, v in merged:
        if t == 'attr':
            attr_name_of[int(v, 16)] = n
    fixed = []
    styleables = {}
    for k, t, n, v in merged:
        if t == 'styleable' and k == 'int[]':
            ids = [int(x.strip(), 16) if x.strip().startswith('0x') else int(x.strip())
                   for x in v.strip().strip('{}').split(',') if x.strip()]
            styleables[n] = ids
    for s, extra in dropped.items():
        if s in styleables:
            styleables[s] = styleables[s] + [int(attr_ids[a]) for a in extra if a in attr_ids]
    entries = []
    for k, t, n, v in merged:
        if t == 'styleable':
            continue
        entries.append((k, t, n, v))
    framework_names = {int(v): n for n, v in attr_ids.items()}
    for s, ids in styleables.items():
        ids = sorted(set(ids), key=lambda x: x & 0xffffffff)
        entries.append(('int[]', 'styleable', s, '{ ' + ', '.join(f'0x{x & 0xffffffff:08x}' for x in ids) + ' }'))
        for i, x in enumerate(ids):
            an = attr_name_of.get(x) or ('android_' + framework_names.get(x, f'{x:x}'))
            if x >> 24 == 1:
                an = 'android_' + framework_names.get(x, an)
            entries.append(('int', 'styleable', f'{s}_{an}', str(i)))
    shutil.rmtree(rdir, ignore_errors=True)
    write_r(APP_PACKAGE, entries, os.path.join(rdir, *APP_PACKAGE.split('.'), 'R.java'))
    by_key = {(t, n): (k, t, n, v) for k, t, n, v in entries}
    for pkg, rtxts in packages.items():
        if pkg == APP_PACKAGE:
            continue
        wanted = {}
        for rtxt in rtxts:
            for k, t, n, v in read_rtxt(rtxt):
                if (t, n) in by_key:
                    wanted[(t, n)] = by_key[(t, n)]
        write_r(pkg, list(wanted.values()), os.path.join(rdir, *pkg.split('.'), 'R.java'), final=False)
    with open(stamp, 'w') as f:
        f.write(h.hexdigest())


# ---- 3. Robolectric ------------------------------------------------------------------------------
def test_config():
    p = os.path.join(target, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(p), exist_ok=True)
    with open(p, 'w') as f:
        f.write(f'android_resource_apk={os.path.join(target, "resources.ap_")}\n')
        f.write(f'android_merged_manifest={os.path.join(root, "src", "main", "AndroidManifest.xml")}\n')
        f.write(f'android_merged_assets={os.path.join(root, "src", "main", "assets")}\n')
        f.write(f'android_custom_package={APP_PACKAGE}\n')


link_sources()
compile_resources()
test_config()
