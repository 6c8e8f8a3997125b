#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources phase).
#   $1 = project basedir, $3 = build directory (default target), $2 = file with the ':'-separated list of AAR files (dependency:build-classpath -DincludeTypes=aar)
# 1. unpacks every AAR into target/aars/<name>/, and its classes.jar (+ libs/*.jar) into target/classes
#    (so javac, kotlinc and surefire all see the library classes);
# 2. runs Debian's aapt v1 on app res + every library res -> R.java for app + library packages, and target/android/resources.ap_;
# 3. writes target/test-classes/com/android/tools/test_config.properties, which Robolectric 4.18.1 reads
#    (keys android_merged_manifest, android_resource_apk, android_custom_package).
# Needs: unzip, python3, aapt (Debian package aapt) and /usr/share/android-framework-res/framework-res.apk (android-framework-res).
set -euo pipefail
BASE=$(cd "$1" && pwd); CPFILE=$2
T=${3:-$BASE/target}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$T/aars; GEN=$T/generated-sources/r; OUT=$T/android; TCFG=$T/test-classes/com/android/tools
rm -rf "$AARS" "$GEN" "$OUT"; mkdir -p "$AARS" "$GEN" "$OUT" "$TCFG" "$T/classes"

# App res is copied: aapt v1 has no "navigation" resource type, so res/navigation*/X.xml becomes res/xml*/X.xml,
# @navigation/X becomes @xml/X, and R.navigation.X is added back to the app's R.java as an alias of R.xml.X.
APPRES=$T/app-res; rm -rf "$APPRES"; cp -r "$BASE/src/main/res" "$APPRES"
NAVS=()
for nd in "$APPRES"/navigation*; do
  [ -d "$nd" ] || continue; q=${nd#"$APPRES"/navigation}; mkdir -p "$APPRES/xml$q"
  for f in "$nd"/*.xml; do NAVS+=("$(basename "$f" .xml)"); mv "$f" "$APPRES/xml$q/"; done
  rmdir "$nd"
done
{ grep -rl '@navigation/' "$APPRES" || true; } | xargs -r sed -i 's|@navigation/|@xml/|g'
S_ARGS=(-S "$APPRES")
PKGS=(); LIBRES=()
IFS=: read -ra FILES < <(tr -d "\n" < "$CPFILE"; echo)
for f in "${FILES[@]}"; do
  [ -n "$f" ] || continue
  name=$(basename "$f" .aar); d=$AARS/$name
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S_ARGS+=(-S "$d/res"); LIBRES+=("$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$T/classes/META-INF/MANIFEST.MF" "$T/classes/META-INF/versions" "$T/classes/module-info.class"
# aapt v1 + API 29 framework-res cannot handle aapt2-only syntax / resources only newer platforms define.
python3 "$BASE/build-tools/fix-res.py" "$APPRES" "${LIBRES[@]}"
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  "${S_ARGS[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$OUT/resources.ap_" 2>&1 | grep -v '^ResourceType W' || true
[ -f "$OUT/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
if [ ${#NAVS[@]} -gt 0 ]; then
  RJ=$GEN/${APP_PKG//.//}/R.java
  { head -n -1 "$RJ"; echo "    public static final class navigation {"
    printf '%s\n' "${NAVS[@]}" | sort -u | sed 's/.*/        public static final int & = xml.&;/'
    echo "    }"; echo "}"; } > "$RJ.tmp" && mv "$RJ.tmp" "$RJ"
fi
cat > "$TCFG/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
