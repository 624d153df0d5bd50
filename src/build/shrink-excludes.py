#!/usr/bin/env python3
"""Grows build-excludes.txt until the build compiles: each round compiles with the current list, adds every
file that has an error (with its first error as the reason), and repeats. Files already listed keep their reason.
usage: python3 src/build/shrink-excludes.py   (from the project root; the name says what the list does over time)"""
import subprocess, re, os, collections
LIST = 'build-excludes.txt'
def read():
    d = collections.OrderedDict()
    if os.path.exists(LIST):
        for l in open(LIST):
            l = l.rstrip('\n')
            if l.strip() and not l.startswith('#'):
                p, _, r = l.partition('#'); d[p.strip()] = r.strip()
    return d
def write(d):
    with open(LIST, 'w') as f:
        f.write('# Source files (under src/main/java) left out of the compile, each with a one-line reason. See README.\n')
        for p in sorted(d): f.write(f'{p}  # {d[p]}\n')
for rnd in range(60):
    d = read()
    out = subprocess.run(['bash', 'src/build/compile-whole.sh', LIST], capture_output=True, text=True).stdout.strip()
    print(f'round {rnd}: {len(d)} listed; {out}', flush=True)
    errs = collections.OrderedDict()
    for l in open('target/whole-tree-errors.txt'):
        m = re.match(r'src/main/java/(\S+?):\d+:\d+ (.*)', l.strip())
        if m and m.group(1) not in errs: errs[m.group(1)] = m.group(2)[:110]
    if not errs:
        if 'exit 0' not in out: print('build fails without file errors: see target/whole-tree-build.log')
        break
    for p, msg in errs.items():
        d.setdefault(p, ('does not compile yet: ' if rnd == 0 else 'calls left-out code: ') + msg)
    write(d)
