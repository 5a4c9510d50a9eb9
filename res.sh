#!/bin/bash
# Called by maven-antrun in generate-sources, after dependency:copy-dependencies put every AAR in target/aars/.
# $1 = -I framework apk/jar for aapt2 link
set -euo pipefail; shopt -s nullglob
FW=$1; T=target; A=$T/aar; G=$T/generated-sources/r; P=hu.dorraren.biorhythm
rm -rf $T/flat $G $A; mkdir -p $T/flat $G $A $T/classes $T/test-classes/com/android/tools
for f in $T/aars/*.aar; do n=$(basename $f .aar); unzip -qo $f -d $A/$n; done
# AAR classes (+ libs/*.jar) onto the class path: unpacked into target/classes
for j in $A/*/classes.jar $A/*/libs/*.jar; do unzip -qo "$j" -x META-INF/MANIFEST.MF -d $T/classes || [ $? = 11 ]; done
# Debian's aapt2 (Android 10) predates <macro> (material >= 1.6 uses 375 of them, all ?attr/...): inline them
for v in $(grep -l '<macro' $A/*/res/values/values.xml); do
  perl -0777 -i -pe 'BEGIN{open F,"<",shift; local $/; %m=<F>=~/<macro name="([^"]+)">([^<]*)<\/macro>/g} s/\s*<macro name="[^"]+">[^<]*<\/macro>//g; s/\@macro\/([\w.]+)/$m{$1}/g' \
    $v $(grep -rl '<macro\|@macro/' $(dirname $(dirname $v)))
done
# compile resources: one flat zip per AAR, app last
for d in $A/*/res; do aapt2 compile --dir "$d" -o $T/flat/$(basename $(dirname $d)).zip; done
aapt2 compile --dir src/main/res -o $T/flat.app.zip
# stable ids from the committed R.java files (styleables are not resources; R field names use _ for . in styles)
awk '/static final class/{t=$5} t!="styleable" && /public static int [A-Za-z0-9_]+ = [0-9]+;/{v=$6; sub(";","",v); n=$4; if(t=="style") gsub("_",".",n); printf "'$P':%s/%s = 0x%08x\n",t,n,v}' \
  $(find src/main/java -name R.java) | sort -u > $T/stable-ids.txt
aapt2 link -o $T/res.apk -I "$FW" --manifest src/main/AndroidManifest.xml --auto-add-overlay -A src/main/assets -0 ogg \
  $(for z in $T/flat/*.zip; do echo -R $z; done) -R $T/flat.app.zip --stable-ids $T/stable-ids.txt --output-text-symbols $T/R.txt
# R.java per library package (AGP style: the library's R.txt symbols, final ids from the linked table), except the committed ones
for pk in $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $A/*/AndroidManifest.xml | grep -vxE "$P|androidx.cardview|androidx.navigation.common" | sort -u); do
  txt=$(grep -l "package=\"$pk\"" $A/*/AndroidManifest.xml | sed 's|AndroidManifest.xml|R.txt|' | xargs cat 2>/dev/null | sort -u)
  [ -n "$txt" ] || continue; mkdir -p $G/${pk//.//}
  echo "$txt" | awk -v pkg=$pk 'NR==FNR{v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); val[$2" "$3]=v; next}
    ($2" "$3) in val {t=$2; if(!(t in b)) ty[++n]=t; b[t]=b[t] sprintf("    public static int%s %s = %s;\n", $1=="int[]"?"[]":"", $3, val[$2" "$3])}
    END{print "package " pkg ";\npublic final class R {"; for(i=1;i<=n;i++) printf "  public static final class %s {\n%s  }\n", ty[i], b[ty[i]]; print "}"}' $T/R.txt - > $G/${pk//.//}/R.java
done
# verify: every committed id equals the linked one
awk 'NR==FNR{id[$2"/"$3]=$4; next} {split($1,a,":"); k=a[2]; gsub("\\.","_",k); if (!(k in id)) m++; else if (id[k]!=$3) {print "MISMATCH "k" "$3" "id[k]; bad++}} END{print "stable-ids: " FNR " committed, " m+0 " missing, " bad+0 " mismatched"; exit bad>0}' $T/R.txt $T/stable-ids.txt
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/res.apk
android_custom_package=$P
PROPS
