#!/bin/sh
# Puts the AAR dependencies' classes on the class path and makes R for the app and for each
# library package with Debian's aapt. Argument: the build directory.
set -e
out="$1"
cd "$(dirname "$0")/.."
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res=""
pkgs=""
for f in "$out"/aars/*.aar "$out"/aars-test/*.aar; do
    d="$out/aar/$(basename "$f" .aar)"
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    case "$f" in
        "$out"/aars-test/*) dest="$out/test-classes" ;;
        *) dest="$out/classes" ;;
    esac
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest" -x 'META-INF/*'
    if [ "$dest" = "$out/classes" ]; then
        [ -d "$d/res" ] && res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "${pkgs#:}"
