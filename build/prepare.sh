#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes for javac and the tests, res for aapt) and generates R with aapt.
# Run by Maven (antrun, generate-sources) from the project folder.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-aar-classes $T/aar $T/generated-sources/r
res_args=() packages=()
unpack() { # aar, classes dir
  local aar=$1 out=$T/aar/$(basename "$1" .aar)
  if [ ! -f "$out/.done" ]; then
    rm -rf "$out"; mkdir -p "$out"; unzip -q -o "$aar" -d "$out"
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]; fi
    done
    touch "$out/.done"
  fi
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then res_args+=(-S "$out/res"); fi
  local pkg; pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  return 0
}
for aar in $T/aars/main/*.aar; do unpack "$aar" $T/classes; done
main_res=("${res_args[@]}") main_packages=("${packages[@]}")
for aar in $T/aars/all/*.aar; do
  [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" $T/test-aar-classes
done
extra=$(IFS=:; echo "${main_packages[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${main_res[@]}" "${assets[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
base=$(pwd)
mkdir -p $T/test-aar-classes/com/android/tools
cat > $T/test-aar-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$T/resources.ap_
android_custom_package=com.calverio.mall
PROPS
