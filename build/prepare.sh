#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path,
# makes their resources readable by Debian's aapt (API 29) and runs aapt once to make R
# for the app and every library package; then tells Robolectric where the resources are.
set -e
T=target
APP_PACKAGES="com.ixlanex.common:com.ixlanex.uploadfile:com.ixlanex.maps_module:com.ixlanex.ixlanex_progress:com.ebanx.swipebtn"
rm -rf $T/aarx $T/generated-sources/r
mkdir -p $T/aarx $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for f in $T/aar/*.aar; do
  n=$(basename "$f" .aar); mkdir -p $T/aarx/$n
  (cd $T/aarx/$n && unzip -q -o ../../aar/$n.aar)
  for j in $T/aarx/$n/classes.jar $T/aarx/$n/libs/*.jar; do
    [ -f "$j" ] && (cd $T/classes && unzip -q -o "../aarx/$n/${j#$T/aarx/$n/}" -x 'META-INF/*')
    # Kotlin finds top-level functions of a library (e.g. viewModelScope) through its .kotlin_module.
    [ -f "$j" ] && (cd $T/classes && unzip -q -o "../aarx/$n/${j#$T/aarx/$n/}" 'META-INF/*.kotlin_module' 2>/dev/null || true)
  done
done
find $T/aarx -path '*/res/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
find $T/aarx -path '*/res/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
S=""; P=""
for d in $T/aarx/*/; do
  [ -d $d/res ] || continue
  S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ --extra-packages "$APP_PACKAGES$P"
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=ego.now.driver
EOP
