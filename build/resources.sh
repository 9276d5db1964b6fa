#!/usr/bin/env bash
# Puts the classes of the AARs that Maven copied into target/aar on the class paths (test-only ones
# on the tests'), then has Debian's aapt make R and target/resources.ap_ (which Robolectric reads)
# from the manifest, src/main/res and the libraries' resources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar/unpacked $t/classes $t/test-classes $t/generated-sources/r
res=() packages=()
for aar in $t/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/unpacked/$name
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  out=$t/test-classes
  [ -e "$t/aar/main/$name.aar" ] && out=$t/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  # A library's raw files are shrinker keep rules, not stickers: Helper lists all of R.raw.
  rm -rf "$dir/res/raw"
  if [ -d "$dir/res" ]; then
    # aapt v1 rejects <id name="x"/>
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
