#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: each one's classes (and inner jars) into
# target/classes, which becomes this module's jar, and its res/ into target/aar-res/<name>, rewritten for
# Debian's aapt 1 (<id name="x"/> becomes <item type="id" name="x"/>). target/aar-res/packages lists each AAR's
# package, colon-separated, for aapt's --extra-packages.
set -eu
cd "$(dirname "$0")/target"
rm -rf aar-res aar-tmp && mkdir -p classes aar-res aar-tmp
packages=""
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  tmp=aar-tmp/$name
  mkdir -p "$tmp" && unzip -q -o "$aar" -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d classes
  done
  rm -rf classes/META-INF
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    cp -r "$tmp/res" "aar-res/$name"
    find "aar-res/$name" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  if [ -s "$tmp/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -n 1)
    packages="$packages${packages:+:}$pkg"
  fi
done
echo "$packages" > aar-res/packages
rm -rf aar-tmp
