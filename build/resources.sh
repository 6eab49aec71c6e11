#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path,
# and compiles the app's resources with theirs through Debian's aapt (v1), which writes app.R
# and the binary resources that Robolectric loads.
set -euo pipefail
target=$(realpath -m "$1") framework=$2 repo=$3
root=$(pwd)
ex=$target/aar-unpacked res=$target/res
rm -rf "$ex" "$res"
mkdir -p "$ex" "$res" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

# aapt v1 reads no AAPT2 syntax: rewrite a copy of each res folder.
fix_res() { # from to
  cp -r "$1" "$2"
  find "$2" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
  find "$2" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
  find "$2" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

packages=()
dirs=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  d=$ex/$name
  mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  # Robolectric's own androidx.test AARs belong on the test class path.
  case $name in monitor-*|espresso-idling-resource-*) out=$target/test-classes ;; *) out=$target/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$out" && jar xf "$j")
  done
  rm -rf "$out/META-INF"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    fix_res "$d/res" "$res/$name"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    packages+=("$pkg")
    case $name in
      material-*) dirs=("-S" "$res/$name" "${dirs[@]}") ;;
      appcompat-1*) appcompat=("-S" "$res/$name") ;;
      *) dirs+=("-S" "$res/$name") ;;
    esac
  fi
done
fix_res "$root/src/main/res" "$res/app"
# The first -S wins: the app's, then Material's, then AppCompat's, then the others.
material=("${dirs[@]:0:2}")
others=("${dirs[@]:2}")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  --rename-manifest-package my.gardatra.thereciter \
  -A "$root/src/main/assets" \
  -S "$res/app" "${material[@]}" "${appcompat[@]}" "${others[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
