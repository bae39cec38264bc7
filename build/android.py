#!/usr/bin/env python3
"""The Android part of the Maven build (pom.xml runs it in generate-sources).

1. Unzips each AAR that Maven copied to target/aars (target/aars-test for test-only ones): its
   classes.jar and libs/*.jar into target/classes (target/test-classes).
2. Copies each AAR's res/ to target/aar-res, mended where Debian's aapt (Android 10) can't link it
   as shipped, and links them with src/main/res into target/resources.apk.
3. Writes an R class for the app's packages and for each AAR package from aapt's symbols.
4. Writes com/android/tools/test_config.properties, which Robolectric reads.
Usage: android.py TARGET_DIR [PROJECT_DIR]
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile
from xml.dom import minidom

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# The R classes that the app's own code names.
APP_PACKAGES = ["com.huawei.connect", "com.huawei.appgallery.common.media", "com.huawei.phoneservice.feedback",
                "com.huawei.hms.dtm.core", "unnamed"]

target = os.path.abspath(sys.argv[1])
base = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.dirname(target)
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
res_out = os.path.join(target, "aar-res")
r_out = os.path.join(target, "generated-sources/r")


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101\w+ android:attr/(\w+)", out))


def unzip_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                jar = os.path.join(target, "tmp.jar")
                with open(jar, "wb") as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(jar) as j:
                    for entry in j.namelist():
                        if not entry.endswith("/") and not entry.startswith("META-INF/versions/"):
                            j.extract(entry, dest)
                os.remove(jar)


def aar_package(z):
    m = re.search(rb'package="([\w.]+)"', z.read("AndroidManifest.xml"))
    return m.group(1).decode()


def mend_values(text, attrs, macros):
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<id name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="\w+")\s*/>', r"\1/>", text)
    text = re.sub(r'<item type="id" name="(\w+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

    def attr_ok(m):
        return m.group(0) if m.group(1) in attrs else ""
    text = re.sub(r'<attr (?:format="[^"]*" )?name="android:(\w+)"[^>]*?/>', attr_ok, text)
    text = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>', attr_ok, text, flags=re.S)
    text = re.sub(r'<attr (?:format="[^"]*" )?(name="android:\w+")(?: format="[^"]*")?', r"<attr \1", text)
    text = re.sub(r'<attr name="android:alpha"\s*>.*?</attr>', "", text, flags=re.S)
    return expand_macros(text, macros)


def expand_macros(text, macros):
    return re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), text)


def mend_xml(text, attrs, macros):
    def attr_ok(m):
        return m.group(0) if m.group(1) in attrs else ""
    text = re.sub(r'\s+android:(\w+)="[^"]*"', attr_ok, text)
    text = re.sub(r'"@id/', '"@+id/', text)
    return expand_macros(text, macros)


def copy_res(z, name, attrs):
    dest = os.path.join(res_out, name)
    entries = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
    macros = {}
    for e in entries:
        if e.startswith("res/values") and e.endswith(".xml"):
            for k, v in re.findall(r'<macro name="(\w+)">(.*?)</macro>', z.read(e).decode("utf-8")):
                macros[k] = v
    for e in entries:
        folder = e.split("/")[1]
        version = re.search(r"-v(\d+)", folder)
        if version and int(version.group(1)) > 29:
            continue
        data = z.read(e)
        if e.endswith(".xml"):
            text = data.decode("utf-8")
            if "aapt:attr" in text:
                text = extract_inline(text, dest, folder, os.path.basename(e)[:-4])
            text = mend_values(text, attrs, macros) if folder.startswith("values") else mend_xml(text, attrs, macros)
            data = text.encode("utf-8")
        path = os.path.join(dest, e[len("res/"):])
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "wb") as f:
            f.write(data)
    return dest if entries else None


def extract_inline(text, dest, folder, name):
    """Moves each inline <aapt:attr> child into a resource file of its own, innermost first."""
    doc = minidom.parseString(text.encode("utf-8"))
    root = doc.documentElement
    spaces = {k: v for k, v in root.attributes.items() if k.startswith("xmlns:") and k != "xmlns:aapt"}
    for n, node in enumerate(reversed(doc.getElementsByTagName("aapt:attr"))):
        child = [c for c in node.childNodes if c.nodeType == c.ELEMENT_NODE][0]
        kind = {"objectAnimator": "animator", "set": "animator", "animator": "animator",
                "gradient": "drawable"}.get(child.tagName, "drawable")
        own = "%s__%d" % (name, n)
        for k, v in spaces.items():
            child.setAttribute(k, v)
        path = os.path.join(dest, kind, own + ".xml")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w", encoding="utf-8") as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>' + child.toxml())
        node.parentNode.setAttribute(node.getAttribute("name"), "@%s/%s" % (kind, own))
        node.parentNode.removeChild(node)
    root.removeAttribute("xmlns:aapt")
    return doc.documentElement.toxml()


def parse_symbols(path):
    """aapt's R.txt: {(type, name): (java_type, value)}"""
    symbols = {}
    with open(path) as f:
        for line in f:
            java_type, kind, name, value = line.rstrip("\n").split(" ", 3)
            symbols[(kind, name)] = (java_type, value)
    return symbols


