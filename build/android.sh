#!/usr/bin/env bash
# Unpacks the AARs that Maven copied ($1), puts their classes on the class path (target/classes),
# and runs aapt over the app's resources and each AAR's res/: R.java for every package and the
# resource package target/app.apk that Robolectric reads.
set -euo pipefail
aars=$1; target=$2; base=$(cd "$(dirname "$0")/.." && pwd)
out=$target/aar-unpacked; mkdir -p "$out" "$target/classes" "$target/generated-sources/r"
res_args=(); pkgs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$out/$name
  [[ -d $dir ]] || unzip -qo "$aar" -d "$dir"
  [[ -f $dir/classes.jar ]] && (cd "$target/classes" && unzip -qo "$dir/classes.jar")
  if [[ -d $dir/res && -n $(ls -A "$dir/res") ]]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/app.apk"
