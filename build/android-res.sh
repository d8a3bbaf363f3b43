#!/bin/sh
# Run by Maven at generate-sources (pom.xml): unpacks each AAR listed in target/aars into target/aar, puts its
# classes into target/classes, and makes R (target/r) and the resource apk that Robolectric reads (target/res.apk).
set -e
cd target
rm -rf aar r
mkdir -p aar r classes
res=""
pkgs=""
for f in $(sed -n 's/^.*:aar=//p' aars); do
  d=aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes; fi
  if [ -d "$d/res" ]; then
    # Debian's aapt (v1) knows no <id name=…/> in values and no android:lStar.
    find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/android:lStar="[^"]*"//g' -e '/android:lStar/d' {} +
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $res -A ../src/main/assets \
  --extra-packages "${pkgs#:}" -J r -F res.apk
