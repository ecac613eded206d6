#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copy-dependencies put every AAR dependency (all scopes, transitive) into target/aars/.
#  0. unzips each AAR into target/aar/<artifactId>-<version>/ and fixes what aapt v1 can't read
#  1. unzips each AAR's classes.jar (+ libs/*.jar) into target/classes, so javac and the
#     test runtime see the AndroidX classes (Maven itself puts no AAR on a class path);
#  2. runs aapt (v1) once over the app's res/ plus every AAR's res/, producing
#     - R.java for the app package, the extra app package(s) and every AAR package that has
#       resources (same ids everywhere) in target/generated-sources/r
#     - target/resources.ap_ (compiled manifest + resources.arsc + res/ + assets) for Robolectric.
# usage: android-res.sh BASEDIR BUILD_DIR R_PACKAGE EXTRA_PACKAGES(colon separated)
# needs: Debian packages aapt, android-framework-res, unzip
set -euo pipefail
base=$1 target=$2 rpkg=$3 extra=$4
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aapt=${AAPT:-aapt}
if ! command -v "$aapt" >/dev/null || [ ! -f "$fw" ]; then
  echo "android-res.sh: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2
  exit 1
fi

aars=$target/aar
classes=$target/classes
gen=$target/generated-sources/r
rm -rf "$aars" "$gen"
mkdir -p "$aars" "$classes" "$gen"

for f in "$target"/aars/*.aar; do
  [ -e "$f" ] || continue
  n=$(basename "$f" .aar)
  unzip -qo "$f" -d "$aars/$n"
  if [ -d "$aars/$n/res" ]; then
    # aapt v1 knows no <id name="x"/> (newer AGP writes it): "Found tag id where item is expected"
    find "$aars/$n/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
done
# copy-dependencies copies again on every build: dropping the copies keeps AARs of an older
# dependency set from being picked up after a version change
rm -rf "$target/aars"

res_args=(-S "$base/src/main/res")
pkgs=$extra
for d in "$aars"/*/; do
  d=${d%/}
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$classes"
  if [ -d "$d/libs" ]; then
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$classes"; done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # an AAR whose R.txt is non-empty has code that reads <its package>.R at run time
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

# -S: app res first (wins), AAR res as overlays (--auto-add-overlay adds what the app lacks)
"$aapt" package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" \
  "${res_args[@]}" "${assets[@]}" \
  -J "$gen" \
  --custom-package "$rpkg" \
  --extra-packages "$pkgs" \
  -F "$target/resources.ap_"

