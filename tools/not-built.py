#!/usr/bin/env python3
"""Recomputes the last group of not-built.txt: the files of src/main/java that do not compile yet.

It compiles everything that the list leaves in (mvn compile), adds each file that has an error
(kotlinc's, then javac's), and each file that imports a class of the tree that only left-out
files declare, and repeats until the build is clean. It starts from an empty group, so what
compiles again comes back in; --keep starts from the group as it is (quicker, adds only).
usage: tools/not-built.py [--keep] [extra mvn arguments]
"""
import os, re, shutil, subprocess, sys, time

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, 'not-built.txt')
SRC = os.path.join(ROOT, 'src/main/java')
HEADER = '# Does not compile yet: written by tools/not-built.py, not by hand'

def read_list():
    text = open(LIST).read()
    head, sep, tail = text.partition(HEADER)
    auto = [l.strip() for l in tail.splitlines() if l.strip() and not l.startswith('#')]
    return head.rstrip() + '\n', auto

def write_list(head, auto):
    with open(LIST, 'w') as f:
        f.write(head + ('\n' + HEADER + '\n' + ''.join(p + '\n' for p in sorted(auto)) if auto else ''))

def ant(p):
    r = re.escape(p).replace(r'\*\*/', '(?:.*/)?').replace(r'\*\*', '.*').replace(r'\*', '[^/]*').replace(r'\?', '[^/]')
    return re.compile(r + '$')

def sources():
    out = []
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith(('.kt', '.java')):
                out.append(os.path.relpath(os.path.join(d, f), SRC))
    return sorted(out)

DECL = re.compile(r'^(?:(?:public|internal|private|protected|abstract|open|final|sealed|data|enum|annotation|'
                  r'inline|value|fun|static|inner|const|operator|infix|suspend|external|tailrec|expect|actual)\s+)*'
                  r'(?:class|interface|object|typealias|fun|val|var|@interface|enum)\s+(?:<[^>]*>\s*)?'
                  r'(?:[\w.]+\.)?(\w+)', re.M)
PKG = re.compile(r'^\s*package\s+([\w.]+)', re.M)
IMPORT = re.compile(r'^\s*import\s+(?:static\s+)?([\w.]+)', re.M)

def index(files):
    """FQ name of each top-level declaration -> files that declare it; file -> own imports."""
    decl, imports = {}, {}
    for rel in files:
        text = open(os.path.join(SRC, rel), encoding='utf-8', errors='replace').read()
        m = PKG.search(text)
        pkg = m.group(1) if m else ''
        for name in DECL.findall(text):
            decl.setdefault(pkg + '.' + name, set()).add(rel)
        imports[rel] = IMPORT.findall(text)
    return decl, imports

def closure(built, out, decl, imports):
    """Files that import a class of the tree that only left-out files declare."""
    more = set()
    for rel in built:
        for imp in imports.get(rel, ()):
            parts = imp.split('.')
            for k in range(len(parts), 1, -1):
                owners = decl.get('.'.join(parts[:k]))
                if owners:
                    if owners <= out:
                        more.add(rel)
                    break
    return more

ERR = re.compile(r'\[ERROR\]\s+(?:file://)?(/\S+?\.(?:kt|java))(?::\[?\d+|\s)')

def compile_once(extra):
    t = time.time()
    # classes of an earlier round must not stand in for files that are now left out
    shutil.rmtree(os.path.join(ROOT, 'target', 'classes'), ignore_errors=True)
    p = subprocess.run(['mvn', '-B', '-ntp', '-q', 'compile'] + extra, cwd=ROOT,
                       stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    out = re.sub(r'\x1b\[[0-9;]*m', '', p.stdout)
    files = set()
    for path in ERR.findall(out):
        for root in ('/target/src-built/', '/src/main/java/'):
            if root in path:
                files.add(path.split(root, 1)[1])
                break
        else:
            sys.exit('not-built.py: an error outside src/main/java:\n' + out[-3000:])
    return p.returncode, files, out, time.time() - t

def main():
    args = sys.argv[1:]
    keep = '--keep' in args
    extra = [a for a in args if a != '--keep']
    head, auto = read_list()
    manual = [ant(l.strip()) for l in head.splitlines() if l.strip() and not l.startswith('#')]
    files = [f for f in sources() if not any(m.match(f) for m in manual)]
    decl, imports = index(files)
    out = set(auto) if keep else set()
    for rnd in range(1, 200):
        built = set(files) - out
        more = closure(built, out, decl, imports)
        while more:
            out |= more
            built -= more
            more = closure(built, out, decl, imports)
        write_list(head, out)
        code, bad, log, secs = compile_once(extra)
        with open(os.path.join(ROOT, 'target', f'not-built-round-{rnd}.log'), 'w') as f:
            f.write(log)
        print(f'round {rnd}: {len(built)} files compiled in {secs:.0f} s, {len(bad)} with errors', flush=True)
        if code == 0:
            break
        if not bad:
            sys.exit('not-built.py: the build failed without a file error:\n' + log[-3000:])
        out |= bad
    print(f'not-built.py: {len(files) - len(out)} of {len(files)} files build; {len(out)} left out')

if __name__ == '__main__':
    main()
