#!/usr/bin/env bash
# Run by the build before compiling: unpacks the aar files that maven-dependency-plugin copied
# (target/aars for the app, target/test-aars for the tests), puts their classes.jar on the class
# path (target/classes or target/test-classes), and generates R with aapt from src/main/res and
# the res/ of each aar that has resources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
args=()
packages=()
for aar in "$t"/aars/*.aar "$t"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  dir="$t/aar/$(basename "$aar" .aar)"
  case "$aar" in "$t"/test-aars/*) classes="$t/test-classes" ;; *) classes="$t/classes" ;; esac
  rm -rf "$dir" && mkdir -p "$dir" "$classes"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'; fi
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f | head -1)" ]; then
    args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$t/generated-sources/r" \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
