import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

/**
 * Links the app's and the libraries' resources with Debian's aapt into one resource apk (which Robolectric loads),
 * writes the app's R and an R class for each library package (from its R.txt, with this link's ids), and the
 * test_config.properties that points Robolectric at the apk and the manifest.
 * Usage: java AndroidResources.java AndroidManifest.xml res-dir assets-dir libraries.txt gen-dir out-dir
 */
public class AndroidResources {
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

  public static void main(String[] args) throws Exception {
    Path manifest = Path.of(args[0]).toAbsolutePath(), res = Path.of(args[1]), assets = Path.of(args[2]);
    List<String[]> libs = new ArrayList<>();
    for (String line : Files.readAllLines(Path.of(args[3]))) {
      if (!line.isBlank()) libs.add(line.split("\t", -1));
    }
    Path gen = Path.of(args[4]), out = Path.of(args[5]).toAbsolutePath();
    Files.createDirectories(gen);
    Files.createDirectories(out);

    // API 29's framework lacks android:lStar (androidx.core 1.7+ names it): a one-attribute package at its real id.
    Path extra = out.resolve("framework-extra.apk");
    if (!Files.exists(extra)) {
      Path dir = out.resolve("framework-extra");
      Files.createDirectories(dir.resolve("res/values"));
      Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest package=\"android\"/>\n");
      Files.writeString(dir.resolve("res/values/public.xml"), "<resources><attr name=\"lStar\" format=\"float\"/>"
          + "<public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/></resources>\n");
      run("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
          "-S", dir.resolve("res").toString(), "-I", FRAMEWORK, "-F", extra.toString());
    }

    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", FRAMEWORK, "-I", extra.toString(), "-S", res.toString()));
    for (String[] lib : libs) {
      if (!lib[1].isEmpty()) cmd.addAll(List.of("-S", lib[1]));
    }
    if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
    cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", out.toString(),
        "-F", out.resolve("resources.ap_").toString()));
    run(cmd.toArray(new String[0]));
    // The app holds its own Manifest class for the permissions its manifest declares.
    Files.deleteIfExists(gen.resolve("com/telnovan/huangmei/Manifest.java"));

    // Library R classes: each library's own symbols, with the ids of this link.
    Map<String, String> ids = new HashMap<>();
    for (String line : Files.readAllLines(out.resolve("R.txt"))) {
      String[] p = line.split(" ", 4);
      if (p.length == 4) ids.put(p[1] + " " + p[2], p[0] + " " + p[3]);
    }
    String appPackage = new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8)
        .replaceAll("(?s).*package=\"([^\"]+)\".*", "$1");
    Set<String> done = new HashSet<>(Set.of(appPackage));
    for (String[] lib : libs) {
      if (lib[2].isEmpty() || !done.add(lib[0])) continue;
      Map<String, StringBuilder> types = new TreeMap<>();
      for (String line : Files.readAllLines(Path.of(lib[2]))) {
        String[] p = line.split(" ", 4);
        if (p.length < 3) continue;
        String value = ids.get(p[1] + " " + p[2]);
        if (value == null) continue;
        String[] v = value.split(" ", 2);
        types.computeIfAbsent(p[1], k -> new StringBuilder()).append("    public static final ").append(v[0])
            .append(' ').append(p[2]).append(" = ").append(v[1]).append(";\n");
      }
      StringBuilder java = new StringBuilder("package " + lib[0] + ";\n\npublic final class R {\n");
      for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
        java.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
      }
      Path file = gen.resolve(lib[0].replace('.', '/')).resolve("R.java");
      Files.createDirectories(file.getParent());
      Files.writeString(file, java.append("}\n"));
    }

    Path config = out.resolve("test-config/com/android/tools/test_config.properties");
    Files.createDirectories(config.getParent());
    Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk="
        + out.resolve("resources.ap_") + "\nandroid_custom_package=" + appPackage + "\n");
  }

  static void run(String... cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
  }
}
