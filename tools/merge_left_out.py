#!/usr/bin/env python3
"""git merge driver for left-out.txt: a file either side took off the list stays off.
Configure: git config merge.leftout.driver 'python3 tools/merge_left_out.py %O %A %B'
"""
import sys
base, ours, theirs = (open(p).read().splitlines() for p in sys.argv[1:4])
b, o, t = set(base), set(ours), set(theirs)
keep = (b & o & t) | (o - b) | (t - b)
with open(sys.argv[2], 'w') as f:
    f.write(''.join(line + '\n' for line in sorted(keep)))
