// Android resource step for the plain-Maven build (run by pom.xml with `java tools/AndroidResources.java`,
// JDK single-file source launch; no dependencies beyond the JDK and Debian's aapt).
//
//  1. unzips every AAR that maven-dependency-plugin copied to target/aars (test AARs: target/test-aars):
//     classes.jar + libs/*.jar contents -> target/classes (target/test-classes), res/ + manifest -> work dir
//  2. makes the AAR and app resources digestible for aapt 1 (Debian's aapt, API 29 framework-res.apk):
//     - drops library resource folders qualified -v30 and higher (API 30+ framework references)
//     - <id name=".."/> -> <item type="id" name=".."/>; <macro> definitions inlined into @macro/ uses
//     - <dimen>30%</dimen> -> <item type="dimen">30%</item>; format="" removed from android: attrs in styleables
//     - android: attrs in <declare-styleable> unknown to the framework-res (lStar) removed, and re-added to the
//       generated R.styleable arrays afterwards with their real ids (read from android-all's android.R$attr)
//     - "@id/x" -> "@+id/x" in non-values XML (aapt 1 rejects forward references)
//     - app res/navigation/*.xml -> staged as res/xml/*.xml (aapt 1 has no 'navigation' type); @navigation/ ->
//       @xml/; R.navigation.<name> is added to the app's R.java with the same ids
//  3. runs aapt package: R.java for the app package and every AAR package with resources (--extra-packages)
//     into the generated-sources dir, and the compiled resource APK for Robolectric
//  4. writes com/android/tools/test_config.properties into target/test-classes
//  --extra-packages P: aapt also writes R for P (the app's own base module, com.dalnonia.base.R)
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidResources {
  static final int MAX_API = 29; // API level of /usr/share/android-framework-res/framework-res.apk

  public static void main(String[] a) throws Exception {
    Map<String, String> o = new HashMap<>();
    for (int i = 0; i + 1 < a.length; i += 2) o.put(a[i].replaceFirst("^--", ""), a[i + 1]);
    Path target = Paths.get(o.get("target")), base = Paths.get(o.get("basedir"));
    String pkg = o.get("package"), framework = o.get("framework"), androidJar = o.get("android-jar");
    Path work = target.resolve("android"), gen = Paths.get(o.get("gen")), apk = Paths.get(o.get("apk"));
    Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
    deleteTree(work);
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(classes);
    Files.createDirectories(testClasses);

    // 1. unzip AARs
    List<Path> libs = new ArrayList<>();
    for (Path aar : list(target.resolve("aars"), ".aar")) libs.add(unpackAar(aar, work.resolve("aars"), classes));
    for (Path aar : list(target.resolve("test-aars"), ".aar")) unpackAar(aar, work.resolve("test-aars"), testClasses);

    // 2. fix resources
    Set<String> fwAttrs = frameworkAttrs(framework);
    Map<String, String> macros = new HashMap<>();
    for (Path lib : libs) for (Path f : xmlFiles(lib.resolve("res"))) if (isValues(f)) {
      Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL).matcher(read(f));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    Map<String, Set<String>> removedFw = new TreeMap<>(); // styleable -> android attrs removed
    List<Path> resDirs = new ArrayList<>();
    List<String> extraPackages = new ArrayList<>();
    for (Path lib : libs) {
      Path res = lib.resolve("res");
      if (!Files.isDirectory(res)) continue;
      try (Stream<Path> s = Files.list(res)) {
        for (Path d : s.collect(Collectors.toList())) {
          Matcher m = Pattern.compile("-v(\\d+)(-|$)").matcher(d.getFileName().toString());
          if (m.find() && Integer.parseInt(m.group(1)) > MAX_API) deleteTree(d);
        }
      }
      for (Path f : xmlFiles(res)) fixXml(f, macros, fwAttrs, removedFw);
      resDirs.add(res);
    }
    // app resources: staged copy (navigation -> xml)
    Path appRes = work.resolve("app-res");
    Set<String> navNames = new TreeSet<>();
    Path srcRes = base.resolve("src/main/res");
    for (Path f : walk(srcRes)) {
      Path rel = srcRes.relativize(f);
      String dir = rel.getParent() == null ? "" : rel.getParent().toString();
      if (dir.equals("navigation") || dir.startsWith("navigation-")) {
        rel = Paths.get(dir.replaceFirst("^navigation", "xml")).resolve(rel.getFileName());
        navNames.add(f.getFileName().toString().replaceFirst("\\.xml$", ""));
      }
      Path dst = appRes.resolve(rel);
      Files.createDirectories(dst.getParent());
      if (f.toString().endsWith(".xml")) {
        String s = read(f).replace("@navigation/", "@xml/");
        if (!isValues(f)) s = s.replace("\"@id/", "\"@+id/");
        Files.writeString(dst, s, StandardCharsets.UTF_8);
      } else Files.copy(f, dst);
    }

    // 3. aapt
    Files.createDirectories(apk.getParent());
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework, "-S", appRes.toString()));
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    Path assets = base.resolve("src/main/assets");
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); } // packed into the apk that Robolectric reads
    if (o.containsKey("extra-packages")) { cmd.add("--extra-packages"); cmd.add(o.get("extra-packages")); } // the app's base module R
    cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new RuntimeException("aapt failed, command in " + work.resolve("aapt-command.txt"));

    // post-process the app's R.java, then derive each library's R from its R.txt (as the Android Gradle plugin does)
    Map<String, Integer> fwIds = frameworkIds(androidJar, removedFw);
    Path appR = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    String s = read(appR).replaceAll("(?s)\\s*/\\*\\*.*?\\*/", ""); // drop aapt's javadoc (size)
    for (Map.Entry<String, Set<String>> e : removedFw.entrySet()) s = addStyleableAttrs(s, e.getKey(), e.getValue(), fwIds);
    if (!navNames.isEmpty()) s = addNavigation(s, navNames);
    Files.writeString(appR, s, StandardCharsets.UTF_8);
    Map<String, Map<String, String>> decls = new HashMap<>(); // type -> name -> java declaration
    Matcher cm = Pattern.compile("(?s)public static final class (\\w+) \\{(.*?)\\n    \\}").matcher(s);
    while (cm.find()) {
      Map<String, String> t = decls.computeIfAbsent(cm.group(1), k -> new HashMap<>());
      Matcher dm = Pattern.compile("(?s)public static final int(\\[\\])? (\\w+) ?= ?(\\{.*?\\}|[0-9a-fx]+);").matcher(cm.group(2));
      while (dm.find()) t.put(dm.group(2), dm.group());
    }
    int missing = 0;
    for (Path lib : libs) {
      Path rtxt = lib.resolve("R.txt");
      if (!Files.exists(rtxt)) continue;
      String libPkg = manifestPackage(lib);
      if (libPkg == null || libPkg.equals(pkg)) continue;
      Map<String, Set<String>> out = new TreeMap<>();
      for (String l : Files.readAllLines(rtxt)) {
        String[] f = l.trim().split("\\s+");
        if (f.length < 3) continue;
        String d = decls.getOrDefault(f[1], Map.of()).get(f[2]);
        if (d == null) { missing++; continue; }
        out.computeIfAbsent(f[1], k -> new LinkedHashSet<>()).add(d);
      }
      if (out.isEmpty()) continue;
      StringBuilder sb = new StringBuilder("package " + libPkg + ";\n\npublic final class R {\n    private R() {}\n");
      for (Map.Entry<String, Set<String>> e : out.entrySet()) {
        sb.append("    public static final class ").append(e.getKey()).append(" {\n        private ").append(e.getKey()).append("() {}\n");
        for (String d : e.getValue()) sb.append("        ").append(d).append('\n');
        sb.append("    }\n");
      }
      Path r = gen.resolve(libPkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(r.getParent());
      Files.writeString(r, sb.append("}\n").toString(), StandardCharsets.UTF_8);
      extraPackages.add(libPkg);
    }
    if (missing > 0) System.out.println("[android-resources] " + missing + " R.txt symbols not in the app's R (resources dropped with -v30+ folders)");

    // 4. Robolectric build-system properties
    Path props = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(props.getParent());
    Files.writeString(props, "android_resource_apk=" + apk.toAbsolutePath() + "\n"
        + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
        + "android_custom_package=" + pkg + "\n");
    System.out.println("[android-resources] " + libs.size() + " AARs, " + resDirs.size() + " with resources, R for "
        + (extraPackages.size() + 1) + " packages, removed framework attrs re-added: " + removedFw);
  }

  static Path unpackAar(Path aar, Path into, Path classesOut) throws IOException {
    Path dir = into.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
    Files.createDirectories(dir);
    try (ZipFile z = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          try (InputStream in = z.getInputStream(e)) { unzipJar(in, classesOut); }
        } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
          Path dst = dir.resolve(n);
          Files.createDirectories(dst.getParent());
          try (InputStream in = z.getInputStream(e)) { Files.copy(in, dst, StandardCopyOption.REPLACE_EXISTING); }
        }
      }
    }
    return dir;
  }

  static void unzipJar(InputStream in, Path out) throws IOException {
    ZipInputStream zin = new ZipInputStream(in);
    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
      String n = e.getName();
      if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
      Path dst = out.resolve(n).normalize();
      if (!dst.startsWith(out)) continue;
      Files.createDirectories(dst.getParent());
      if (!Files.exists(dst)) Files.copy(zin, dst);
    }
  }

  static void fixXml(Path f, Map<String, String> macros, Set<String> fwAttrs, Map<String, Set<String>> removedFw) throws IOException {
    String s = read(f), o = s;
    if (isValues(f)) {
      s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
      s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
      s = s.replaceAll("(?s)\\s*<macro name=\"[^\"]+\">.*?</macro>", "");
      s = s.replaceAll("<dimen name=\"([^\"]+)\">\\s*(-?[0-9.]+%p?)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
      s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
      s = s.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
      Matcher m = Pattern.compile("(?s)<declare-styleable name=\"([^\"]+)\">.*?</declare-styleable>").matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String block = m.group(), styleable = m.group(1);
        Matcher am = Pattern.compile("<attr name=\"android:([A-Za-z0-9_]+)\"\\s*/>").matcher(block);
        StringBuilder bb = new StringBuilder();
        while (am.find()) {
          if (fwAttrs.contains(am.group(1))) continue;
          removedFw.computeIfAbsent(styleable, k -> new TreeSet<>()).add(am.group(1));
          am.appendReplacement(bb, "");
        }
        am.appendTail(bb);
        m.appendReplacement(sb, Matcher.quoteReplacement(bb.toString()));
      }
      m.appendTail(sb);
      s = sb.toString();
    } else {
      s = s.replace("\"@id/", "\"@+id/");
    }
    for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
      Matcher mm = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
      StringBuilder sb = new StringBuilder();
      while (mm.find()) mm.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(mm.group(1), mm.group())));
      mm.appendTail(sb);
      s = sb.toString();
    }
    if (!s.equals(o)) Files.writeString(f, s, StandardCharsets.UTF_8);
  }

  // R.styleable.X gets the attrs aapt could not link, with their real framework ids, in id order (as aapt sorts).
  static String addStyleableAttrs(String r, String styleable, Set<String> attrs, Map<String, Integer> ids) {
    Matcher am = Pattern.compile("(public static final int\\[\\] " + styleable + " = \\{)([^}]*)(\\})").matcher(r);
    if (!am.find()) return r;
    List<Integer> vals = new ArrayList<>();
    for (String v : am.group(2).split(",")) if (!v.isBlank()) vals.add(Integer.decode(v.trim()));
    Map<Integer, String> names = new HashMap<>();
    Matcher im = Pattern.compile("public static final int " + styleable + "_([A-Za-z0-9_]+) = (\\d+);").matcher(r);
    while (im.find()) names.put(Integer.parseInt(im.group(2)), im.group(1));
    List<Map.Entry<Integer, String>> all = new ArrayList<>();
    for (int i = 0; i < vals.size(); i++) all.add(Map.entry(vals.get(i), names.get(i)));
    for (String a : attrs) all.add(Map.entry(ids.get(a), "android_" + a));
    all.sort(Comparator.comparingLong(e -> e.getKey() & 0xffffffffL));
    String arr = all.stream().map(e -> String.format("0x%08x", e.getKey())).collect(Collectors.joining(", "));
    r = r.substring(0, am.start(2)) + "\n            " + arr + "\n        " + r.substring(am.end(2));
    r = r.replaceAll("\\s*public static final int " + styleable + "_[A-Za-z0-9_]+ = \\d+;", "");
    StringBuilder consts = new StringBuilder();
    for (int i = 0; i < all.size(); i++)
      consts.append("\n        public static final int ").append(styleable).append('_').append(all.get(i).getValue()).append(" = ").append(i).append(';');
    int at = r.indexOf("};", r.indexOf("public static final int[] " + styleable + " = {")) + 2;
    return r.substring(0, at) + consts + r.substring(at);
  }

  static String addNavigation(String r, Set<String> navNames) {
    StringBuilder nav = new StringBuilder("    public static final class navigation {\n");
    for (String n : navNames) {
      Matcher m = Pattern.compile("public static final int " + n + "=(0x[0-9a-f]+);").matcher(r.substring(r.indexOf("public static final class xml {")));
      if (m.find()) nav.append("        public static final int ").append(n).append('=').append(m.group(1)).append(";\n");
    }
    nav.append("    }\n");
    int end = r.lastIndexOf('}');
    return r.substring(0, end) + nav + r.substring(end);
  }

  static Set<String> frameworkAttrs(String framework) throws Exception {
    Process p = new ProcessBuilder("aapt", "dump", "resources", framework).redirectError(ProcessBuilder.Redirect.DISCARD).start();
    Set<String> out = new HashSet<>();
    try (BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      Matcher m = Pattern.compile("android:attr/([A-Za-z0-9_]+)").matcher("");
      for (String l; (l = br.readLine()) != null; ) if (m.reset(l).find()) out.add(m.group(1));
    }
    p.waitFor();
    if (out.isEmpty()) throw new RuntimeException("no attrs read from " + framework);
    return out;
  }

  static Map<String, Integer> frameworkIds(String androidJar, Map<String, Set<String>> removed) throws Exception {
    Map<String, Integer> ids = new HashMap<>();
    if (removed.isEmpty()) return ids;
    try (URLClassLoader cl = new URLClassLoader(new URL[] {Paths.get(androidJar).toUri().toURL()}, null)) {
      Class<?> attr = Class.forName("android.R$attr", false, cl);
      for (Set<String> s : removed.values()) for (String n : s) ids.put(n, attr.getField(n).getInt(null));
    }
    return ids;
  }

  static String manifestPackage(Path lib) throws IOException {
    Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(read(lib.resolve("AndroidManifest.xml")));
    return pm.find() ? pm.group(1) : null;
  }

  static boolean isValues(Path f) { return f.getParent().getFileName().toString().startsWith("values"); }
  static String read(Path f) throws IOException { return Files.readString(f, StandardCharsets.UTF_8); }
  static List<Path> list(Path dir, String ext) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    return walk(dir).stream().filter(p -> p.toString().endsWith(ext)).sorted().collect(Collectors.toList());
  }
  static List<Path> xmlFiles(Path dir) throws IOException { return list(dir, ".xml"); }
  static List<Path> walk(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
  }
  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) { for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p); }
  }
}
