#!/bin/bash
# Run by Maven (initialize): lays out the sources that kotlinc and javac compile.
#   sources.sh DEST default : src/main/java less what tools/not-yet-built.txt leaves out,
#                             plus the stand-ins of stubs/java
#   sources.sh DEST all     : every file of src/main/java, plus stubs/java
# Files are hard links, so the copy is cheap; DEST is laid anew on each run.
set -euo pipefail
BASE=${BASEDIR:-$(cd "$(dirname "$0")/.." && pwd)}
dest=$1; mode=${2:-default}
rm -rf "$dest"; mkdir -p "$dest"
cp -al "$BASE/src/main/java/." "$dest/"
[ "$mode" = default ] || { [ -d "$BASE/stubs/java" ] && cp -al "$BASE/stubs/java/." "$dest/"; }
if [ "$mode" = default ]; then
  # in order: "path" leaves a file or folder out, "!path" brings it back, "*" is every top-level entry
  grep -vE '^\s*(#|$)' "$BASE/tools/not-yet-built.txt" | while read -r p; do
    case $p in
      '*') rm -rf "${dest:?}"/* ;;
      '!'*) p=${p#!}; mkdir -p "$dest/$(dirname "$p")"; cp -al "$BASE/src/main/java/$p" "$dest/$(dirname "$p")/" ;;
      *) rm -rf "${dest:?}/$p" ;;
    esac
  done
  [ -d "$BASE/stubs/java" ] && cp -al "$BASE/stubs/java/." "$dest/"
fi
echo "sources ($mode): $(find "$dest" -name '*.kt' | wc -l) Kotlin + $(find "$dest" -name '*.java' | wc -l) Java files"
