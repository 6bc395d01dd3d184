#!/bin/bash
# Runs at generate-sources (exec-maven-plugin), after maven-dependency-plugin copied every resolved
# <type>aar</type> artifact of compile scope to target/aar/ (and androidx.test AARs to target/aar-test/).
# For each AAR:
#   - classes.jar (+ libs/*.jar) is unzipped into target/classes: that folder is on the compile classpath
#     of kotlinc/javac and on surefire's test classpath, so nothing else has to be wired;
#   - res/ becomes an extra aapt -S folder (app's res first = highest priority, --auto-add-overlay),
#     and the AAR's manifest package goes to --extra-packages when its R.txt is non-empty, so aapt also
#     writes android/support/v7/appcompat/R.java etc. with the same ids as the app's R.
set -euo pipefail
cd "$(dirname "$0")"
T=target; X=$T/aar-x
rm -rf "$X"; mkdir -p "$X" $T/classes $T/test-aar-classes $T/generated-sources/r
unjar() { unzip -qo "$1" -d "$2" -x 'META-INF/*' 2>/dev/null; }   # "caution: excluded filename not matched" is noise
RES=(-S src/main/res); PKGS=(de.mellavo.theme_store com.android.launcher3)   # the project's own R packages besides the manifest's
for aar in $T/aar/*.aar; do
  d=$X/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unjar "$d/classes.jar" $T/classes; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unjar "$j" $T/classes; fi; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
# test-only AARs (androidx.test:monitor, needed by Robolectric 4.18.1 itself): classes only,
# put on the test classpath by surefire's additionalClasspathElements
for aar in $T/aar-test/*.aar; do
  if [ -f "$aar" ]; then unzip -p "$aar" classes.jar > $X/t.jar; unjar $X/t.jar $T/test-aar-classes; fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay ${EXTRA:+--extra-packages "$EXTRA"} \
  -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
