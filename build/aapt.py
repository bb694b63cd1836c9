#!/usr/bin/env python3
"""Android packaging steps of the Maven build (pom.xml runs this in generate-sources).

Usage: aapt.py <project dir> <target dir>

1. Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}: classes.jar
   (and libs/*.jar) into target/classes or target/test-classes, res/ and R.txt aside.
2. Rewrites the library resources that Debian's aapt (aapt1) cannot read.
3. Pins the app's resources to the ids of the committed R.java (res/values/public.xml) and runs
   aapt against Debian's framework-res.apk: target/resources.ap_ and target/aapt/R.txt.
4. Writes an R class for each library package, its names from the library's R.txt and its values
   from the final table, into target/generated-sources/r.
5. Writes com/android/tools/test_config.properties for Robolectric.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.drasavan.legacyphotoframe'
MAX_API = 29  # framework-res.apk is API 29: folders qualified above it are left out


def unpack(aar, classes_dir, into):
    with zipfile.ZipFile(aar) as z:
        z.extractall(into)
    jars = [os.path.join(into, 'classes.jar')] + glob.glob(os.path.join(into, 'libs', '*.jar'))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir)


def manifest_package(path):
    return re.search(r'package="([^"]+)"', open(path, encoding='utf-8').read()).group(1)


def api_level(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0


def collect_macros(res_dirs):
    macros = {}
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>',
                                          open(path, encoding='utf-8').read()):
                macros[name] = value.strip()
    return macros


def rewrite(text, folder, macros):
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
    if folder.startswith('values'):
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
        text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                      r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
        # android:lStar is API 31: core's ColorStateListItem keeps an R field of that name.
        text = text.replace('<attr name="android:lStar"/>',
                            '<attr name="android_lStar" format="float"/>')
    if folder.startswith('layout'):
        text = text.replace('"@id/', '"@+id/')
    return text


def copy_library_res(src, dst, macros):
    for folder in sorted(os.listdir(src)):
        if api_level(folder) > MAX_API:
            continue
        os.makedirs(os.path.join(dst, folder))
        for name in os.listdir(os.path.join(src, folder)):
            source, target = os.path.join(src, folder, name), os.path.join(dst, folder, name)
            if name.endswith('.xml'):
                text = rewrite(open(source, encoding='utf-8').read(), folder, macros)
                open(target, 'w', encoding='utf-8').write(text)
            else:
                shutil.copy(source, target)


def committed_ids(r_java):
    """{(type, name): id} of the committed R.java."""
    ids, kind = {}, None
    for line in open(r_java, encoding='utf-8'):
        m = re.search(r'class (\w+) \{', line)
        if m:
            kind = m.group(1)
        m = re.search(r'public static int (\w+) = (0x[0-9a-f]+);', line)
        if m:
            ids[(kind, m.group(1))] = m.group(2)
    return ids


def defined_resources(res):
    """{(type, R field name): resource name} of the resources that the app's res/ defines."""
    found = {}
    for path in glob.glob(os.path.join(res, '*', '*')):
        folder, name = path.split(os.sep)[-2:]
        kind = folder.split('-')[0]
        text = open(path, encoding='utf-8').read() if name.endswith('.xml') else ''
        for ident in re.findall(r'@\+id/(\w+)', text):
            found[('id', ident)] = ident
        if kind != 'values':
            found[(kind, name.split('.')[0])] = name.split('.')[0]
            continue
        for tag, attrs in re.findall(r'<([\w-]+)((?:\s+[\w:]+="[^"]*")*)\s*/?>', text):
            name_attr = re.search(r'\bname="([^"]+)"', attrs)
            if not name_attr or tag in ('attr', 'declare-styleable', 'public'):
                continue
            if tag == 'item':
                kind_attr = re.search(r'\btype="(\w+)"', attrs)
                if not kind_attr:
                    continue
                tag = kind_attr.group(1)
            tag = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
            found[(tag, name_attr.group(1).replace('.', '_'))] = name_attr.group(1)
    return found


