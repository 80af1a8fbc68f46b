#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (the app's) and target/aar-test (the tests' only):
# each classes.jar into target/classes or target/test-classes, and the app's libraries' res, which
# Debian's aapt compiles with src/main/res into the R sources and the resource file Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
res=() pkgs=()
for aar in "$t"/aar/*.aar "$t"/aar-test/*.aar; do
    d=$t/unpacked/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d" "$t/classes" "$t/test-classes"
    unzip -qo "$aar" -d "$d"
    case $aar in "$t"/aar-test/*) classes=$t/test-classes ;; *) classes=$t/classes ;; esac
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$classes"; fi
    if [ "$classes" != "$t/classes" ] || [ ! -s "$d/R.txt" ]; then continue; fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    if [ ! -d "$d/res" ]; then continue; fi
    # What API 29's aapt rejects: <id name/>, a format on an android: attribute, forward @id/ references.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
