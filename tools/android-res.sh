#!/usr/bin/env bash
# Build step run by the pom (antrun, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied into target/aar and target/aar-test, puts their
# classes on the class path, makes R and target/resources.ap_ with Debian's aapt v1,
# and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # <aar dir> <classes dir>
  local dir=$1 classes=$2 aar
  for aar in "$dir"/*/*.aar; do
    local out=${aar%.aar}
    [ -d "$out" ] && continue
    mkdir -p "$out"
    (cd "$out" && jar xf "$aar")
    for j in "$out"/classes.jar "$out"/libs/*.jar; do
      [ -f "$j" ] && (cd "$classes" && jar xf "$j")
    done
    if [ -d "$out/res" ]; then
      # aapt v1 does not read some aapt2 syntax: rewrite the unpacked copies.
      find "$out/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$out/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  done
  rm -rf "$classes/META-INF/"*.SF "$classes/META-INF/"*.RSA "$classes/META-INF/"*.DSA
}
unpack "$target/aar" "$target/classes"
[ -d "$target/aar-test" ] && unpack "$target/aar-test" "$target/test-classes"

args=(package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework"
      -S "$base/src/main/res" -J "$target/generated-sources/r" -F "$target/resources.ap_")
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
packages=()
for out in "$target"/aar/*/*/; do
  [ -d "$out/res" ] && args+=(-S "$out/res")
  [ -s "$out/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$out/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # androidx.cardview's R is first-commit code with fixed ids.
  [ "$pkg" = androidx.cardview ] || packages+=("$pkg")
done
args+=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
if ! aapt "${args[@]}" 2>"$target/aapt.log"; then
  cat "$target/aapt.log" >&2
  exit 1
fi

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.quasavik.easybuy
EOF
