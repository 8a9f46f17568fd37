set -e
S=""; P=""
mkdir -p target/classes target/generated-sources/r
for f in target/aars/*.aar; do d=target/aar/$(basename $f .aar); rm -rf $d; mkdir -p $d; unzip -q -o -d $d $f
  [ -f $d/classes.jar ] && unzip -q -o -d target/classes $d/classes.jar -x 'META-INF/*' 2>/dev/null || true
  [ -d $d/res ] || continue
  [ -f $d/res/values/values.xml ] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' $d/res/values/values.xml
  S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; done
for f in target/aars-classes/*.aar; do unzip -p $f classes.jar > target/tmp.jar; unzip -q -o -d target/classes target/tmp.jar -x 'META-INF/*' 2>/dev/null || true; done
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:}:com.wind.kit:com.lanbevan.wind:com.lanbevan.user:com.lanbevan.group:com.lanbevan.message:com.lanbevan.moment:com.lanbevan.home:com.lanbevan.common -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties
