#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs' classes onto the class path and makes the
# app's and the libraries' R classes, and the resource package Robolectric loads, with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
x=target/aar-x
rm -rf "$x" target/generated-sources/r
mkdir -p "$x" target/classes target/test-classes target/generated-sources/r
for aar in target/aars/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$x/$name"
    dest=target/classes
    case "$name" in androidx.test.*) dest=target/test-classes ;; esac
    if [ -f "$x/$name/classes.jar" ]; then
        unzip -qo "$x/$name/classes.jar" -d "$dest"
    fi
done
res() { echo "-S $(ls -d "$x"/"$1"-*/res)"; }
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res \
    $(res com.android.support.appcompat-v7) $(res com.android.support.coordinatorlayout) \
    $(res cat.ereza.customactivityoncrash) $(res com.android.support.recyclerview-v7) \
    $(res com.android.support.support-compat) \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r \
    --extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:cat.ereza.customactivityoncrash:android.support.v7.recyclerview:android.support.compat \
    -F target/resources.ap_
