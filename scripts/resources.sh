#!/usr/bin/env bash
# Unpacks the AAR dependencies into the class path, links the app's and the AARs' resources with
# Debian's aapt, and writes the test config that Robolectric reads. Run by Maven (generate-resources)
# with the build directory as its argument.
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
X=$T/aar; GEN=$T/generated-sources/r
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes/com/android/tools"
packages=(); resources=()
for aar in "$T"/aars/*.aar; do
    d=$X/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null
    done
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    # aapt v1 knows the framework up to API 29 and an older resource syntax: rewrite the copies.
    rm -rf "$d"/res/*-v3[0-9]*
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name=("[^"]*")\s*/>#<item type="id" name=\1/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' \
        -e 's#<dimen name=("[^"]*")>(-?[0-9.]+%)</dimen>#<item type="dimen" format="fraction" name=\1>\2</item>#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    resources+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${resources[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$GEN" -F "$T/resources.ap_"
# The app's own R.java is in the sources, with the ids that res/values/public.xml pins.
rm -f "$GEN/com/syrozo/vipapp/newapp/R.java"
cat > "$T/classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_resource_apk=$(realpath "$T/resources.ap_")
android_custom_package=com.syrozo.vipapp.newapp
CONF
