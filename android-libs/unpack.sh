#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to $T/aars: their classes go to $T/classes (the
# android-libs jar), their res/ is linked with the app's by aapt, which writes R.java for every library
# package (compiled here) and $ROOT/target/resources.ap_ (read by Robolectric).
# Usage: unpack.sh <target dir> <project root> <framework-res.apk>
set -euo pipefail
T=$1 ROOT=$2 FRAMEWORK=$3
stamp=$T/unpacked.stamp
if [ -f "$stamp" ] && [ -z "$(find "$ROOT/src/main/res" "$ROOT/src/main/assets" "$ROOT/src/main/AndroidManifest.xml" \
    "$ROOT/android-libs/pom.xml" "$ROOT/android-libs/unpack.sh" -newer "$stamp" 2>/dev/null)" ] && [ -f "$ROOT/target/resources.ap_" ]; then
  exit 0
fi
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$ROOT/target"
res=() pkgs=()
for aar in "$T"/aars/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
done
# aapt 10 reads neither <id name="x"/> in values files nor the API 31 attribute android:lStar.
find "$T/aar-x" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e '/<attr name="android:lStar"\s*\/>/d'
assets=()
[ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'com.lantanor.health' | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$ROOT/src/main/res" "${res[@]}" "${assets[@]}" -J "$T/generated-sources/r" -F "$ROOT/target/resources.ap_" \
  --extra-packages "$extra"
# The app keeps its own R.java (its ids are pinned by res/values/public.xml).
rm -f "$T/generated-sources/r/com/lantanor/health/R.java"
# Put android:lStar (0x0101055a) back into ColorStateListItem, in sorted order, with its index field.
python3 - "$T/generated-sources/r" <<'PY'
import pathlib, re, sys
LSTAR = 0x0101055a
for f in pathlib.Path(sys.argv[1]).rglob("R.java"):
    s = f.read_text()
    m = re.search(r"(public static final int\[\] ColorStateListItem=\{)([^}]*)(\};)", s)
    if not m or "ColorStateListItem_android_lStar" in s:
        continue
    ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
    pos = sum(1 for i in ids if i < LSTAR)
    ids.insert(pos, LSTAR)
    s = s[:m.start()] + m.group(1) + ", ".join("0x%08x" % i for i in ids) + m.group(3) + s[m.end():]
    s = re.sub(r"(public static final int ColorStateListItem_\w+=)(\d+);",
               lambda k: k.group(1) + str(int(k.group(2)) + (1 if int(k.group(2)) >= pos else 0)) + ";", s)
    s = s.replace("public static final int ColorStateListItem_android_color=",
                  "public static final int ColorStateListItem_android_lStar=%d;\n        public static final int ColorStateListItem_android_color=" % pos, 1)
    f.write_text(s)
PY
touch "$stamp"
