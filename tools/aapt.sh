#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes into target/classes,
# and compiles the app's resources (with every AAR's as overlays) into R and resources.ap_.
# Usage: aapt.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
base=$(dirname "$target")
aar_dir=$target/aar
rm -rf "$aar_dir" "$target/generated-sources/aapt"
mkdir -p "$aar_dir" "$target/classes" "$target/generated-sources/aapt" "$target/aapt"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  out=$aar_dir/$name
  unzip -q -o "$aar" -d "$out"
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  if [ -d "$out/res" ]; then
    # aapt v1 refuses a few newer spellings in library resources
    find "$out/res" -name '*.xml' -path '*values*' -exec sed -i \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
      -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' {} +
    find "$out/res" -name '*.xml' ! -path '*values*' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
    res_args+=(-S "$out/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/aapt" -F "$target/aapt/resources.ap_"
