#!/usr/bin/env bash
# Android resources + AAR libraries for the Maven build (run by maven-antrun-plugin in generate-sources,
# after maven-dependency-plugin copied the AARs and tools/Jetify.java jetified them).
#   usage: aapt.sh BASEDIR TARGETDIR APP_PACKAGE FRAMEWORK_RES_APK OUT_RESOURCE_APK [EXTRA_R_PACKAGES]
#   EXTRA_R_PACKAGES: colon-separated packages that also get an R class (app code in several packages)
# 1. unzips each AAR of target/android/aar (main) and target/android/aar-test (test-only)
# 2. classes.jar + libs/*.jar: main AARs -> target/classes, test-only AARs -> target/test-classes,
#    so they are on javac's classpath and on the test classpath (no system-scope tricks)
# 3. runs Debian's aapt (v1) ONCE over app res + every AAR's res: R.java for the app package and,
#    via --extra-packages (same IDs), for each AAR package whose R the library classes use and for
#    EXTRA_R_PACKAGES; plus the resource APK (resources.ap_) that Robolectric loads.
set -euo pipefail
base=$1 target=$2 pkg=$3 fwres=$4 apk=$5 more=${6:-}
work=$target/android
gen=$target/generated-sources/r
manifest=$base/src/main/AndroidManifest.xml
stamp=$work/aapt.stamp

command -v aapt >/dev/null || { echo "[aapt.sh] aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "[aapt.sh] unzip missing: apt-get install -y unzip" >&2; exit 1; }
[ -f "$fwres" ] || { echo "[aapt.sh] $fwres missing: apt-get install -y android-framework-res" >&2; exit 1; }

# Up to date? Same AAR set (names carry versions) and no res/manifest/script change since last run.
aars=$( (cd "$work" && ls aar/*.aar aar-test/*.aar 2>/dev/null; echo "extra=$more") | sort)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$aars" ] && [ -f "$apk" ] && [ -d "$gen/${pkg//.//}" ] &&
   [ -f "$target/classes/.aar-classes" ] && [ -f "$target/test-classes/.aar-classes" ] &&
   [ -z "$(find "$manifest" "$base/src/main/res" "$0" -newer "$stamp" -print -quit)" ]; then
  echo "[aapt.sh] up to date"; exit 0
fi
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$aars" ]; then
  # AAR set changed: drop all unpacked library classes (javac/resources refill these folders later)
  rm -rf "$target/classes" "$target/test-classes"
fi
rm -f "$stamp"
rm -rf "$work/x" "$gen"
mkdir -p "$work/x/main" "$work/x/test" "$gen" "$target/classes" "$target/test-classes" "$(dirname "$apk")"

unpack() {  # $1: folder of .aar files  $2: unzip folder  $3: class output folder
  local aar d j
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$2/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      # an AAR's own R classes (rare) would clash with the ones aapt generates
      # (unzip cautions about every -x pattern that matched nothing: filtered out)
      unzip -q -o "$j" -d "$3" -x 'META-INF/MANIFEST.MF' '*/R.class' '*/R$*.class' 2>&1 |
        { grep -v '^caution: excluded filename not matched' || true; }
    done
  done
  touch "$3/.aar-classes"
}
unpack "$work/aar" "$work/x/main" "$target/classes"
unpack "$work/aar-test" "$work/x/test" "$target/test-classes"

# app res first: the first -S wins; library res are added as overlays (--auto-add-overlay)
res=(-S "$base/src/main/res")
pkgs=()
IFS=: read -r -a given <<< "$more"
for p in "${given[@]}"; do [ -n "$p" ] && pkgs+=("$p"); done
for d in "$work"/x/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  # An R class only for AAR packages whose R is referenced by some library class (constant pool
  # holds e.g. "androidx/core/R$id"): each R.java holds ALL symbols (~1.5 MB with aapt's comments),
  # so generating all ~40 would triple javac time.
  if [ -n "$p" ] && [ "$p" != "$pkg" ] && grep -rqaF "${p//.//}/R\$" "$target/classes"; then pkgs+=("$p"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
extraopt=()
if [ -n "$extra" ]; then extraopt=(--extra-packages "$extra"); fi
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi

echo "[aapt.sh] aapt: $(( ${#res[@]} / 2 )) res dirs, R for $pkg + $(echo "$extra" | tr ":" "\n" | wc -l) more packages"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${res[@]}" "${assets[@]}" \
  -I "$fwres" \
  -J "$gen" "${extraopt[@]}" \
  -F "$apk"
printf '%s\n' "$aars" > "$stamp"
