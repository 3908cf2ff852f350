#!/bin/sh
# Run by the build (pom.xml) before compiling: puts the classes of each aar in target/aar on the classpath,
# makes R and the resource package with Debian's aapt from src/main/res and the aars' res/,
# and tells Robolectric where that package is (com/android/tools/test_config.properties).
set -e
cd target
rm -rf aar-x r && mkdir -p aar-x r classes test-classes/com/android/tools
res="-S ../src/main/res" packages=""
for aar in aar/*.aar; do
    dir=aar-x/$(basename "$aar" .aar)
    mkdir -p "$dir" && (cd "$dir" && jar xf "../../$aar")
    (cd classes && jar xf "../$dir/classes.jar")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    if [ -d "$dir/res" ]; then
        # Debian's aapt reads ids only as <item type="id"/>, and its framework has no android:lStar.
        [ ! -f "$dir/res/values/values.xml" ] || sed -i -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|' \
            -e '/<attr name="android:lStar"/d' "$dir/res/values/values.xml"
        res="$res -S $dir/res"
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" -M ../src/main/AndroidManifest.xml $res \
    -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.ap_
javac -nowarn -d classes $(find r -name '*.java')
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/../src/main/AndroidManifest.xml" \
    "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
