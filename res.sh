# Builds the resource table: unzips the AARs (their classes into target/classes), links their res with
# src/main/res through Debian's aapt, writes R for the app, every AAR package and the module packages the
# code imports R from, and the resources.ap_ + test_config.properties Robolectric reads.
set -e
T=target; rm -rf $T/aar-res $T/generated-sources/r; mkdir -p $T/classes $T/aar-res $T/generated-sources/r $T/test-classes/com/android/tools
for f in $T/aars/*.aar; do n=$(basename $f .aar); mkdir -p $T/aar/$n; unzip -q -o $f -d $T/aar/$n; done
S=""; PK="com.huawei.nativelib:com.huawei.common:com.huawei.phoneservice.feedback:com.huawei.uikit.hwexpandablerecyclerview"
for d in $T/aar/*/; do n=$(basename $d); [ -d $d/res ] || continue; cp -r $d/res $T/aar-res/$n
  grep -rlE '<id name|<macro' $T/aar-res/$n --include=*.xml | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g; /<macro /d'
  S="$S -S $T/aar-res/$n"; PK="$PK:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; done
for d in $T/aar/*/; do [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes; done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res $S $( [ -d src/main/assets ] && echo -A src/main/assets) --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ -J $T/generated-sources/r --extra-packages $PK
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.huawei.hicreate\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
