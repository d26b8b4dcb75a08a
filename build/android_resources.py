#!/usr/bin/env python3
"""Android resource step of the Maven build (no Gradle, no manifest merger here).

Unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes), stages
the app's and the libraries' res/ with the rewrites Debian's aapt v1 needs against these AARs,
runs aapt to make R.java for the app and every library package and the resource apk, and writes
the test_config.properties that Robolectric's binary resource mode reads.

Usage: android_resources.py FRAMEWORK_RES_APK   (run from the project root)
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = sys.argv[1]
ROOT = os.getcwd()
T = os.path.join(ROOT, "target")
STAGE = os.path.join(T, "res-staged")
R_OUT = os.path.join(T, "generated-sources", "r")
APK = os.path.join(T, "resources.apk")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src", "main", "res")
NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'


def unpack_classes(aar, dest):
    os.makedirs(dest, exist_ok=True)
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as jar, zipfile.ZipFile(jar) as j:
                    for entry in j.namelist():
                        if not entry.endswith("/") and (not entry.startswith("META-INF/") or entry.endswith(".kotlin_module")):
                            j.extract(entry, dest)


def stage_res(src, dest, macros):
    """Copies one res/ tree, rewriting what aapt v1 with an Android 10 framework refuses."""
    for d in sorted(os.listdir(src)):
        if re.search(r"-v(\d+)", d) and int(re.search(r"-v(\d+)", d).group(1)) >= 30:
            continue
        kind = d.split("-")[0]
        out = os.path.join(dest, "xml" if d == "navigation" else d)
        os.makedirs(out, exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            path = os.path.join(src, d, f)
            if not f.endswith(".xml"):
                shutil.copy(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            text = text.replace("@navigation/", "@xml/")
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
            if kind == "values":
                text = re.sub(r"<macro [^>]*>.*?</macro>", "", text, flags=re.S)
                text = re.sub(r"<id name=", '<item type="id" name=', text)
                text = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r"<attr \1", text)
                text = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r"\1", text)
                text = re.sub(r'<dimen name="([\w.]+)">([-\d.]+%)</dimen>',
                              r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar"/>')
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
                text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            open(os.path.join(out, f), "w", encoding="utf-8").write(text)


def main():
    shutil.rmtree(STAGE, ignore_errors=True)
    shutil.rmtree(R_OUT, ignore_errors=True)
    os.makedirs(R_OUT)
    main_aars = set(os.listdir(os.path.join(T, "aars")))
    res_dirs, packages, macros = [], [], {}
    for aar in sorted(os.listdir(os.path.join(T, "all-aars"))):
        path = os.path.join(T, "all-aars", aar)
        if aar not in main_aars:
            unpack_classes(path, os.path.join(T, "test-classes"))
            continue
        unpack_classes(path, os.path.join(T, "classes"))
        lib = os.path.join(T, "aar-res", aar[:-4])
        shutil.rmtree(lib, ignore_errors=True)
        with zipfile.ZipFile(path) as z:
            z.extractall(lib, [n for n in z.namelist() if n.startswith("res/")
                               or n in ("R.txt", "AndroidManifest.xml")])
        values = os.path.join(lib, "res", "values", "values.xml")
        if os.path.exists(values):
            for name, value in re.findall(r'<macro name="([\w.]+)">(.*?)</macro>', open(values).read()):
                macros[name] = value
        if os.path.isdir(os.path.join(lib, "res")):
            res_dirs.append(lib)
        r_txt = os.path.join(lib, "R.txt")
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            packages.append(re.search(r'package="([\w.]+)"', open(os.path.join(lib, "AndroidManifest.xml")).read()).group(1))

    stage_res(APP_RES, os.path.join(STAGE, "app"), macros)
    args = ["-S", os.path.join(STAGE, "app")]
    for lib in res_dirs:
        dest = os.path.join(STAGE, os.path.basename(lib))
        stage_res(os.path.join(lib, "res"), dest, macros)
        args += ["-S", dest]
    lstar = os.path.join(STAGE, "lstar", "values")
    os.makedirs(lstar)
    open(os.path.join(lstar, "attrs.xml"), "w").write(
        '<resources><attr name="android_lStar" format="float"/></resources>\n')
    args += ["-S", os.path.dirname(lstar)]

    subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
                    "-M", MANIFEST, "-I", FRAMEWORK, "-J", R_OUT, "-F", APK,
                    "--extra-packages", ":".join(sorted(set(packages)))] + args, check=True)

    # aapt v1 has no navigation type: the graphs are staged as xml, and R.navigation names them.
    nav_dir = os.path.join(APP_RES, "navigation")
    if os.path.isdir(nav_dir):
        names = sorted(f[:-4] for f in os.listdir(nav_dir) if f.endswith(".xml"))
        r_java = os.path.join(R_OUT, "com", "beldetix", "enacqr", "R.java")
        text = open(r_java).read().rstrip()
        alias = "".join(f"        public static final int {n} = R.xml.{n};\n" for n in names)
        text = text[:-1] + "    public static final class navigation {\n" + alias + "    }\n}\n"
        open(r_java, "w").write(text)

    config = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    open(os.path.join(config, "test_config.properties"), "w").write(
        f"android_resource_apk={APK}\n"
        f"android_merged_manifest={MANIFEST}\n"
        f"android_merged_assets={os.path.join(ROOT, 'src', 'main', 'assets')}\n"
        "android_custom_package=com.beldetix.enacqr\n")


main()
