#!/usr/bin/env bash
# Run by Maven (generate-sources): explodes the AARs that Maven copied, merges their classes into
# the class paths, patches their resources for Debian's aapt 10, makes R for the app and for each
# library with resources, and writes the config Robolectric reads. Argument: framework-res.apk.
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

explode() { # $1: folder of AARs, $2: class folder they go into, $3: list of the app's AARs (optional)
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    dir="$t/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/MANIFEST.MF'
    done
    [ -z "${3:-}" ] || echo "$dir" >> "$3"
  done
}
: > "$t/aar/.list"
explode "$t/aar-files" "$t/classes" "$t/aar/.list"
explode "$t/test-aar-files" "$t/test-classes"

res_args=(-S src/main/res)
packages=com.applovin.sdk
while read -r dir; do
  [ -d "$dir/res" ] || continue
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
    -e 's/<attr format="[^"]*" \(name="android:\)/<attr \1/g' {} +
  find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/="@id\//="@+id\//g' {} +
  res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done < "$t/aar/.list"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" "${res_args[@]}" \
  -J "$t/generated-sources/r" --extra-packages "$packages" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=minesoft.cities
CONF
