#!/usr/bin/env bash
# Run by Maven (exec, generate-sources) with the local repository as $1; needs unzip, GNU find/sed, and Debian's aapt
# + android-framework-res (installed when missing). Puts the classes of the libraries below into target/classes (test
# ones: target/test-classes), which every class path has; aapt makes R.java + target/resources.ap_ from src/main/res,
# every AAR's res and the assets; writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
# The Android runtime class path, flat: nothing transitive is added (tools/resolve_android.py computes it). A library is
# one line group:artifact:version, @aar for an AAR; {x,y} puts several artifacts on one line (bash brace expansion).
main=(
androidx.activity:activity{,-compose,-ktx}:1.13.0@aar
androidx.annotation:annotation-experimental:1.5.0@aar
androidx.annotation:annotation-jvm:1.10.0
androidx.appcompat:appcompat{,-resources}:1.7.1@aar
androidx.arch.core:core-common:2.2.0
androidx.arch.core:core-runtime:2.2.0@aar
androidx.autofill:autofill:1.0.0@aar
androidx.browser:browser:1.10.0@aar
androidx.collection:collection-{jvm,ktx}:1.6.0
androidx.compose.animation:animation{,-core}-android:1.13.0@aar
androidx.compose.foundation:foundation{,-layout}-android:1.13.0@aar
androidx.compose.material:material-ripple-android:1.12.0@aar
androidx.compose.material3:material3{,-ripple}-android:1.5.0@aar
androidx.compose.runtime:runtime{,-annotation,-retain,-saveable}-android:1.13.0@aar
androidx.compose.ui:ui{,-geometry,-graphics,-text,-unit,-util}-android:1.13.0@aar
androidx.concurrent:concurrent-futures:1.2.0
androidx.core:core{,-ktx}:1.19.1@aar
androidx.core:core-viewtree:1.0.0@aar
androidx.cursoradapter:cursoradapter:1.0.0@aar
androidx.customview:customview{,-poolingcontainer}:1.0.0@aar
androidx.drawerlayout:drawerlayout:1.0.0@aar
androidx.emoji2:emoji2{,-views-helper}:1.7.0@aar
androidx.fragment:fragment{,-ktx}:1.8.9@aar
androidx.graphics:graphics-path:1.1.0@aar
androidx.graphics:graphics-shapes-android:1.0.1@aar
androidx.interpolator:interpolator:1.0.0@aar
androidx.lifecycle:lifecycle-common-{java8,jvm}:2.11.0
androidx.lifecycle:lifecycle-{livedata,livedata-core,livedata-core-ktx,process,viewmodel-ktx}:2.11.0@aar
androidx.lifecycle:lifecycle-{runtime,runtime-compose,runtime-ktx,viewmodel,viewmodel-compose,viewmodel-navigation3,viewmodel-savedstate}-android:2.11.0@aar
androidx.loader:loader:1.0.0@aar
androidx.navigation3:navigation3-{runtime,ui}-android:1.1.4@aar
androidx.navigationevent:navigationevent{,-compose}-android:1.1.2@aar
androidx.profileinstaller:profileinstaller:1.4.0@aar
androidx.resourceinspection:resourceinspection-annotation:1.0.1
androidx.room:room-common-jvm:2.8.5
androidx.room:room-runtime-android:2.8.5@aar
androidx.savedstate:savedstate{,-compose}-android:1.5.0@aar
androidx.savedstate:savedstate-ktx:1.5.0@aar
androidx.sqlite:sqlite{,-framework}-android:2.6.2@aar
androidx.startup:startup-runtime:1.1.1@aar
androidx.tracing:tracing:1.2.0@aar
androidx.vectordrawable:vectordrawable{,-animated}:1.1.0@aar
androidx.versionedparcelable:versionedparcelable:1.1.1@aar
androidx.viewpager:viewpager:1.0.0@aar
androidx.window:window{,-core-android}:1.5.0@aar
co.touchlab:kermit{,-core}-android:2.2.0@aar
co.touchlab:stately-{concurrency,concurrent-collections,strict}-jvm:2.1.0
com.google.android.gms:play-services-basement:18.10.0@aar
com.google.android.gms:play-services-tasks:18.4.1@aar
com.google.guava:listenablefuture:1.0
io.insert-koin:koin-{android,compose-android,compose-viewmodel-android,core-viewmodel-android}:4.2.2@aar
io.insert-koin:koin-{core,compose-navigation3}-jvm:4.2.2
io.reactivex.rxjava3:rxjava:3.1.12
org.jetbrains:annotations:23.0.0
org.jetbrains.compose.components:components-resources-android:1.12.1@aar
org.jetbrains.kotlinx:kotlinx-coroutines-{android,core-jvm,play-services}:1.11.0
org.jetbrains.kotlinx:kotlinx-serialization-{core,json}-jvm:1.13.0
org.jspecify:jspecify:1.0.0
org.reactivestreams:reactive-streams:1.0.4
)
test=(
androidx.compose.ui:ui-test{,-junit4}-android:1.13.0@aar
androidx.concurrent:concurrent-futures-ktx:1.2.0
androidx.test:{core,runner}:1.7.0@aar
androidx.test:monitor:1.8.0@aar
androidx.test.espresso:espresso-{core,idling-resource}:3.7.0@aar
androidx.test.ext:junit:1.1.5@aar
androidx.test.services:storage:1.6.0@aar
com.google.code.findbugs:jsr305:3.0.2
com.google.errorprone:error_prone_annotations:2.30.0
javax.inject:javax.inject:1
org.hamcrest:hamcrest-library:1.3
org.jetbrains.kotlinx:kotlinx-coroutines-test-jvm:1.11.0
)
repo=${1:-$HOME/.m2/repository} T=target FW=/usr/share/android-framework-res/framework-res.apk
stamp=$T/aar/prepared.stamp
# nothing to do when neither this file, res, assets nor the manifest changed since the last run
if [ -f $stamp ] && [ -z "$(find android-prepare.sh src/main/res src/main/assets src/main/AndroidManifest.xml -newer $stamp 2>/dev/null | head -1)" ]; then
  echo "android-prepare.sh: up to date"; exit 0
