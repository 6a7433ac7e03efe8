#!/bin/sh
# Android glue for a plain Maven build. Run by exec-maven-plugin in phase generate-sources, after
# maven-dependency-plugin:copy-dependencies has copied every AAR of the resolved dependency tree to
# target/aar/main/*.aar (compile+runtime scope) and target/aar/test/*.aar (test scope).
#  1. classpath: each AAR's classes.jar + libs/*.jar is extracted into target/classes (main) or
#     target/test-classes (test), which kotlinc, javac and surefire already have on their classpath;
#  2. resources: Debian's aapt (v1) compiles src/main/res + every AAR's res/ against the API 29
#     framework-res.apk into target/resources.ap_ (read by Robolectric, see test_config.properties)
#     and writes the app's R.java and R.txt;
#  3. library R classes (androidx.appcompat.R, ...), as the Android Gradle plugin makes them: for each
#     AAR, the symbols its R.txt lists, with the ids of the app's R.txt.
# Needs: apt-get install aapt android-framework-res unzip
set -eu
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FW" ] || {
  echo "aapt.sh: needs 'apt-get install aapt android-framework-res unzip'" >&2; exit 1; }

# 1. classes
explode() { # explode <folder of .aar files> <classes folder>
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"; mkdir -p "$2"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    # aapt v1 does not know aapt2's shorthand <id name="x"/> (lifecycle 2.3, savedstate 1.1, ...)
    [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i 's#<id \(name="[^"]*"\) */>#<item type="id" \1/>#g' {} +
  done
  rm -rf "$2"/META-INF/MANIFEST.MF "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA "$2"/module-info.class
}
explode "$T/aar/main" "$T/classes"
explode "$T/aar/test" "$T/test-classes"

# 2. resources: app first (its values win), then the AARs, as overlays
set -- -S src/main/res
for d in "$T"/aar/main/*/; do [ -d "${d}res" ] && set -- "$@" -S "${d}res"; done
[ -d src/main/assets ] && set -- "$@" -A src/main/assets
R=$T/generated-sources/r; rm -rf "$R" "$T/rtxt"; mkdir -p "$R" "$T/rtxt"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "$@" \
  -I "$FW" -J "$R" --output-text-symbols "$T/rtxt" -F "$T/resources.ap_"

# 3. library R classes. (aapt --extra-packages would also work, but puts every id of every
#    library into each of ~40 R classes: 26 MB of Java, +15 s of kapt/javac per build.)
args=
for d in "$T"/aar/main/*/; do
  [ -s "${d}R.txt" ] || continue
  p=$(grep -o 'package="[^"]*"' "${d}AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  args="$args pkg=$p ${d}R.txt"
done
# shellcheck disable=SC2086
awk -v out="$R" '
  FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); decl[$2 " " $3] = $1 " " $3 " = " v; next }
  ($2 " " $3) in decl && !((pkg, $2, $3) in seen) {
    seen[pkg, $2, $3] = 1; pkgs[pkg] = 1; types[pkg, $2] = 1
    body[pkg, $2] = body[pkg, $2] "    public static final " decl[$2 " " $3] ";\n"
  }
  END {
    for (p in pkgs) {
      dir = out "/" p; gsub(/\./, "/", dir); system("mkdir -p \"" dir "\""); f = dir "/R.java"
      printf "package %s;\n\npublic final class R {\n", p > f
      for (k in types) { split(k, a, SUBSEP); if (a[1] == p)
        printf "  public static final class %s {\n%s  }\n", a[2], body[p, a[2]] > f }
      print "}" > f; close(f)
    }
  }' "$T/rtxt/R.txt" $args
