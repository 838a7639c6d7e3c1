#!/bin/bash
# Unpacks the AAR and apklib dependencies that maven-dependency-plugin copied, puts the AARs' classes
# into target/classes, makes R with Debian's aapt for the app and for each library package that has
# resources, and writes the resources package that Robolectric loads.
set -e
target=$1
framework=$2
base=$(cd "$target/.." && pwd)
libs=$target/android-libs
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=(-S "$base/src/main/res")
packages=()
add_library() {
    if [ -d "$1/res" ] && [ -n "$(ls -A "$1/res")" ]; then
        res_args+=(-S "$1/res")
        packages+=($(grep -o 'package="[^"]*"' "$1/AndroidManifest.xml" | head -1 | cut -d'"' -f2))
    fi
}
for aar in "$libs"/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
        fi
    fi
    add_library "$dir"
done
# AARs that only the tests use (Robolectric's androidx.test) go into target/test-classes
for aar in "$target/android-test-libs"/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ] && [ ! -d "$libs/$(basename "$dir")" ]; then
        unzip -q -o "$aar" -d "$dir"
        unzip -q -o "$dir/classes.jar" -d "$target/test-classes" -x 'META-INF/*'
    fi
done
for apklib in "$libs"/*.apklib; do
    dir=$libs/pulltorefresh
    [ -d "$dir" ] || unzip -q -o "$apklib" -d "$dir"
    add_library "$dir"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.nd.app.factory.bbjz
PROPS
