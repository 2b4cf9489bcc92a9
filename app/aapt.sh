#!/usr/bin/env bash
# Makes the app's R classes (its own package, each package whose R the code imports, each AAR's) and the
# resource table with Debian's aapt, and tells Robolectric where the table and the manifest are.
set -eu
here=$(cd "$(dirname "$0")" && pwd)
root=$(dirname "$here")
aars=$root/libs/target/aar-res
out=$here/target
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res_args=(-S "$root/src/main/res")
for d in "$aars"/*/; do res_args+=(-S "$d"); done
packages=com.nornelix.module_base:com.nornelix.module_home:com.nornelix.module_mine:com.nornelix.module_search
packages=$packages:com.norvafen.module_chat:com.project.module_media_select:$(cat "$aars/packages")
aapt package -f -m --auto-add-overlay --non-constant-id -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$packages" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.nornelix.zhencheng.vip
PROPS
