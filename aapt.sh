#!/usr/bin/env bash
# Makes R.java and the resource package for Robolectric from src/main/res and the res/ of each AAR dependency, and unpacks each AAR's classes into target/classes (Maven puts no AAR on a class path).
set -euo pipefail
out=target; rm -rf $out/aar/x $out/aar/res; mkdir -p $out/generated-sources/r $out/classes/com/android/tools $out/aar/res
res=(-S src/main/res); pkgs=()
for a in $out/aar/*.aar; do
  n=$(basename $a .aar); mkdir -p $out/aar/res/$n
  unzip -qo $a 'res/*' AndroidManifest.xml classes.jar -d $out/aar/res/$n 2>/dev/null || true
  [ -f $out/aar/res/$n/classes.jar ] && unzip -qo $out/aar/res/$n/classes.jar -d $out/classes
  [ -d $out/aar/res/$n/res ] && [ -n "$(ls $out/aar/res/$n/res)" ] && res+=(-S $out/aar/res/$n/res)
  p=$(grep -o 'package="[^"]*"' $out/aar/res/$n/AndroidManifest.xml | cut -d'"' -f2); pkgs+=($p)
done
aapt package -f -m --auto-add-overlay --extra-packages $(IFS=:; echo "${pkgs[*]}"):com.elvavan.duimianjiaoyou:com.talrera.common -J $out/generated-sources/r \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F $out/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$out/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > $out/classes/com/android/tools/test_config.properties
