#!/usr/bin/env python3
"""Build step (run by the pom in generate-sources): unpacks each AAR to target/aar/<name> and its
classes into target/aar-classes, which then stand alone in a fresh target/classes (hard links, so that
no class of an earlier build hides a missing one); copies the AARs' res with the few rewrites that Debian's aapt (API 29)
needs; then aapt makes the R classes (the app's packages and every library's) and the resource
package that Robolectric reads through com/android/tools/test_config.properties (the TV program's manifest), and
a second one from the mobile program's manifest, named by com/android/tools/mobile_test_config.properties
(testsupport.MobileTestRunner reads it)."""
import glob, os, re, shutil, subprocess, sys, zipfile

T = "target"
FW = "/usr/share/android-framework-res/framework-res.apk"

def unpack():
    for f in sorted(glob.glob(f"{T}/aar-files/*.aar")):
        d = f"{T}/aar/" + os.path.basename(f)[:-4]
        if os.path.isdir(d):
            continue
        zipfile.ZipFile(f).extractall(d)
        for j in [f"{d}/classes.jar"] + glob.glob(f"{d}/libs/*.jar"):
            if os.path.exists(j):
                zipfile.ZipFile(j).extractall(f"{T}/aar-classes")
        fix_res(d)

# aapt 1 knows neither <id>/<macro>/<overlayable> tags nor attributes newer than API 29.
NEWER_ATTRS = ["lStar"]

def dedupe_styleable(m):
    seen, out = set(), []
    for line in m.group(0).split("\n"):
        a = re.search(r"<attr name=\"([^\"]+)\"", line)
        if a and a.group(1) in seen:
            continue
        if a:
            seen.add(a.group(1))
        out.append(line)
    return "\n".join(out)

