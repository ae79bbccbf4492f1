# Build step run by Maven (generate-sources): unpacks each AAR library given on the class path in $1,
# puts its classes into target/classes, and makes R and target/app.ap_ with Debian's aapt.
set -e
t=target
mkdir -p $t/classes $t/gen $t/aar
res= pkgs=
for a in $(echo "$1" | tr : ' '); do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes
  if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/gen -F $t/app.ap_ --extra-packages ${pkgs#:}
javac -nowarn -d $t/classes $(find $t/gen -name '*.java')