def write_r(package, symbols, keys):
    by_kind = {}
    for key in keys:
        if key not in symbols and key[0] == "styleable" and "_android_" in key[1]:
            # an android: attribute the API 29 framework lacks (android:lStar) stands as the
            # library's own attribute of that name
            own = (key[0], key[1].replace("_android_", "_"))
            if own in symbols:
                symbols[key] = symbols[own]
        if key in symbols:
            by_kind.setdefault(key[0], []).append(key[1])
    lines = ["package %s;" % package, "", "public final class R {"]
    for kind in sorted(by_kind):
        lines.append("    public static final class %s {" % kind)
        for name in sorted(by_kind[kind]):
            java_type, value = symbols[(kind, name)]
            lines.append("        public static final %s %s = %s;" % (java_type, name, value))
        lines.append("    }")
    lines.append("}")
    path = os.path.join(r_out, package.replace(".", "/"), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("\n".join(lines) + "\n")


def main():
    attrs = framework_attrs()
    shutil.rmtree(res_out, ignore_errors=True)
    shutil.rmtree(r_out, ignore_errors=True)
    main_aars = sorted(glob.glob(os.path.join(target, "aars", "*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    res_dirs, aar_symbols = [], {}
    for aar in main_aars:
        unzip_classes(aar, classes)
        with zipfile.ZipFile(aar) as z:
            name = os.path.basename(aar)[:-4]
            d = copy_res(z, name, attrs)
            if d:
                res_dirs.append(d)
            if "R.txt" in z.namelist():
                keys = [tuple(l.split(" ", 3)[1:3]) for l in z.read("R.txt").decode().splitlines() if l]
                aar_symbols.setdefault(aar_package(z), []).extend(keys)
    for aar in glob.glob(os.path.join(target, "aars-test", "*.aar")):
        if os.path.basename(aar) not in main_names:
            unzip_classes(aar, test_classes)

    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-M", manifest, "-I", FRAMEWORK,
           "-F", os.path.join(target, "resources.apk"), "-J", os.path.join(target, "aapt-r"),
           "--output-text-symbols", target]
    for d in [os.path.join(base, "src/main/res")] + res_dirs:
        if os.path.isdir(d):
            cmd += ["-S", d]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    os.makedirs(os.path.join(target, "aapt-r"), exist_ok=True)
    subprocess.run(cmd, check=True)

    symbols = parse_symbols(os.path.join(target, "R.txt"))
    for package in APP_PACKAGES:
        write_r(package, symbols, symbols.keys())
    for package, keys in aar_symbols.items():
        if package not in APP_PACKAGES:
            write_r(package, symbols, keys)

    config = os.path.join(test_classes, "com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.apk"))
        f.write("android_custom_package=%s\n" % APP_PACKAGES[0])


main()