fi
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
# f LIB: sets g a v, e (jar|aar) and p, its file in the local repository
f() { IFS=: read -r g a v <<<"$1"; e=jar; [ "${v%@aar}" = "$v" ] || e=aar v=${v%@aar}; p=$repo/${g//.//}/$a/$v/$a-$v.$e; }
# the missing ones: one Maven call on a throwaway pom, nothing transitive
x= n=0
for l in "${main[@]}" "${test[@]}"; do
  f $l; [ -f "$p" ] || { n=$((n+1)); x+="<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$e</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"; }
done
mkdir -p $T/aar
if [ "$x" ]; then
  echo "android-prepare.sh: downloading $n libraries"
  echo "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>$x</dependencies></project>" > $T/aar/pom.xml
  mvn -B -q -f $T/aar/pom.xml -Dmaven.repo.local="$repo" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve
fi
# public android: attributes that Debian's (API 29) framework-res.apk knows
attrs=$T/aar/framework-attrs.txt
[ -s $attrs ] || aapt dump resources $FW 2>/dev/null | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\): flags=0x40000000.*/\1/p' | sort -u > $attrs
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
# unpack OUT LIB...: a jar's classes, or an AAR's classes.jar + libs/*.jar, into OUT; gathers AAR res (S) and packages (P)
S=(-S src/main/res) P=
unpack() {
  local o=$1 l d j; shift; mkdir -p $o
  for l; do
    f $l
    if [ $e = jar ]; then unzip -qo "$p" -d $o; continue; fi
    d=$T/aar/$g.$a-$v
    if [ ! -d $d ]; then
      unzip -qo "$p" -d $d
      if [ -d $d/res ]; then
        # aapt 1 does not know aapt2's short form <id name="x"/>
        find $d/res -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        # framework-res.apk is API 29: drop resource folders for API 30+, which use newer android: resources
        find $d/res -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
        # newer android: attributes in a <declare-styleable> become local ones of the same R field name
        for y in $(grep -rhoE '<attr name="android:[A-Za-z0-9_]+"' $d/res | sed 's/.*android://;s/"//' | sort -u | comm -23 - $attrs); do
          grep -rlE "<attr name=\"android:$y\"" $d/res | xargs -r sed -i -E "s#<attr name=\"android:$y\" */>#<attr name=\"android_$y\" format=\"float\"/>#g"
        done
      fi
    fi
    for j in $d/classes.jar $d/libs/*.jar; do if [ -f $j ]; then unzip -qo $j -d $o; fi; done
    if [ -d $d/res ]; then S+=(-S $d/res); fi
    if [ -s $d/R.txt ]; then P+=" $(pkg $d/AndroidManifest.xml)"; fi
  done
  find $o -name module-info.class -delete
}
app=$(pkg src/main/AndroidManifest.xml) gen=$T/generated-sources/aapt
rm -rf $T/classes $T/test-classes $gen
unpack $T/classes "${main[@]}"; unpack $T/test-classes "${test[@]}"
# one resource table for the app and all AARs (the app's res first: it wins), assets included
if [ -d src/main/assets ]; then S+=(-A src/main/assets); fi
mkdir -p $gen; aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -J $gen -F $T/resources.ap_ "${S[@]}"
# AARs ship no R classes: each AAR package gets an R whose classes extend the app's (made non-final), so an AAR's
# R$id.x resolves to the app's final id (the JVM looks static fields up in superclasses)
r=$gen/${app//.//}/R.java
sed -i 's/public static final class/public static class/' $r
t=$(sed -n 's/^ *public static class \([a-z]*\) {/\1/p' $r)
for k in $(printf '%s\n' $P | sort -u); do
  if [ $k = $app ]; then continue; fi
  mkdir -p $gen/${k//.//}
  { echo "package $k; public final class R {"; for y in $t; do echo "public static class $y extends $app.R.$y {}"; done; echo "}"; } > $gen/${k//.//}/R.java
done
# tells Robolectric where manifest and resources are
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" $app > $T/test-classes/com/android/tools/test_config.properties
echo "android-prepare.sh: ${#main[@]} main + ${#test[@]} test libraries, R classes for $(wc -w <<<"$P") AARs"
touch $stamp
