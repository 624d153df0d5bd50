#!/bin/bash
# Compiles the whole of src/main/java, ignoring build-excludes.txt, and writes the compiler errors
# (one "path:line:col message" a line, paths under src/main/java) to target/whole-tree-errors.txt.
# usage: bash src/build/compile-whole.sh [EXCLUDES_FILE]   (default /dev/null: nothing left out)
cd "$(dirname "$0")/../.." || exit 1
EX=${1:-/dev/null}
mvn -B -o compile -Dbuild.excludes="$EX" > target/whole-tree-build.log 2>&1
rc=$?
grep -E '^\[ERROR\] (file:///|/)' target/whole-tree-build.log \
  | sed -E 's#^\[ERROR\] (file://)?##; s#^[^ ]*/target/buildsrc/#src/main/java/#; s#^(src/main/java/[^:]*):\[([0-9]+),([0-9]+)\]#\1:\2:\3#' \
  | sort -u > target/whole-tree-errors.txt
echo "$(wc -l < target/whole-tree-errors.txt) errors in $(cut -d: -f1 target/whole-tree-errors.txt | sort -u | wc -l) files: target/whole-tree-errors.txt (maven exit $rc)"
