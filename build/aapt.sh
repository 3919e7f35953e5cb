#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes into target/classes),
# runs Debian's aapt over the app's res and the AARs' res, makes R (and R2 copies) for every package
# that imports one, and writes the resource APK and test_config.properties that Robolectric reads.
set -euo pipefail
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# packages of this project whose code imports an R made here (the committed R.java files stay as they are)
OWN_R="com.jk.mall com.jk.umeng com.norletia.im com.norletia.imkit com.norletia.livemeeting.sdk.wbui
 com.ralvonia.medicalinterrogation com.ralvonia.sdk.imagepicker com.ralvonia.ui im.norletia.com.callkit
 ralvonia.com.login"
# packages whose code uses R2 (butterknife annotations need constants under another name)
OWN_R2="com.jk.mall com.ralvonia.medicalinterrogation com.ralvonia.sdk.imagepicker ralvonia.com.login"

rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=() pkgs=()
while IFS= read -r aar; do
  d="$T/aar-x/$(echo "$aar" | md5sum | cut -c1-8)-$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes" || [ $? = 11 ]; fi
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done < <(find "$T/aars" -name '*.aar' | sort)
pkgs+=($OWN_R)
extra=$(IFS=:; echo "${pkgs[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  $( [ -d src/main/assets ] && echo -A src/main/assets) -S src/main/res "${res[@]}" -J "$T/generated-sources/r" \
  --extra-packages "$extra" -F "$T/diabete.ap_"

for p in $OWN_R2; do
  dir="$T/generated-sources/r/${p//.//}"
  sed 's/public final class R /public final class R2 /' "$dir/R.java" > "$dir/R2.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/diabete.ap_
android_custom_package=com.ralvonia.diabete
EOF
