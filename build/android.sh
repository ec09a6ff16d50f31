#!/usr/bin/env bash
# Run by Maven at generate-sources (pom.xml): puts the classes of the support library AARs (and of
# the test AARs) on the class paths (pom.xml adds aar-test-classes to the tests' class path), then runs Debian's aapt over the app's res and the AARs' res to
# write R.java for the app and for each library package that reads its own R, and the resources apk
# that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
target=$1
top=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$target/aar/unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar/unpacked" "$target/generated-sources/r" "$target/classes" "$target/aar-test-classes" \
  "$target/test-classes/com/android/tools"

res_args=()
packages=()
for scope in main test; do
  # Test AARs' classes stay out of test-classes, where Surefire would scan them for tests.
  [ "$scope" = main ] && out="$target/classes" || out="$target/aar-test-classes"
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar/unpacked/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ "$(find "$dir/res" -type f | wc -l)" -gt 0 ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$top/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$top/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.melvirio.et
PROPS
