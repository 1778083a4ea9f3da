#!/usr/bin/env bash
# Android side of the Maven build (generate-sources):
#  1. puts each AAR's classes.jar (and libs/*.jar) onto the class path (target/android-classes, copied into target/classes);
#  2. compiles src/main/res with the AARs' res through aapt2, links against Debian's framework-res.apk,
#     writes R for the app and every library package, and the resource apk that Robolectric reads;
#  3. starts target/classes afresh from those classes and R, so no class of an excluded or deleted source stays;
#  4. copies src/main/java, less tools/excluded-sources.txt, into target/app-src (what kotlinc and javac compile).
set -euo pipefail
base=$1; target=$2; pkg=$3
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aar/main
work=$target/aar-x
classes=$target/android-classes
mkdir -p "$work" "$classes" "$target/android" "$target/test-classes/com/android/tools"

# 1. AAR classes
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$work/$name
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ] || [ "$0" -nt "$dir/.stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x META-INF/MANIFEST.MF
    done
    touch "$dir/.stamp"
  fi
done

# 2. resources
res_stamp=$target/android/.stamp
if [ ! -f "$res_stamp" ] || [ -n "$(find "$0" "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" "$aars" -newer "$res_stamp" 2>/dev/null | head -1)" ]; then
  links=(); packages=()
  for dir in "$work"/*/; do
    dir=${dir%/}
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      [ -f "$dir/res.zip" ] || aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
      links+=(-R "$dir/res.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
  if [ -d "$base/src/main/res" ]; then
    rm -f "$target/android/app.zip"
    aapt2 compile --dir "$base/src/main/res" -o "$target/android/app.zip"
    links+=(-R "$target/android/app.zip")
  fi
  assets=()
  [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
  extra=$(printf '%s\n' "${packages[@]}" | grep -vx "$pkg" | sort -u | paste -sd:)
  rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
  aapt2 link -o "$target/android/resources.ap_" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
    --java "$target/generated-sources/r" --auto-add-overlay --extra-packages "$extra" "${links[@]}" "${assets[@]}"
  find "$target/generated-sources/r" -name '*.java' > "$target/android/r-sources.txt"
  javac -nowarn -d "$classes" @"$target/android/r-sources.txt"
  touch "$res_stamp"
fi
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/android/resources.ap_
android_custom_package=$pkg
EOF

# 3. a fresh class output (hard links to the library classes and R)
rm -rf "$target/classes" "$target/kotlin-classes"
cp -al "$classes" "$target/classes"

# 4. sources of the first commit that are in the build
rm -rf "$target/app-src"; mkdir -p "$target/app-src"
(cd "$base/src/main/java" && find . -type f | sed 's|^\./||' | sort) > "$target/android/all-sources.txt"
grep -v '^#' "${EXCLUDED_SOURCES:-$base/tools/excluded-sources.txt}" | sed '/^\s*$/d' | sort -u > "$target/android/excluded.txt"
comm -23 "$target/android/all-sources.txt" "$target/android/excluded.txt" > "$target/android/included.txt"
tar -C "$base/src/main/java" -cf - -T "$target/android/included.txt" | tar -C "$target/app-src" -xf -
# new files that wait for others, in pending/ (same paths), only on request: WITH_PENDING=1
if [ -n "${WITH_PENDING:-}" ] && [ -d "$base/pending" ]; then
  (cd "$base/pending" && find . -name '*.kt' -o -name '*.java' | tar -cf - -T - | tar -C "$target/app-src" -xf -)
fi