def fix_res(d):
    for q in glob.glob(f"{d}/res/*-v3[0-9]*") + glob.glob(f"{d}/res/*-v[4-9][0-9]*"):
        shutil.rmtree(q)
    files = glob.glob(f"{d}/res/**/*.xml", recursive=True)
    macros = {}
    for x in files:
        for name, val in re.findall(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", open(x, encoding="utf-8").read()):
            macros[name] = val.strip()
    for x in files:
        s = open(x, encoding="utf-8").read()
        t = s
        for _ in range(3):
            t = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
        t = re.sub(r"<declare-styleable\b.*?</declare-styleable>", dedupe_styleable, t, flags=re.S)
        t = re.sub(r"<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", r'<attr name="\1"', t)
        t = re.sub(r"<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
        t = re.sub(r"<dimen name=\"([^\"]+)\">([0-9.]+)</dimen>", r'<item name="\1" type="dimen" format="float">\2</item>', t)
        if "/layout" in x:
            t = t.replace('"@id/', '"@+id/')
        t = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', t)
        t = re.sub(r"<id name=\"([^\"]+)\"></id>", r'<item type="id" name="\1"/>', t)
        t = re.sub(r"<macro\b[^>]*>.*?</macro>", "", t, flags=re.S)
        t = re.sub(r"<overlayable\b.*?</overlayable>", "", t, flags=re.S)
        for a in NEWER_ATTRS:
            t = re.sub(r"\s*<item name=\"android:%s\">[^<]*</item>" % a, "", t)
            t = re.sub(r"\s*android:%s=\"[^\"]*\"" % a, "", t)
            t = re.sub(r"\s*<attr name=\"android:%s\"\s*/>" % a, "", t)
        if t != s:
            open(x, "w", encoding="utf-8").write(t)

def aapt():
    shutil.rmtree(f"{T}/generated-sources/r", ignore_errors=True)
    os.makedirs(f"{T}/generated-sources/r", exist_ok=True)
    os.makedirs(f"{T}/test-classes/com/android/tools", exist_ok=True)
    args, pkgs, libs = [], set(l.strip() for l in open("build/r-packages.txt") if l.strip()), {}
    for d in sorted(glob.glob(f"{T}/aar/*")):
        if os.path.isdir(f"{d}/res") and os.listdir(f"{d}/res"):
            args += ["-S", f"{d}/res"]
        m = re.search(r'package="([^"]+)"', open(f"{d}/AndroidManifest.xml").read())
        if m and os.path.exists(f"{d}/R.txt"):
            libs.setdefault(m.group(1), []).append(f"{d}/R.txt")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res", *args, "-I", FW,
           "--extra-packages", ":".join(sorted(pkgs)),
           "-J", f"{T}/generated-sources/r", "-F", f"{T}/resources.ap_"]
    # The mobile program's resource package: the same resources (so the same ids) under its own manifest.
    mobile = subprocess.Popen(cmd[:cmd.index("-M") + 1] + ["src/main/mobile/AndroidManifest.xml"]
                              + cmd[cmd.index("-M") + 2:cmd.index("-J")] + ["-F", f"{T}/resources-mobile.ap_"])
    if subprocess.run(cmd).returncode or mobile.wait():
        sys.exit("aapt failed")
    library_r({p: f for p, f in libs.items() if p not in pkgs})
    for name, manifest, apk, pkg in [("test_config", "src/main/AndroidManifest.xml", "resources.ap_", "nl.norvovo.tv"),
                                     ("mobile_test_config", "src/main/mobile/AndroidManifest.xml",
                                      "resources-mobile.ap_", "nl.norvovo.mobile")]:
        with open(f"{T}/test-classes/com/android/tools/{name}.properties", "w") as f:
            f.write(f"android_merged_manifest={os.getcwd()}/{manifest}\n"
                    f"android_resource_apk={os.getcwd()}/{T}/{apk}\n"
                    f"android_custom_package={pkg}\n")

def library_r(libs):
    """Each library's R holds only the names of its R.txt, with the values of the merged table."""
    main = open(f"{T}/generated-sources/r/nl/norvovo/tv/R.java").read()
    values = {}
    for kind, body in re.findall(r"public static final class (\w+) \{(.*?)\n    \}", main, re.S):
        for name, arr in re.findall(r"public static final int\[\] (\w+) = \{(.*?)\};", body, re.S):
            values[(kind, name)] = "{" + " ".join(arr.split()) + "}"
        for name, val in re.findall(r"public static int (\w+)=([^;]+);", body):
            values[(kind, name)] = val
        for name, val in re.findall(r"public static int (\w+) = ([^;]+);", body):
            values[(kind, name)] = val
    for pkg, txts in libs.items():
        kinds = {}
        for txt in txts:
            for line in open(txt):
                p = line.split()
                # The index of an attribute left out above (android:lStar), which the library's code
                # still reads, points at the library's own attribute of that name.
                own = (p[1], p[2].replace("_android_", "_")) if len(p) >= 3 else None
                if own and p[2].split("_android_")[-1] in NEWER_ATTRS and own in values:
                    values.setdefault((p[1], p[2]), values[own])
                if len(p) < 3 or (p[1], p[2]) not in values:
                    continue
                decl = "public static final int[]" if p[0] == "int[]" else "public static int"
                kinds.setdefault(p[1], {})[p[2]] = f"        {decl} {p[2]} = {values[(p[1], p[2])]};"
        d = f"{T}/generated-sources/r/" + pkg.replace(".", "/")
        os.makedirs(d, exist_ok=True)
        with open(f"{d}/R.java", "w") as f:
            f.write(f"package {pkg};\n\npublic final class R {{\n")
            for kind, fields in sorted(kinds.items()):
                f.write(f"    public static final class {kind} {{\n" + "\n".join(fields.values()) + "\n    }\n")
            f.write("}\n")

def fresh_classes():
    shutil.rmtree(f"{T}/classes", ignore_errors=True)
    subprocess.run(["cp", "-al", f"{T}/aar-classes", f"{T}/classes"], check=True)

unpack()
fresh_classes()
aapt()
