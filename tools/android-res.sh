#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs, puts each unpacked AAR's classes on the class path (target/classes)
# and links the app's resources with every AAR's res/ through Debian's aapt, writing
# com.m24apps.sharefile.R, com.calldorado.android.R and the R of each library that reads its own,
# plus target/resources.ap_ for Robolectric.
set -euo pipefail
base="$1"
out="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar"
for file in "$out"/aar-files/*.aar; do
  dir="$out/aar/$(basename "$file" .aar)"
  [ -d "$dir" ] || unzip -qo "$file" -d "$dir"
done
res_dirs=()
packages=com.calldorado.android
for dir in "$out"/aar/*/; do
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
  done
  if [ -s "$dir"R.txt ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"AndroidManifest.xml | head -1)"
  fi
  if [ -d "$dir"res ]; then
    res_dirs+=(-S "$dir"res)
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
  --extra-packages "$packages" -I "$framework" -F "$out/resources.ap_"
