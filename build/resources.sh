#!/bin/bash
# Unpacks the AAR dependencies (their classes into target/classes) and runs Debian's aapt over
# the app's and the AARs' resources: it writes R.java and the resource APK that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes/com/android/tools $T/generated-sources/r
res=() pkgs=()
for aar in $T/aars/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    if [ -s "$d/R.txt" ]; then
        [ -d "$d/res" ] && res+=(-S "$d/res")
        p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
        case " ${pkgs[*]} " in *" $p "*) ;; *) pkgs+=("$p") ;; esac
    fi
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/elitedriver.ap_
cat > $T/classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/elitedriver.ap_
android_custom_package=com.ixtevan.elitedriver
END
