#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path,
# makes their resources readable by Debian's aapt (API 29 framework-res) and runs aapt once to
# make R for the app and every library package; then tells Robolectric where the resources are.
set -e
T=target
B=$(dirname "$0")
APP_PACKAGES="com.ixlanex.common:com.ixlanex.uploadfile:com.ixlanex.maps_module:com.ixlanex.ixlanex_progress:com.ebanx.swipebtn"
rm -rf $T/aarx $T/res-app $T/assets-merged $T/generated-sources/r
mkdir -p $T/aarx $T/classes $T/generated-sources/r $T/assets-merged $T/test-classes/com/android/tools
for f in $T/aar/*.aar; do
  n=$(basename "$f" .aar); d=$T/aarx/$n; mkdir -p $d
  (cd $d && unzip -q -o ../../aar/$n.aar)
  # A pre-AndroidX AAR (support library names) is moved onto AndroidX names first.
  if [ -f $d/classes.jar ] && unzip -p $d/classes.jar | grep -qaE 'android/support/(annotation|v7|design)/'; then
    python3 $B/jetify_lite.py $d
  fi
  for j in $d/classes.jar $d/libs/*.jar; do
    [ -f "$j" ] || continue
    # Kotlin finds a library's top-level functions (e.g. viewModelScope) through its .kotlin_module.
    (cd $T/classes && { unzip -q -o "$OLDPWD/$j" -x 'META-INF/*' || [ $? = 11 ]; } \
      && { unzip -q -o "$OLDPWD/$j" 'META-INF/*.kotlin_module' 2>/dev/null || true; })
  done
  [ -d $d/assets ] && cp -r $d/assets/. $T/assets-merged/
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets-merged/
cp -r src/main/res $T/res-app
# aapt (v1) knows no navigation resource type: graphs go to xml/ (R.navigation is added back below).
if [ -d $T/res-app/navigation ]; then mv $T/res-app/navigation $T/res-app/xml-nav; mkdir -p $T/res-app/xml; mv $T/res-app/xml-nav/* $T/res-app/xml/; rmdir $T/res-app/xml-nav; fi
grep -rl '@navigation/' $T/res-app | xargs -r sed -i 's#@navigation/#@xml/#g'
# Library resources newer than API 29: drop the v30+ folders and android:lStar (API 31).
find $T/aarx -path '*/res/*' -type d -regex '.*-v3[0-9].*' -prune -exec rm -rf {} +
find $T/aarx -path '*/res/*' -name '*.xml' -exec sed -i -E 's#\s+android:lStar="[^"]*"##g; s#<attr name="android:lStar"\s*/>##g; s#<item name="android:lStar">[^<]*</item>##g' {} +
find $T/aarx -path '*/res/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
python3 $B/aapt_compat.py $T/aarx/*/res $T/res-app
for r in $T/res-app $T/aarx/*/res; do
  [ -d "$r" ] || continue
  find "$r" \( -path '*/layout*/*.xml' -o -path '*/menu*/*.xml' -o -path '*/xml*/*.xml' \) -exec sed -i -E 's#"@id/#"@+id/#g' {} +
done
S=""; P=""
for d in $T/aarx/*/; do
  [ -d $d/res ] || continue
  S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S $T/res-app $S \
  -A $T/assets-merged -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ \
  --extra-packages "$APP_PACKAGES$P"
python3 $B/r_fixups.py $T/generated-sources/r src/main/res
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=ego.now.driver
EOP
