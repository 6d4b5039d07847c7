/*
 * Turns a list of AAR archives into a single classes folder plus one resource folder per AAR. For
 * each AAR, unjar copies the entries of its class jars into the shared classes folder and collects
 * META-INF/services files in a map. Non-XML res files are copied at once. XML res files are held
 * in memory until the archive is read, then passed through rewrite with the macros gathered from
 * that AAR's values files. The merged service files and libraries.txt are written after all AARs,
 * and the stamp comes last, so a run that stops midway is redone in full next time.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Unpacks the AARs named in a class-path file: classes.jar and libs/*.jar into a classes folder, and res/ (rewritten
 * for Debian's aapt 1) with R.txt into one folder per AAR. Writes libraries.txt: package TAB res folder TAB R.txt.
 * Usage: java AarClasses.java aar-classpath.txt target/classes target/aar-res
 */
public class AarClasses {
  /**
   * A res folder is skipped whole when apiOf finds a -v qualifier above this level.
   */
  static final int MAX_API = 29;

  public static void main(String[] args) throws Exception {
    String list = Files.readString(Path.of(args[0])).trim();
    Path classes = Path.of(args[1]);
    Path resOut = Path.of(args[2]);
    Path stamp = resOut.resolve("aar-classpath.stamp");
    // Nothing is done when the stamp holds exactly this list and the classes folder exists; an
    // emptied resource folder alone does not trigger a rebuild.
    if (Files.exists(stamp) && Files.readString(stamp).equals(list) && Files.exists(classes)) return;
    Files.createDirectories(classes);
    Files.createDirectories(resOut);
    // Keyed by entry path; the TreeMap makes the merged service files come out in sorted order.
    Map<String, ByteArrayOutputStream> services = new TreeMap<>();
    StringBuilder libraries = new StringBuilder();
    for (String aar : list.split(File.pathSeparator)) {
      if (aar.isBlank()) continue;
      Path file = Path.of(aar);
      // The folder is named from the directory three levels above the AAR plus its name without
      // .aar, so .../androidx/core/core/1.7.0/core-1.7.0.aar gives core_core-1.7.0; the path needs
      // at least three parent directories.
      String name = file.getParent().getParent().getParent().getFileName() + "_"
          + file.getFileName().toString().replaceAll("\\.aar$", "");
      Path dir = resOut.resolve(name);
      String pkg = null;
      boolean hasRes = false, hasRtxt = false;
      // Every macro of the AAR must be known before any XML file is rewritten, which is why the
      // XML text waits in resFiles for the second pass.
      Map<String, String> macros = new HashMap<>();
      List<String[]> resFiles = new ArrayList<>();
      try (ZipFile zip = new ZipFile(aar)) {
        for (ZipEntry e : Collections.list(zip.entries())) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            unjar(zip.getInputStream(e), classes, services);
          } else if (n.equals("AndroidManifest.xml")) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip, e));
            if (m.find()) pkg = m.group(1);
          } else if (n.equals("R.txt")) {
            Files.createDirectories(dir);
            Files.copy(zip.getInputStream(e), dir.resolve("R.txt"), StandardCopyOption.REPLACE_EXISTING);
            hasRtxt = true;
          } else if (n.startsWith("res/")) {
            String folder = n.split("/")[1];
            if (apiOf(folder) > MAX_API) continue;
            String text = n.endsWith(".xml") ? read(zip, e) : null;
            if (text != null && folder.startsWith("values")) {
              Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(text);
              while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
            resFiles.add(new String[] {n, text});
            if (text == null) {
              Path out = dir.resolve(n);
              Files.createDirectories(out.getParent());
              Files.copy(zip.getInputStream(e), out, StandardCopyOption.REPLACE_EXISTING);
            }
            hasRes = true;
          }
        }
      }
      for (String[] f : resFiles) {
        if (f[1] == null) continue;
        Path out = dir.resolve(f[0]);
        Files.createDirectories(out.getParent());
        Files.writeString(out, rewrite(f[1], f[0].split("/")[1].startsWith("values"), macros));
      }
      // The line is written only with a package and at least one of res or R.txt; a missing one
      // becomes an empty field, so every line keeps three tab-separated fields.
      if (pkg != null && (hasRes || hasRtxt)) {
        libraries.append(pkg).append('\t').append(hasRes ? dir.resolve("res") : "").append('\t')
            .append(hasRtxt ? dir.resolve("R.txt") : "").append('\n');
      }
    }
    for (Map.Entry<String, ByteArrayOutputStream> s : services.entrySet()) {
      Path out = classes.resolve(s.getKey());
      Files.createDirectories(out.getParent());
      Files.write(out, s.getValue().toByteArray());
    }
    Files.writeString(resOut.resolve("libraries.txt"), libraries);
    Files.writeString(stamp, list);
  }

  /** The API level of a res folder qualifier such as values-v31, or 0. */
  static int apiOf(String folder) {
    // The digits must be followed by a hyphen or the end: values-v31 gives 31, values-night-v27
    // gives 27, and values or drawable-xxhdpi give 0, so unqualified folders are kept.
    Matcher m = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
    return m.find() ? Integer.parseInt(m.group(1)) : 0;
  }

  /** aapt2-era syntax that aapt 1 rejects, rewritten to its older form. */
  static String rewrite(String xml, boolean values, Map<String, String> macros) {
    // With a macro m1 valued 4dp, element text @macro/m1< becomes 4dp< and the attribute value
    // "@macro/m1" becomes "4dp".
    for (Map.Entry<String, String> m : macros.entrySet()) {
      xml = xml.replace("@macro/" + m.getKey() + "<", m.getValue() + "<")
          .replace("\"@macro/" + m.getKey() + "\"", "\"" + m.getValue() + "\"");
    }
    if (values) {
      xml = xml.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
      xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
      xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
      xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
          .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1");
      xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
    } else {
      xml = xml.replace("\"@id/", "\"@+id/");
    }
    return xml;
  }

  static String read(ZipFile zip, ZipEntry e) throws IOException {
    try (InputStream in = zip.getInputStream(e)) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  static void unjar(InputStream raw, Path classes, Map<String, ByteArrayOutputStream> services) throws IOException {
    ZipInputStream jar = new ZipInputStream(raw);
    for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
      String n = e.getName();
      if (e.isDirectory()) continue;
      if (n.startsWith("META-INF/services/")) {
        // Each jar's copy is appended with a trailing newline, so copies a\nb and c become a, b
        // and c on separate lines instead of ending in bc.
        services.computeIfAbsent(n, k -> new ByteArrayOutputStream()).write(jar.readAllBytes());
        services.get(n).write('\n');
        continue;
      }
      if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) continue;
      Path out = classes.resolve(n);
      Files.createDirectories(out.getParent());
      Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
    }
  }
}
