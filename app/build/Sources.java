/*
 * Copies the .java and .kt files under each existing root into dest, keeping their paths relative
 * to the root, and skips any relative path listed in the comma-separated second argument. A file
 * is recopied only when its size or modification time differs from the existing copy, and the copy
 * takes the source's time so the check holds on the next run. After the copies, any file in dest
 * not produced in this run is deleted.
 */
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Mirrors the source roots into one folder for the compilers, leaving out the files the pom still keeps out of the
 * build. Usage: java Sources.java dest "a/B.kt,c/D.java" root...
 */
public class Sources {
  public static void main(String[] args) throws Exception {
    Path dest = Path.of(args[0]);
    Set<String> out = new HashSet<>();
    for (String s : args[1].split(",")) if (!s.isBlank()) out.add(s.trim());
    Set<Path> wanted = new HashSet<>();
    for (int i = 2; i < args.length; i++) {
      Path root = Path.of(args[i]);
      if (!Files.isDirectory(root)) continue;
      List<Path> files;
      try (Stream<Path> s = Files.walk(root)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
      for (Path f : files) {
        String rel = root.relativize(f).toString();
        if (out.contains(rel) || !(rel.endsWith(".java") || rel.endsWith(".kt"))) continue;
        Path target = dest.resolve(rel);
        wanted.add(target);
        if (Files.exists(target) && Files.getLastModifiedTime(target).equals(Files.getLastModifiedTime(f))
            && Files.size(target) == Files.size(f)) continue;
        Files.createDirectories(target.getParent());
        Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
      }
    }
    if (Files.isDirectory(dest)) {
      try (Stream<Path> s = Files.walk(dest)) {
        for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!wanted.contains(f)) Files.delete(f);
      }
    }
  }
}
