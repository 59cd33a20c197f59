# Unpacks the support library AARs onto the class paths, makes R and the resources apk with aapt,
# and points Robolectric at that apk. Run by Maven in generate-sources.
set -e
cd "$(dirname "$0")"
t=target
mkdir -p $t/aar $t/gen $t/classes $t/test-classes/com/android/tools
res=""
packages=""
for aar in $(tr ':' ' ' < $t/aars.txt); do
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    case "$aar" in
        */androidx/test/*) classes=$t/test-classes ;;
        *) classes=$t/classes ;;
    esac
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $classes; fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res="$res -S $dir/res"; fi
    if [ -s "$dir/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/gen -F $t/resources.apk \
    --extra-packages "${packages#:}"
javac -nowarn -d $t/classes $(find $t/gen -name '*.java')
echo "android_resource_apk=$PWD/$t/resources.apk" > $t/test-classes/com/android/tools/test_config.properties
