#!/usr/bin/env bash
# The Android build step Maven lacks: unpacks the AAR dependencies (classes onto the class paths, resources to
# aapt), runs one aapt call that writes R.java for the app and every library package with the same ids plus
# the resources apk, and writes the test_config.properties that Robolectric reads.
# Usage: android-prep.sh BUILD_DIR FRAMEWORK_RES_APK EXTRA_PACKAGES
set -euo pipefail
build=$1 framework=$2 extra=$3
root=$(cd "$(dirname "$0")/.." && pwd)
command -v aapt >/dev/null || { echo "android-prep: aapt is missing (apt-get install -y aapt)" >&2; exit 1; }
[ -f "$framework" ] || { echo "android-prep: $framework is missing (apt-get install -y android-framework-res)" >&2; exit 1; }

exploded=$build/aar-exploded android=$build/android
rm -rf "$exploded" "$android" "$build/generated-sources/r"
mkdir -p "$exploded" "$android/assets" "$build/classes" "$build/test-classes" "$build/generated-sources/r"
[ -d "$root/src/main/assets" ] && cp -r "$root/src/main/assets/." "$android/assets/"

resdirs=() packages=()
for aar in "$build"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$exploded/$name
  unzip -qo "$aar" -d "$dir"
  if [ -f "$build/aars/main/$name.aar" ]; then target=$build/classes; else target=$build/test-classes; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target"
  done
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$android/assets/"
  if [ -f "$build/aars/main/$name.aar" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # AAPT2 syntax that Debian's aapt (AAPT1) does not know
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' {} +
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra_all=$(IFS=:; echo "${packages[*]}"):$extra
aapt package -f --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$root/src/main/res" "${resdirs[@]}" -A "$android/assets" \
  -m -J "$build/generated-sources/r" --extra-packages "$extra_all" -F "$android/resources.ap_"

cp "$root/src/main/AndroidManifest.xml" "$android/AndroidManifest.xml"
config=$build/generated-test-resources/robolectric/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$android/AndroidManifest.xml
android_resource_apk=$android/resources.ap_
android_merged_assets=$android/assets
android_custom_package=com.zalvodex.arcfox_music
EOF
