#!/bin/bash
# Unzips each AAR in $1/aar: classes.jar (and libs/*.jar) into $1/classes, res/ and the manifest
# into $1/aar-res/<name>/. Resources of AARs whose code never reads its own R stay out of aapt.
set -e
target="$1"
# Already unpacked in this target folder: nothing to do.
[ -f "$target/aar-res/.done" ] && exit 0
mkdir -p "$target/classes" "$target/aar-res"
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    work="$target/aar-unzip/$name"
    rm -rf "$work" && mkdir -p "$work"
    unzip -q -o "$aar" -d "$work"
    for jar in "$work"/classes.jar "$work"/libs/*.jar; do
        [ -f "$jar" ] || continue
        # Exit code 11: a file named in -x was not in the jar.
        unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' >/dev/null 2>&1 || [ $? -eq 11 ]
    done
    case "$name" in core-5.*|location-5.*|coil-2.*|monitor-*|annotation-1.*|espresso-*) continue ;; esac
    if [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
        rm -rf "$target/aar-res/$name" && mkdir -p "$target/aar-res/$name"
        cp -r "$work/res" "$target/aar-res/$name/res"
        # Android 10's aapt rejects <id name=".."/>; the same id as an item is accepted.
        find "$target/aar-res/$name/res" -name '*.xml' -path '*values*' \
            -exec sed -i -E 's|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
    fi
    cp "$work/AndroidManifest.xml" "$target/aar-res/$name.manifest.xml"
done
touch "$target/aar-res/.done"
