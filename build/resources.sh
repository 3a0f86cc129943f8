#!/bin/bash
# What Maven can't do for an Android app: puts the classes of the AARs that Maven copied to target/aar
# on the class path (target/classes), compiles src/main/res with the libraries' resources through
# Debian's aapt into the R classes and the resource table, and tells Robolectric where they are.
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/classes/com/android/tools

packages=com.p.launcher
for aar in $T/aar/*.aar; do
    d=${aar%.aar}
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
        rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    fi
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/MANIFEST.MF' >/dev/null 2>&1 || true
    done
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    # The first commit holds its own R for these two; the ids there are pinned in res/values/public.xml.
    case "$pkg" in androidx.recyclerview|androidx.percentlayout|"") ;; *) [ -d "$d/res" ] && packages="$packages:$pkg" ;; esac
done

# aapt (API 29) reads the libraries' resources once they are written in its own terms: no <macro>, fractions as items, ids as
# <item type="id">, no format on android: attributes, and ids declared where they are first used, and nothing newer than its framework.
aapt dump resources $FW | grep -oE "spec resource 0x[0-9a-f]+ android:attr/[A-Za-z0-9_]+" | sed 's#.*attr/##' > $T/framework-attrs.txt
python3 - "$T" <<'PY'
import os, re, shutil, sys
t = sys.argv[1]
known = set(open(os.path.join(t, "framework-attrs.txt")).read().split())
libs = sorted(d for d in os.listdir(os.path.join(t, "aar")) if os.path.isdir(os.path.join(t, "aar", d, "res")))
macros = {}
for lib in libs:
    for root, _, files in os.walk(os.path.join(t, "aar", lib, "res")):
        for f in files:
            if f.endswith(".xml") and os.path.basename(root).startswith("values"):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f), encoding="utf-8").read()):
                    macros[m.group(1)] = m.group(2).strip()
def newer(name):
    return name not in known
removed = set()
def fix(text):
    for m in re.finditer(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', text, re.S):
        removed.update((m.group(1), a) for a in re.findall(r'<attr name="android:([A-Za-z0-9_]+)"', m.group(2)) if newer(a))
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>\s*', "", text)
    text = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'<id name="', '<item type="id" name="', text)
    text = text.replace('"@id/', '"@+id/')
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
    text = re.sub(r'\s*<item name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*</item>', lambda m: "" if newer(m.group(1)) else m.group(0), text)
    text = re.sub(r'\s*<attr name="android:([A-Za-z0-9_]+)"\s*/>', lambda m: "" if newer(m.group(1)) else m.group(0), text)
    text = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"', lambda m: "" if newer(m.group(1)) else m.group(0), text)
    return text
out = os.path.join(t, "lib-res")
shutil.rmtree(out, ignore_errors=True)
for lib in libs:
    src = os.path.join(t, "aar", lib, "res")
    for root, _, files in os.walk(src):
        # Configurations newer than the framework aapt links against are left out; the older ones serve.
        v = re.search(r'-v(\d+)$', root)
        if v and int(v.group(1)) > 29:
            continue
        dst = os.path.join(out, lib, os.path.relpath(root, src))
        os.makedirs(dst, exist_ok=True)
        for f in files:
            if f.endswith(".xml"):
                open(os.path.join(dst, f), "w", encoding="utf-8").write(fix(open(os.path.join(root, f), encoding="utf-8").read()))
            else:
                shutil.copy(os.path.join(root, f), dst)
open(os.path.join(t, "removed-styleable-attrs.txt"), "w").write("".join("%s %s\n" % r for r in sorted(removed)))
PY

