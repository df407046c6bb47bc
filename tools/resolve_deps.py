#!/usr/bin/env python3
"""Resolves the libraries the app names the way Gradle would, and writes them as a flat list.

Maven takes the nearest version and reads AARs named in POMs without their type as jars; androidx POMs
also carry hard ranges. This walks the POMs (compile and runtime scopes), keeps the highest version of
each artifact, tells AARs from jars by packaging, drops the Kotlin-multiplatform redirects and -jvm twins
of -android artifacts, and prints <dependency> elements with every transitive edge excluded.
Usage: resolve_deps.py roots.txt > deps.xml   (roots: one group:artifact:version a line,
!group:artifact drops that artifact from the graph, =group:artifact:version pins it, # comments)
"""
import fnmatch, os, re, sys, urllib.request
import xml.etree.ElementTree as ET

REPOS = ['https://repo1.maven.org/maven2', 'https://dl.google.com/dl/android/maven2']
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'


def fetch(g, a, v, ext):
    path = f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
    local = os.path.join(M2, path)
    if os.path.exists(local):
        return open(local, 'rb').read()
    for r in REPOS:
        try:
            data = urllib.request.urlopen(f'{r}/{path}', timeout=30).read()
            os.makedirs(os.path.dirname(local), exist_ok=True)
            open(local, 'wb').write(data)
            return data
        except Exception:
            pass
    return None


def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ''))
        else:
            rank = {'alpha': 0, 'beta': 0, 'rc': 0, 'm': 0}.get(re.sub(r'\d+', '', p.lower()), 1)
            out.append((rank, 0, p))
    return out + [(2, -1, '')] if all(x[0] == 2 for x in out) else out


pom_cache = {}


def pom(g, a, v):
    k = (g, a, v)
    if k in pom_cache:
        return pom_cache[k]
    data = fetch(g, a, v, 'pom')
    if data is None:
        return None
    root = ET.fromstring(data)
    t = lambda e, n: (e.findtext(NS + n) or '').strip()
    props, mgmt = {}, {}
    par = root.find(NS + 'parent')
    if par is not None:
        pp = pom(t(par, 'groupId'), t(par, 'artifactId'), t(par, 'version'))
        props.update(pp['props'])
        mgmt.update(pp['mgmt'])
    props.update({'project.version': v, 'project.groupId': g, 'version': v, 'pom.version': v,
                  'project.parent.version': t(par, 'version') if par is not None else v})
    pe = root.find(NS + 'properties')
    if pe is not None:
        for e in pe:
            props[e.tag.replace(NS, '')] = (e.text or '').strip()

    def interp(s):
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s

    def deps(parent):
        out = []
        if parent is None:
            return out
        for d in parent.findall(NS + 'dependency'):
            out.append({n: interp(t(d, n)) for n in ('groupId', 'artifactId', 'version', 'scope', 'type', 'optional')})
        return out

    dm = root.find(NS + 'dependencyManagement')
    for d in deps(dm.find(NS + 'dependencies') if dm is not None else None):
        if d['scope'] == 'import':
            mgmt.update(pom(d['groupId'], d['artifactId'], d['version'])['mgmt'])
        else:
            mgmt[(d['groupId'], d['artifactId'])] = d['version']
    res = {'props': props, 'mgmt': mgmt, 'packaging': interp(t(root, 'packaging')) or 'jar',
           'deps': deps(root.find(NS + 'dependencies'))}
    pom_cache[k] = res
    return res


def main():
    roots, dropped, pins = [], set(), {}
    for line in open(sys.argv[1]):
        line = line.split('#')[0].strip()
        if line.startswith('!'):
            dropped.add(line[1:])
        elif line.startswith('='):
            g, a, v = line[1:].split(':')
            pins[(g, a)] = v
            roots.append([g, a, v])
        elif line:
            roots.append(line.split(':'))
    best = {}
    types = {}
    queue = [(g, a, v, '') for g, a, v in roots]
    seen = set()
    while queue:
        g, a, v, typ = queue.pop()
        v = pins.get((g, a), v.strip('[]()').split(',')[0])
        if typ:
            types[(g, a)] = typ
        if (g, a) in best and vkey(best[(g, a)]) >= vkey(v) and (g, a, v) in seen:
            continue
        if (g, a) not in best or vkey(v) > vkey(best[(g, a)]):
            best[(g, a)] = v
        if (g, a, v) in seen:
            continue
        seen.add((g, a, v))
        p = pom(g, a, v)
        if p is None:
            print(f'not served: {g}:{a}:{v}', file=sys.stderr)
            continue
        for d in p['deps']:
            if d['scope'] not in ('', 'compile', 'runtime') or d['optional'] == 'true':
                continue
            if any(fnmatch.fnmatch(f"{d['groupId']}:{d['artifactId']}", x) for x in dropped):
                continue
            dv = d['version'] or p['mgmt'].get((d['groupId'], d['artifactId']), '')
            if not dv:
                continue
            queue.append((d['groupId'], d['artifactId'], dv, d['type'] if d['type'] not in ('', 'jar') else ''))
    # Re-walk at the chosen versions so that packaging is read from the chosen POMs.
    out = []
    names = set(a for (_, a) in best)
    for (g, a), v in sorted(best.items()):
        p = pom(g, a, v)
        if p is None:
            sys.exit(f'the version chosen is not served: {g}:{a}:{v}')
        packaging = types.get((g, a)) or p['packaging']
        if packaging in ('pom', 'bom'):
            continue
        if packaging not in ('aar', 'jar', 'bundle'):
            packaging = 'jar'
        if packaging == 'jar' and not fetch(g, a, v, 'jar'):
            if fetch(g, a, v, 'aar'):
                packaging = 'aar'
            else:
                continue
        # Kotlin multiplatform: the root artifact redirects to its -android / -jvm variant.
        if any(d['artifactId'] in (a + '-android', a + '-jvm') for d in p['deps']):
            continue
        if a.endswith('-jvm') and a[:-4] + '-android' in names:
            continue
        out.append((g, a, v, packaging))
    for g, a, v, packaging in out:
        typ = '\n      <type>aar</type>' if packaging == 'aar' else ''
        print(f'''    <dependency>
      <groupId>{g}</groupId>
      <artifactId>{a}</artifactId>
      <version>{v}</version>{typ}
      <exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>
    </dependency>''')


main()