def write_pins(app_res, r_java):
    ids = committed_ids(r_java)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Made by build/aapt.py -->',
             '<resources>']
    for (kind, field), name in sorted(defined_resources(app_res).items()):
        if (kind, field) in ids:
            if kind == 'id':
                lines.append(f'    <item type="id" name="{name}"/>')
            lines.append(f'    <public type="{kind}" name="{name}" id="{ids[(kind, field)]}"/>')
    lines.append('</resources>')
    open(os.path.join(app_res, 'values', 'public.xml'), 'w', encoding='utf-8').write(
        '\n'.join(lines) + '\n')


def read_symbols(path):
    """{(type, name): value} of an R.txt; styleable arrays keep their text."""
    symbols = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = parts[3].strip()
    return symbols


def write_library_r(package, library_symbols, final, out_dir):
    kinds = {}
    for (kind, name), value in sorted(library_symbols.items()):
        kinds.setdefault(kind, []).append((name, value))
    body = [f'package {package};', '', '/** Made by build/aapt.py from the final R.txt. */',
            'public final class R {', '  private R() {}']
    for kind, entries in sorted(kinds.items()):
        body.append(f'  public static final class {kind} {{')
        for name, value in entries:
            final_value = final.get((kind, name))
            if value.startswith('{'):
                array = final_value if final_value is not None else '{ }'
                body.append(f'    public static final int[] {name} = {array};')
            else:
                body.append(f'    public static final int {name} = {final_value or "0"};')
        body.append('  }')
    body.append('}')
    path = os.path.join(out_dir, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write('\n'.join(body) + '\n')


def main():
    project, target = sys.argv[1], sys.argv[2]
    unpacked = os.path.join(target, 'aar-unpacked')
    library_res = os.path.join(target, 'aar-res')
    app_res = os.path.join(target, 'app-res')
    symbols_dir = os.path.join(target, 'aapt')
    r_sources = os.path.join(target, 'generated-sources', 'r')
    for path in (unpacked, library_res, app_res, symbols_dir, r_sources):
        shutil.rmtree(path, ignore_errors=True)

    libraries = []
    for scope, classes in (('main', 'classes'), ('test', 'test-classes')):
        for aar in sorted(glob.glob(os.path.join(target, 'aar', scope, '*.aar'))):
            into = os.path.join(unpacked, os.path.basename(aar)[:-4])
            unpack(aar, os.path.join(target, classes), into)
            if scope == 'main':
                libraries.append(into)

    with_res = [lib for lib in libraries if os.path.isdir(os.path.join(lib, 'res'))]
    macros = collect_macros(os.path.join(lib, 'res') for lib in with_res)
    for lib in with_res:
        copy_library_res(os.path.join(lib, 'res'),
                         os.path.join(library_res, os.path.basename(lib)), macros)

    shutil.copytree(os.path.join(project, 'src', 'main', 'res'), app_res)
    write_pins(app_res, os.path.join(project, 'src', 'main', 'java', *PACKAGE.split('.'), 'R.java'))

    os.makedirs(symbols_dir)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', os.path.join(project, 'src', 'main', 'AndroidManifest.xml'),
               '-I', FRAMEWORK, '-S', app_res]
    for lib in with_res:
        command += ['-S', os.path.join(library_res, os.path.basename(lib))]
    command += ['-J', symbols_dir, '--output-text-symbols', symbols_dir,
                '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(command, check=True)

    final = read_symbols(os.path.join(symbols_dir, 'R.txt'))
    packages = {}
    for lib in libraries:
        r_txt = os.path.join(lib, 'R.txt')
        if os.path.exists(r_txt):
            package = manifest_package(os.path.join(lib, 'AndroidManifest.xml'))
            packages.setdefault(package, {}).update(read_symbols(r_txt))
    for package, symbols in packages.items():
        if symbols:
            write_library_r(package, symbols, final, r_sources)

    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as out:
        out.write(f'android_merged_manifest={project}/src/main/AndroidManifest.xml\n'
                  f'android_resource_apk={target}/resources.ap_\n'
                  f'android_custom_package={PACKAGE}\n')


if __name__ == '__main__':
    main()
