#!/usr/bin/env bash
# Links src/main/AndroidManifest.xml + src/main/res + src/main/assets + the res/ of every unpacked AAR
# (target/aar/res-dirs.txt, written by tools/aar.groovy) with Debian's aapt2 (Android 10,
# against framework-res.apk of API 29).
# Output: target/aapt/resources.ap_ (binary resources for Robolectric), target/aapt/R.txt,
#         target/generated-sources/aapt/**/R.java for the app, for each own package whose code
#         imports its own R, and for every library package (--extra-packages).
# The ids that the kept R files of src/main/java give stay: a first link names the resources,
# a second one pins each name that a kept R file gives (--stable-ids), where no two clash.
# usage: aapt.sh <project basedir> <build directory>
set -euo pipefail
BASE=$1 T=$2
OUT=$T/aapt GEN=$T/generated-sources/aapt SRC=$BASE/src/main/java
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAX_RES_VERSION=${AAPT_MAX_RES_VERSION:-29}   # the API level of Debian's aapt2/framework-res
AAPT2=$(command -v aapt2 || echo /usr/lib/android-sdk/build-tools/debian/aapt2)
command -v aapt2 >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "aapt.sh: needs Debian packages aapt and android-framework-res" >&2; exit 1; }

rm -rf "$GEN" "$OUT" && mkdir -p "$OUT/flat" "$GEN"
dirs=()
[ -d "$BASE/src/main/res" ] && dirs+=("$BASE/src/main/res")         # highest priority first
while read -r d; do [ -n "$d" ] && dirs+=("$d"); done < "$T/aar/res-dirs.txt"

# R packages: the libraries', and each own package whose R the built code imports or that keeps one
own=$( { grep -RhoE '^import +[A-Za-z0-9_.]+\.R( +as +\w+)?;?\s*$' "$T/src-built" 2>/dev/null | sed -E 's/^import +//; s/\.R( +as +\w+)?;?\s*$//'
         cd "$SRC" && find . -path ./uz/torvilio -prune -o -name R.java -print | sed 's|^\./||; s|/R.java$||; s|/|.|g'
       } | grep -vx "$(grep -oP 'package="\K[^"]+' "$BASE/src/main/AndroidManifest.xml")" | sort -u)
extra=$( { grep -v '^$' "$T/aar/packages.txt"; echo "$own"; } | grep -v '^$' | sort -u | paste -sd: - || true)

# compile each res dir (without -vNN dirs above MAX_RES_VERSION) to a flat zip; with -R a later
# overlay wins, so libraries go deepest dependency first and the app last
ovl=(); i=0
for d in "${dirs[@]}"; do
  i=$((i+1)); z="$OUT/flat/$i.zip"
  filt="$OUT/filtered/$i"; mkdir -p "$filt"
  for sub in "$d"/*/; do
    v=$(basename "$sub" | grep -oE -- '-v[0-9]+' | tr -dc 0-9 || true)
    if [ -z "$v" ] || [ "$v" -le "$MAX_RES_VERSION" ]; then cp -al "$sub" "$filt/"; fi
  done
  "$AAPT2" compile --dir "$filt" -o "$z"
  ovl=(-R "$z" "${ovl[@]}")
done

# the ids of the kept R files: "type field value"
(cd "$SRC" && find . -path ./uz/torvilio -prune -o \( -name R.java -o -name 'R.[0-9].java' \) -print) |
  (cd "$SRC" && xargs -r awk '
    /class [a-z_]+ *\{/ { match($0, /class [a-z_]+/); t = substr($0, RSTART + 6, RLENGTH - 6) }
    /int [A-Za-z0-9_]+ *= *0x7f/ { match($0, /int [A-Za-z0-9_]+/); n = substr($0, RSTART + 4, RLENGTH - 4)
      match($0, /0x7f[0-9a-fA-F]+/); print t, n, tolower(substr($0, RSTART, RLENGTH)) }') |
  sort -u -k1,2 > "$OUT/pinned.txt"

# the asset database that SQLiteAssetHelper copies, built from its SQL text
mkdir -p "$OUT/assets/databases"
python3 -c 'import sqlite3, sys; sqlite3.connect(sys.argv[2]).executescript(open(sys.argv[1]).read())' \
  "$BASE/src/main/assets-sql/avtoelon.sql" "$OUT/assets/databases/avtoelon.db"

link() {
  "$AAPT2" link -I "$FRAMEWORK" --manifest "$BASE/src/main/AndroidManifest.xml" -A "$OUT/assets" -A "$BASE/src/main/assets" \
    --auto-add-overlay --no-version-vectors "$@" \
    --output-text-symbols "$OUT/R.txt" --emit-ids "$OUT/ids.txt" -o "$OUT/resources.ap_" "${ovl[@]}"
}
link
# map each linked name of the app package to the kept id of its field name ('.' becomes '_')
awk 'NR == FNR { pin[$1 " " $2] = $3; next }
  { split($1, a, ":"); split(a[2], b, "/"); f = b[2]; gsub(/[.-]/, "_", f)
    v = pin[b[1] " " f]
    if (v != "" && !(v in used)) { used[v] = 1; print $1 " = " v } }' \
  "$OUT/pinned.txt" <(grep -E "^[^:]+:[a-z]+/" "$OUT/ids.txt" | sed 's/ = / /') > "$OUT/stable-ids.txt"
link --stable-ids "$OUT/stable-ids.txt" --java "$GEN" ${extra:+--extra-packages "$extra"}
cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
echo "aapt.sh: $(wc -l < "$OUT/stable-ids.txt") of $(wc -l < "$OUT/pinned.txt") kept ids pinned, $(echo "$extra" | tr : '\n' | wc -l) extra R packages"
