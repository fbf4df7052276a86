#!/bin/sh
# Unpacks each AAR that Maven resolved (listed in target/aars), puts its classes into target/classes
# and has Debian's aapt make R (target/gen; es.elvevex.utils, in src/main, gets one too) and the
# resource apk that Robolectric reads.
set -e
t=target
rm -rf $t/aar $t/gen
mkdir -p $t/aar $t/gen $t/classes
res=""
packages="es.elvevex.utils"
for a in $(sed -n 's/.*:aar=//p' $t/aars); do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d $t/classes
    [ -d "$d/res" ] && res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
    # androidx.cardview's R is checked in with ids that aapt can't give
    [ "$p" = androidx.cardview ] || packages="$packages:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/gen -F $t/res.apk --extra-packages "$packages"
