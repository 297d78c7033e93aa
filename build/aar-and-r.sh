#!/usr/bin/env bash
# Build step (generate-sources): puts each AAR's classes.jar into target/classes, keeps its res/ and
# manifest, and has Debian's aapt make R for the app, every AAR package and com.dallato.kyupdate.
# Also writes the test_config.properties through which Robolectric finds the manifest and resources.
set -euo pipefail
root=$1
target=$2
aars=$target/aar
exploded=$target/aar-exploded
mkdir -p "$target/classes" "$exploded" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=()
packages=(com.dallato.kyupdate)
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$exploded/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ]; then
        packages+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" \
    -A "$root/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" \
    --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dallato.vehicle
PROPS
