#!/bin/bash
# Compile-everything mode: compiles every file of src/main/java (Maven profile "all") and lists
# the compile errors by file, most errors first, in target/compile-all/errors.txt.
#   tools/compile-all.sh [PATH-PREFIX]   e.g. tools/compile-all.sh org/dorbezo/ismcpro/presentation/login
# kotlinc reports every Kotlin file; where Kotlin fails, javac is run over the Java files
# against the last build's classes, so Java files are listed too.
set -uo pipefail
cd "$(dirname "$0")/.."
out=target/compile-all; mkdir -p "$out"
[ -n "${NO_MVN:-}" ] || mvn -B -Pall compile > "$out/mvn.log" 2>&1
src=target/src-all/
grep -E '^\[ERROR\] (e: )?file://' "$out/mvn.log" | sed -E "s#^\[ERROR\] (e: )?file://$PWD/$src##" > "$out/kotlin.txt"
: > "$out/java.txt"
if [ -s "$out/kotlin.txt" ]; then
  mvn -B -o -q dependency:build-classpath -Dmdep.outputFile="$out/cp.txt" >/dev/null 2>&1
  (cd "$src" && find . -name '*.java' | sed 's#^\./##') > "$out/java-files.txt"
  rm -rf "$out/javac"; mkdir -p "$out/javac"
  (cd "$src" && javac -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 -d "$PWD/../compile-all/javac" \
     -cp "../classes:$(cat ../compile-all/cp.txt)" @../compile-all/java-files.txt) 2>&1 \
    | grep -E '^[^ ].*\.java:[0-9]+: error:' > "$out/java.txt"
fi
{ sed -E 's#^([^:]+):([0-9]+):([0-9]+) (.*)#\1\t\2: \4#' "$out/kotlin.txt"
  sed -E 's#^([^:]+\.java):([0-9]+): error: (.*)#\1\t\2: \3#' "$out/java.txt"; } \
  | grep -F "${1:-}" > "$out/all.tsv"
sort -u -o "$out/all.tsv" "$out/all.tsv"
cut -f1 "$out/all.tsv" | sort | uniq -c | sort -rn > "$out/by-file.txt"
awk -F'\t' '{ print $1 ": " $2 }' "$out/all.tsv" | sort -t: -k1,1 -s > "$out/errors.txt"
echo "compile-all: $(wc -l < "$out/all.tsv") errors in $(wc -l < "$out/by-file.txt") files${1:+ under $1}; by file: $out/by-file.txt; each error: $out/errors.txt"
