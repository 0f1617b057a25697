#!/bin/bash
# Prepares what both compilers and Robolectric read:
#  - target/src-main: src/main/java and stubs/, plus R.java;
#  - target/shake-resources.ap_: the resources (src/main/res and the AARs' res) linked by aapt;
#  - target/test-config/com/android/tools/test_config.properties, which points Robolectric at them.
set -e
root="$1"; target="$2"; aars="$3"
out="$target/src-main"
rm -rf "$out" && mkdir -p "$out"
cp -r "$root/src/main/java/." "$out/"
[ -d "$root/stubs" ] && cp -r "$root/stubs/." "$out/"

res_args=(-S "$root/src/main/res")
packages=""
for manifest in "$aars"/*.manifest.xml; do
    name=$(basename "$manifest" .manifest.xml)
    [ -d "$aars/$name/res" ] || continue
    res_args+=(-S "$aars/$name/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
    packages="$packages${packages:+:}$package"
done
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
    -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out" -F "$target/shake-resources.ap_"

config="$target/test-config/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/shake-resources.ap_
android_custom_package=com.syvinor.shake
PROPS
