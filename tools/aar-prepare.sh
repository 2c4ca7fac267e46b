#!/usr/bin/env bash
# Plain-Maven Android build helper (no Android SDK, no Gradle).
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# wrote the AAR lists target/aars-main.txt (compile+runtime) and target/aars-all.txt
# (incl. test scope) with build-classpath, includeTypes=aar.
#
#   aar-prepare.sh <basedir> <build-dir> <app-package>
#
#  1. explodes every AAR into <build-dir>/aar/NNN-name/
#  2. unzips their classes.jar (+ libs/*.jar) into target/classes (compile/runtime
#     AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
#  3. runs Debian's aapt over app res + every library res -> target/resources.ap_
#     and R.java for the app package and every library package that has R.txt
#  4. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
PKG=$3
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
EX=$OUT/aar
GEN=$OUT/generated-sources/r

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

# start from scratch each time: javac recompiles everything anyway (R.java is new),
# and no class of a previous library version can linger
rm -rf "$EX" "$GEN" "$OUT/app-res" "$OUT/classes" "$OUT/test-classes"
mkdir -p "$EX" "$GEN" "$OUT/classes" "$OUT/test-classes"

# AAPT2-only syntax (AGP >= 3) that Debian's aapt (v1) rejects; line numbers are kept:
#   forward "@id/x" in layouts/xml      -> "@+id/x" (aapt2 collects all ids first)
#   <id name="x"/>                       -> <item type="id" name="x"/>
#   <attr format=".." name="android:x"/> -> <attr name="android:x"/> (in declare-styleable)
normalize_res() {
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  find "$1" -path '*/values*/*.xml' -exec sed -E -i \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
}

# app res first (highest priority), as a normalized copy: aapt errors name target/app-res/...
res_args=()
if [ -d "$APP_RES" ]; then
  cp -r "$APP_RES" "$OUT/app-res"
  normalize_res "$OUT/app-res"
  res_args+=(-S "$OUT/app-res")
fi
pkgs=()
n=0

# explode <list-file> <classes-dest> <with-res: yes|no>
explode() {
  local list=$1 dest=$2 withres=$3 aar name d j p
  [ -s "$list" ] || return 0
  while IFS= read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    # test-only pass: skip AARs already handled as main ones
    if [ "$withres" = no ] && grep -qxF "$aar" "$EX/main.lst"; then continue; fi
    n=$((n + 1))
    name=$(printf '%03d-%s' "$n" "$(basename "$aar" .aar)")
    d=$EX/$name
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
    done
    [ "$withres" = yes ] || continue
    # Maven's order (a library before its dependencies); the first -S wins
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      normalize_res "$d/res"
      res_args+=(-S "$d/res")
    fi
    # a library reads its own R only if it has symbols (non-empty R.txt)
    if [ -s "$d/R.txt" ]; then
      p=$(grep -oE '(^|[[:space:]])package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/.*package="\([^"]*\)"/\1/' || true)
      [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
    fi
  done < <(tr ':' '\n' < "$list")
}

tr ':' '\n' < "$OUT/aars-main.txt" > "$EX/main.lst"
explode "$OUT/aars-main.txt" "$OUT/classes" yes
explode "$OUT/aars-all.txt" "$OUT/test-classes" no

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
asset_args=()
[ -d "$APP_ASSETS" ] && asset_args+=(-A "$APP_ASSETS")

# BuildConfig of the app package (AGP generates it; libraries have theirs in classes.jar)
mattr() { grep -o "android:$1=\"[^\"]*\"" "$MANIFEST" | head -1 | sed 's/.*="\(.*\)"/\1/' || true; }
vcode=$(mattr versionCode); vname=$(mattr versionName)
mkdir -p "$GEN/${PKG//.//}"
cat > "$GEN/${PKG//.//}/BuildConfig.java" <<JAVA
package $PKG;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "$PKG";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = ${vcode:-1};
  public static final String VERSION_NAME = "${vname:-1.0}";
}
JAVA

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" -F "$OUT/resources.ap_"

# Robolectric "build system API": binary resources from the aapt-built apk.
cfg=$OUT/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF2
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
EOF2
echo "aar-prepare: $n AARs, R for $PKG + $(echo "$extra" | tr ':' '\n' | grep -c .) library packages, $(stat -c %s "$OUT/resources.ap_") bytes resources.ap_"