libres=""
for d in $T/lib-res/*; do libres="$libres -S $d"; done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $libres \
    -A src/main/assets -I $FW -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$packages"
rm -f $T/generated-sources/r/androidx/recyclerview/R.java $T/generated-sources/r/androidx/percentlayout/R.java

# aapt insists that attributes be the first resource type, while the ids that the code gives as numbers
# have them fourth (0x7f04....). Swap type 1 and type 4 in the table, in the compiled XML and in R.
python3 - "$T" <<'PY'
import os, re, struct, sys, zipfile
t = sys.argv[1]
def swap(v):
    if v >> 24 == 0x7f and (v >> 16) & 0xff in (1, 4):
        return (v & 0xff00ffff) | ((5 - ((v >> 16) & 0xff)) << 16)
    return v
REFS = (0x01, 0x02, 0x07, 0x08)
def value(b, o):  # Res_value at o: size u16, res0 u8, dataType u8, data u32
    if b[o + 3] in REFS:
        struct.pack_into("<I", b, o + 4, swap(struct.unpack_from("<I", b, o + 4)[0]))
def table(b):
    o = struct.unpack_from("<H", b, 2)[0]
    while o < len(b):
        typ, hs, size = struct.unpack_from("<HHI", b, o)
        if typ == 0x0200:
            package(b, o, hs, size)
        o += size
def package(b, p, hs, size):
    type_strings = p + struct.unpack_from("<I", b, p + 268)[0]
    count, _, _, start = struct.unpack_from("<IIII", b, type_strings + 8)
    offs = type_strings + struct.unpack_from("<H", b, type_strings + 2)[0]
    a, c = struct.unpack_from("<I", b, offs)[0], struct.unpack_from("<I", b, offs + 12)[0]
    struct.pack_into("<II", b, offs, c, struct.unpack_from("<I", b, offs + 4)[0])
    struct.pack_into("<I", b, offs + 12, a)
    o = p + hs
    while o < p + size:
        typ, chs, csize = struct.unpack_from("<HHI", b, o)
        if typ in (0x0201, 0x0202) and b[o + 8] in (1, 4):
            b[o + 8] = 5 - b[o + 8]
        if typ == 0x0201:
            n, entries = struct.unpack_from("<II", b, o + 12)
            for i in range(n):
                e = struct.unpack_from("<I", b, o + chs + 4 * i)[0]
                if e == 0xffffffff:
                    continue
                e += o + entries
                esize, flags = struct.unpack_from("<HH", b, e)
                if flags & 1:
                    parent, count = struct.unpack_from("<II", b, e + 8)
                    struct.pack_into("<I", b, e + 8, swap(parent))
                    m = e + esize
                    for _ in range(count):
                        struct.pack_into("<I", b, m, swap(struct.unpack_from("<I", b, m)[0]))
                        value(b, m + 4)
                        m += 12
                else:
                    value(b, e + esize)
        o += csize
def xml(b):
    o = struct.unpack_from("<H", b, 2)[0]
    while o < len(b):
        typ, hs, size = struct.unpack_from("<HHI", b, o)
        if typ == 0x0180:
            for i in range((size - hs) // 4):
                struct.pack_into("<I", b, o + hs + 4 * i, swap(struct.unpack_from("<I", b, o + hs + 4 * i)[0]))
        elif typ == 0x0102:
            start, asize, count = struct.unpack_from("<HHH", b, o + hs + 8)
            for i in range(count):
                value(b, o + hs + start + i * asize + 12)
        elif typ == 0x0104:
            value(b, o + hs + 4)
        o += size
apk = os.path.join(t, "resources.ap_")
with zipfile.ZipFile(apk) as z:
    items = [(i, bytearray(z.read(i))) for i in z.infolist()]
with zipfile.ZipFile(apk, "w") as z:
    for info, data in items:
        if info.filename == "resources.arsc":
            table(data)
        elif info.filename.endswith(".xml") and data[:2] == b"\x03\x00":
            xml(data)
        z.writestr(info, bytes(data))
# The libraries' code reads the index of each framework attribute that aapt didn't know (e.g.
# ColorStateListItem_android_lStar): R gets it back with the attribute's id from newer frameworks.
NEWER = {"lStar": 0x01010647}
removed = [l.split() for l in open(os.path.join(t, "removed-styleable-attrs.txt")) if l.strip()]
def restore(src, styleable, attr):
    m = re.search(r"(int\[\] %s = \{)([^}]*)\}" % styleable, src)
    if not m:
        return src
    ids = [int(x, 16) for x in re.findall(r"0x[0-9a-f]+", m.group(2))]
    pos = sum(1 for i in ids if i < NEWER[attr])
    ids.insert(pos, NEWER[attr])
    src = src[:m.start(2)] + " " + ", ".join("0x%08x" % i for i in ids) + " " + src[m.end(2):]
    src = re.sub(r"(int %s_\w+ = ?)(\d+);" % styleable,
                 lambda n: n.group(1) + str(int(n.group(2)) + (int(n.group(2)) >= pos)) + ";", src)
    return src.replace(m.group(1), "int %s_android_%s = %d;\n        public static final %s" % (styleable, attr, pos, m.group(1)), 1)
for root, _, files in os.walk(os.path.join(t, "generated-sources", "r")):
    for f in files:
        path = os.path.join(root, f)
        src = open(path).read()
        src = re.sub(r"0x7f0([14])([0-9a-f]{4})", lambda m: "0x7f0%d%s" % (5 - int(m.group(1)), m.group(2)), src)
        for styleable, attr in removed:
            src = restore(src, styleable, attr)
        open(path, "w").write(src)
PY

cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.welrovan.plauncher
PROPS
