#!/usr/bin/env bash
# Build step (mvn process-sources): unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class path (target/classes) and links the app's resources with theirs through
# Debian's aapt into target/resources.ap_ (Robolectric loads it), writing com.calbevik.common.R and
# each AAR's R to target/generated-sources/aapt. com.brametec.quancai.R stays hand-kept.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aar-unpacked
rm -rf "$out" target/generated-sources/aapt
mkdir -p "$out" target/classes target/generated-sources/aapt
res=(-S src/main/res)
packages=()
for aar in target/aar/*.aar; do
    dir="$out/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
    done
    if [ -d "$dir/res" ]; then
        # Newer tools write <id name=".."/> in values; aapt 1 wants <item type="id" name=".."/>.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/aapt \
    --custom-package com.calbevik.common --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F target/resources.ap_
