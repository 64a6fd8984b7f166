#!/bin/sh
# Stages the sources that the build compiles, from Maven (exec-maven-plugin, generate-sources):
#
#   sh tools/stage-sources.sh BASEDIR BUILD
#
# Copies src/main/java and the stand-ins in stubs/ (when there) to BUILD/src-compiled, leaving out
# each file named in not-compiled.txt (one path under src/main/java a line; # starts a comment).
# kotlin-maven-plugin has no excludes, so both compilers read the staged copy.
set -eu

base=$1
build=$2
out=$build/src-compiled
list=$base/not-compiled.txt

rm -rf "$out"
mkdir -p "$out"
cp -R "$base/src/main/java"/. "$out"/
[ -d "$base/stubs" ] && cp -R "$base/stubs"/. "$out"/
if [ -f "$list" ]; then
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$list" | while read -r f; do
    [ -n "$f" ] || continue
    rm -f "$out/$f"
  done
fi
