#!/bin/sh
# Run by Maven at generate-sources: unpacks each aar in target/aars (classes into target/classes),
# makes R.java and target/resources.ap_ with Debian's aapt from the app's and the aars' resources,
# and tells Robolectric where the manifest and the resource apk are.
set -e
cd "$(dirname "$0")/.."
base=$(pwd)
out=target
rm -rf "$out/aar-x"
mkdir -p "$out/aar-x" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=""
pkgs=""
for aar in "$out"/aars/*.aar; do
  dir="$out/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d "$out/classes"
  fi
  if [ -d "$dir/res" ]; then
    res="$res -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    pkgs="${pkgs:+$pkgs:}$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  ${pkgs:+--extra-packages "$pkgs"} -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/target/resources.ap_
PROPS
