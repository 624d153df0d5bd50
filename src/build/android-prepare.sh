#!/bin/bash
# usage: android-prepare.sh TARGET_DIR [EXCLUDES_FILE]   (run from the project root)
# 0) lay out TARGET_DIR/buildsrc: src/main/java less the files that EXCLUDES_FILE names (build-excludes.txt:
#    one path under src/main/java a line, then "#" and the reason; /dev/null compiles the whole tree)
# 1) unzip every AAR copied by maven-dependency-plugin; put classes.jar + libs/*.jar on the class path
#    (unzipped into target/classes, or target/test-classes for test-only AARs)
set -euo pipefail
T=$1; EXCL=${2:-build-excludes.txt}
rm -rf "$T/buildsrc"; mkdir -p "$T"; cp -al src/main/java "$T/buildsrc"
# app-side stand-ins (stubs/<name>/ other than the server, which is test code) compile with the app
for d in stubs/*/; do if [ "$d" != stubs/server/ ]; then cp -al "$d." "$T/buildsrc/"; fi; done
# the app's own classes from an earlier build must not stand in for sources that are now left out
rm -rf "$T/classes/ir" "$T/test-classes/ir" "$T/test-classes/stubserver"
for d in stubs/*/; do if [ "$d" != stubs/server/ ]; then
  (cd "$d" && find . -name '*.kt' -o -name '*.java') | xargs -r -n1 dirname | sort -u | while read -r p; do rm -rf "$T/classes/$p"; done
fi; done
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$EXCL" | { grep -v '^$' || true; } | while IFS= read -r f; do rm -f "$T/buildsrc/$f"; done
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  mkdir -p "$out" "$T/aar/$kind"
  for f in "$T"/aar/$kind-files/*.aar; do
    [ -e "$f" ] || continue
    d=$T/aar/$kind/$(basename "$f" .aar)
    stamp=$out/.aar-$(basename "$d")
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d" "$stamp"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
      # aapt 10 does not know the <id name=".."/> shorthand of newer AARs
      # and android: attributes newer than API 29 (lStar is API 31): rename to a local attr android_X,
      # which keeps the R.styleable.*_android_X field names the AAR classes use
      [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:(lStar)"[[:space:]]*/>#<attr name="android_\1" format="float"/>#g' {} +
    fi
    if [ ! -e "$stamp" ]; then
      for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -e "$j" ]; then unzip -q -o "$j" -d "$out"; fi; done
      touch "$stamp"
    fi
  done
done

# 2) compile resources with Debian's aapt (v1, Android 10) into target/resources.ap_ + R.java for the app and every AAR package
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r; EXTRA=$T/res-extra
rm -rf "$GEN" "$EXTRA"; mkdir -p "$GEN" "$EXTRA/font"
cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf "$EXTRA/font/vazirmatn.ttf"   # Debian fonts under the names that core.designsystem.R gives
cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf "$EXTRA/font/vazirmatn_regular.ttf"
cp /usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf "$EXTRA/font/vazirmatn_bold.ttf"
resargs=(-S src/main/res -S "$EXTRA"); pkgs=(); assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
for d in "$T"/aar/main/*/; do
  [ -d "$d/res" ] && resargs+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${resargs[@]}" "${assets[@]}" \
  -I "$FW" --extra-packages "$extra" -J "$GEN" -F "$T/resources.ap_"

# 3) a hand-written R.java for the app package wins: drop aapt's copy, but fail if their ids differ
#    (the core.* modules' hand-written R classes share the app's table, so each is checked against it too)
P=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1); PD=${P//.//}
for HR in $(find "src/main/java/$PD" -name R.java); do
  ids() { awk '/class [A-Za-z_]+/{match($0,/class [A-Za-z_]+/);c=substr($0,RSTART+6,RLENGTH-6)}
               /int [A-Za-z0-9_]+ *= *(0x)?[0-9a-fA-F]+ *;/{l=$0;sub(/.*[[:space:]]int /,"",l);sub(/;.*/,"",l);gsub(/ /,"",l);print c"."l}' "$1"; }
  declare -A gen; while IFS== read -r k v; do gen[$k]=$((v)); done < <(ids "$GEN/$PD/R.java")
  bad=0; while IFS== read -r k v; do
    if [ "${gen[$k]:-missing}" != "$((v))" ]; then echo "R mismatch: $k hand=$v aapt=${gen[$k]:-missing}" >&2; bad=1; fi
  done < <(ids "$HR")
  [ $bad = 0 ] || { echo "pin these ids in src/main/res/values/public.xml" >&2; exit 1; }
done
rm -f "$GEN/$PD/R.java"
