#!/usr/bin/env bash
# Maven-driven Android prep step (run by exec-maven-plugin in generate-sources):
#  1. unpack every AAR that Maven resolved (lists written by dependency:build-classpath),
#  2. put each AAR's classes.jar (+ libs/*.jar) on the classpath by extracting it into
#     target/classes (compile/runtime AARs) or target/test-classes (test-only AARs),
#  3. compile app + library resources with Debian's aapt (aapt1) into R.java + resources.ap_,
#  4. write com/android/tools/test_config.properties for Robolectric (binary resources mode).
# Needs Debian packages aapt + android-framework-res (API 29 framework-res.apk).
set -euo pipefail
BASE=$(cd "$(dirname "$0")" && pwd)
T="$BASE/target"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

# build-classpath writes one line, entries separated by ':'
list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep '\.aar$' || true; }
MAIN_AARS=$(list "$T/aars-main.txt")
ALL_AARS=$(list "$T/aars-all.txt")

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
RES=() PKGS=()
for aar in $ALL_AARS; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  unzip -q -o "$aar" -d "$dir"
  if grep -qxF "$aar" <<< "$MAIN_AARS"; then dest="$T/classes"; else dest="$T/test-classes"; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  # resource dirs for API > 29 (framework-res.apk's level) may use newer framework attrs/colors: drop them
  [ -d "$dir/res" ] && find "$dir/res" -mindepth 1 -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt2-isms that aapt1 rejects, rewritten to aapt1 equivalents (same meaning):
    #   <id name="x"/>  ->  <item type="id" name="x"/>
    #   <attr format="f" name="android:x"/> (styleable) -> <attr name="android:x"/>
    #   <dimen name="x">30%</dimen>  ->  <item name="x" type="dimen" format="fraction">30%</item>
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([-0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    #   "@id/x" used before its "@+id/x" (aapt2 resolves ids globally) -> "@+id/x"
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
# androidx.cardview's R.java is a source file of the project: aapt must not write a second one
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx 'androidx.cardview' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

# Robolectric (binary resources mode) needs only the resource APK: it reads the compiled
# manifest (package, theme, activities), resources.arsc and assets from it.
mkdir -p "$T/test-classes/com/android/tools"
echo "android_resource_apk=$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
echo "prepare-android: $(wc -w <<< "$ALL_AARS") AARs, ${#PKGS[@]} with res; R.java for app + $EXTRA"
