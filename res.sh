# Makes R and the resource apk that Robolectric loads: Debian's aapt links the app's and the
# AARs' resources against framework-res.apk, and the AARs' classes go to target/classes.
set -e
cd target
S= P=
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  [ -d $d/res ] && S="$S -S $d/res"
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d classes
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
mkdir -p gen classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J gen --extra-packages ${P#:} -F res.apk
echo android_resource_apk=$PWD/res.apk > classes/com/android/tools/test_config.properties
