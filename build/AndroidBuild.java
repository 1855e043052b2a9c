/*
 * Performs the Android-specific steps of a Maven build. main dispatches on the first argument to
 * one of four independent tasks. The res task is the involved one: it unpacks AARs into WORK/aars
 * with com.android.support last, edits their values XML (dedupAttrs), moves clashing support
 * layouts aside (renameSupportLayouts), runs aapt, and then edits the generated support R.java
 * files (patchSupportR). Those steps must run in that order, because each reads what the one
 * before it wrote. The helpers list, unzip and deleteTree are shared by all tasks, and unshade
 * rewrites class bytes through rewriteClass.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build helper run by exec-maven-plugin with the JDK's source launcher (java build/AndroidBuild.java ...).
 *
 *   classes <aar-files dir> <out dir>
 *       copies every AAR's classes.jar (and libs/*.jar) contents into one class directory.
 *   res <aar-files dir> <work dir> <AndroidManifest.xml> <app res dir> <aapt> <framework-res.apk> <appPackages a:b>
 *       unpacks the AARs' res/, drops duplicate enum/flag attr definitions (aapt1 rejects them), renames
 *       com.android.support layouts that clash with androidx ones, then runs aapt once:
 *       WORK/resources.ap_ plus WORK/generated-sources/r (R.java for the app packages and every AAR package).
 *       [<second manifest> <second apk name>]: one more resource apk from the same res/ (same ids), no R.
 *   sources <source dir> <left-out list> <out dir>
 *       copies the source tree less the files the list names (one path under the source dir a line, # comments).
 *   unshade <in.jar> <out.jar>
 *       rewrites org/jetbrains/kotlin/com/intellij -> com/intellij in every class (constant pool only),
 *       so a Gradle (embeddable-compiler) Kotlin compiler plugin loads in kotlin-maven-plugin.
 */
public class AndroidBuild {
  public static void main(String[] a) throws Exception {
    // An unknown task name ends the run with an IllegalArgumentException carrying that name.
    switch (a[0]) {
      case "classes" -> classes(Paths.get(a[1]), Paths.get(a[2]));
      // The second manifest and apk name are used only when both are given (more than nine
      // arguments); with just one of them, the run behaves as if neither were present.
      case "res" -> res(Paths.get(a[1]), Paths.get(a[2]), Paths.get(a[3]), Paths.get(a[4]), a[5], a[6], a[7],
          a.length > 9 ? Paths.get(a[8]) : null, a.length > 9 ? a[9] : null);
      case "sources" -> sources(Paths.get(a[1]), Paths.get(a[2]), Paths.get(a[3]));
      case "unshade" -> unshade(Paths.get(a[1]), Paths.get(a[2]));
      default -> throw new IllegalArgumentException(a[0]);
    }
  }

  // ---------------------------------------------------------------- classes
  /** Copies every AAR's classes.jar (and libs/*.jar) contents into one directory. */
  static void classes(Path aarFiles, Path out) throws IOException {
    Files.createDirectories(out);
    int n = 0;
    // AARs are taken in sorted name order and unzip replaces existing files, so when two jars hold
    // the same class path, the later AAR's copy remains.
    for (Path aar : list(aarFiles, ".aar")) {
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries()))
          if (e.getName().equals("classes.jar") || (e.getName().startsWith("libs/") && e.getName().endsWith(".jar"))) {
            unzip(z.getInputStream(e), out);
            // n counts jars, not classes: an AAR with classes.jar and two libs jars adds 3.
            n++;
          }
      }
    }
    System.out.println("[android-build] " + n + " AAR jars unpacked into " + out);
  }

  // ---------------------------------------------------------------- resources
  /** Unpacks the AARs' res/ and manifests, runs aapt once: resources.ap_ plus R.java for every app
   *  package (first one = manifest package) and every AAR package that has resources. */
  static void res(Path aarFiles, Path work, Path manifest, Path appRes, String aapt, String framework, String appPackages,
                  Path manifest2, String apk2) throws Exception {
    Path aars = work.resolve("aars"), gen = work.resolve("generated-sources/r");
    // Both trees are cleared because the copy below does not replace existing files and would fail
    // on a leftover from an earlier run; clearing also drops R.java files of AARs no longer
    // present.
    deleteTree(aars); deleteTree(gen);
    Files.createDirectories(gen);
    // The app's own res dir is always first: dedupAttrs never edits attrs in the first dir, and
    // aapt receives the -S dirs in this order.
    List<Path> resDirs = new ArrayList<>(List.of(appRes));
    // Element 0 must be the manifest's package, because only the rest go to --extra-packages and
    // patchSupportR reads element 0's R.java for the sv7_ ids.
    List<String> packages = new ArrayList<>(List.of(appPackages.split(":")));
    List<Path> aarList = list(aarFiles, ".aar");
    // androidx and the other libraries first, com.android.support last: where both define a name, the androidx one wins
    aarList.sort(Comparator.comparing((Path x) -> x.getFileName().toString().startsWith("com.android.support.")));
    for (Path aar : aarList) {
      // Each AAR gets one folder named after its file, e.g. com.android.support.foo.aar becomes
      // aars/com.android.support.foo; isSupport and supportPackages depend on that folder name.
      Path dir = aars.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          // Only resources, the symbol list and the manifest are extracted; class files are left
          // to the classes task.
          if (e.isDirectory() || !(n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) continue;
          Path o = dir.resolve(n).normalize();
          Files.createDirectories(o.getParent());
          try (InputStream in = z.getInputStream(e)) { Files.copy(in, o); }
        }
      }
      Path res = dir.resolve("res");
      // An absent or empty res folder is kept out of the -S list.
      if (Files.isDirectory(res)) try (Stream<Path> s = Files.list(res)) { if (s.findAny().isPresent()) resDirs.add(res); }
      Path rtxt = dir.resolve("R.txt");
      // An AAR adds an R package only when its R.txt is non-empty; the name is the first
      // package="..." in its manifest, added once even if several AARs share it.
      if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
        if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
      }
    }
    // Attr cleanup must run before the layout renaming appends its extra res dir and before aapt
    // reads any of these files.
    dedupAttrs(resDirs);
    Map<String, String> renamed = renameSupportLayouts(aars, resDirs);
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", framework, "-F", work.resolve("resources.ap_").toString(), "-J", gen.toString()));
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    Path assets = manifest.resolveSibling("assets");
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    // With a single app package this passes an empty list.
    cmd.add("--extra-packages"); cmd.add(String.join(":", packages.subList(1, packages.size())));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    // aapt's output is shown through inheritIO; a non-zero exit stops the build with the full
    // command in the message.
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
    patchSupportR(gen, packages.get(0), supportPackages(aars), renamed);
    if (manifest2 != null) {
      // The second command is copied from the first, so the -S dirs and their order are identical
      // and every resource gets the same id as in resources.ap_.
      List<String> cmd2 = new ArrayList<>(cmd);
      cmd2.set(cmd2.indexOf("-M") + 1, manifest2.toString());
      cmd2.set(cmd2.indexOf("-F") + 1, work.resolve(apk2).toString());
      int j = cmd2.indexOf("-J");
      // Index j is removed twice: the first call drops -J and the second drops the output dir that
      // slid into its place. The same holds for --extra-packages below.
      cmd2.remove(j); cmd2.remove(j);
      // remove with a String argument removes by value, so -m goes without an index lookup.
      cmd2.remove("-m");
      int e = cmd2.indexOf("--extra-packages");
      cmd2.remove(e); cmd2.remove(e);
      Process p2 = new ProcessBuilder(cmd2).inheritIO().start();
      if (p2.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd2));
    }
    // resDirs.size() includes the _support-renamed dir when any layout was moved.
    System.out.println("[android-build] aapt: " + aarList.size() + " AARs, " + resDirs.size() + " res dirs, R for "
        + packages.size() + " packages, " + renamed.size() + " support layouts renamed");
  }

  // ---------------------------------------------------------------- sources
  /** Copies the source tree less the files that the left-out list names. */
  static void sources(Path src, Path listFile, Path out) throws IOException {
    Set<String> left = new HashSet<>();
    for (String l : Files.readAllLines(listFile)) {
      // Everything from the first # on is a comment, and blank results are skipped; each entry is
      // a path relative to src, written with / separators.
      l = l.replaceFirst("#.*", "").trim();
      if (!l.isEmpty()) left.add(l);
    }
    // out is emptied first because Files.copy below fails on an existing file; this also keeps
    // files left out now from surviving an earlier run.
    deleteTree(out);
    int n = 0;
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        // Backslashes become / so list entries also match Windows paths.
        String rel = src.relativize(f).toString().replace('\\', '/');
        if (left.contains(rel)) continue;
        Path o = out.resolve(rel);
        Files.createDirectories(o.getParent());
        Files.copy(f, o);
        n++;
      }
    }
    // left.size() counts the list's entries, whether or not each one named an existing file.
    System.out.println("[android-build] " + n + " source files copied, " + left.size() + " left out");
  }

  static List<Path> list(Path dir, String suffix) throws IOException {
    // Matching is on the path string's suffix, and sorting by full path gives every task the same
    // order.
    try (Stream<Path> s = Files.list(dir)) { return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList()); }
  }

  /** aapt1 fails on an attr with a format or enum/flag values defined twice (e.g. by com.android.support and androidx twins).
   *  Keep the first definition in -S order; in later (unpacked AAR) folders drop top-level copies and
   *  turn copies inside declare-styleable into plain references. */
  static void dedupAttrs(List<Path> resDirs) throws Exception {
    // defined holds attr names kept from earlier dirs; here collects the current dir's and is
    // merged only after the dir is done, so repeats within one dir are left alone.
    Set<String> defined = new HashSet<>();
    var dbf = DocumentBuilderFactory.newInstance();
    var tf = TransformerFactory.newInstance();
    boolean first = true;
    for (Path res : resDirs) {
      List<Path> files;
      try (Stream<Path> s = Files.walk(res)) {
        // Only XML files directly in a values* folder (values, values-v21, ...) are read; sorting
        // fixes which file's definition counts as the first.
        files = s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml"))
            .sorted().collect(Collectors.toList());
      }
      Set<String> here = new HashSet<>();
      for (Path f : files) {
        Document doc = dbf.newDocumentBuilder().parse(f.toFile());
        boolean changed = false;
        NodeList idTags = doc.getElementsByTagName("id"); // aapt1: "Found tag id where item is expected"
        // The loop walks backwards because the NodeList is live: a replaced <id> leaves the list,
        // and walking forward would skip the next one. This conversion runs in every dir,
        // including the project's own.
        for (int i = idTags.getLength() - 1; i >= 0; i--) {
          Element e = (Element) idTags.item(i);
          if (!(e.getParentNode() instanceof Element r && r.getTagName().equals("resources"))) continue;
          Element item = doc.createElement("item");
          item.setAttribute("type", "id");
          item.setAttribute("name", e.getAttribute("name"));
          e.getParentNode().replaceChild(item, e);
          changed = true;
        }
        NodeList attrs = doc.getElementsByTagName("attr");
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
          Element e = (Element) attrs.item(i);
          String name = e.getAttribute("name");
          boolean topLevel = e.getParentNode() instanceof Element r && r.getTagName().equals("resources");
          // An attr counts as a definition when it has enum/flag children, a format, or sits at
          // top level. A bare attr inside declare-styleable only refers to one and is never
          // changed, and neither are android: attrs.
          if (name.startsWith("android:") || !(hasEnumOrFlag(e) || e.hasAttribute("format") || topLevel)) continue;
          // The first sighting of a name, in any dir, is kept and becomes what later dirs are
          // measured against.
          if (!defined.contains(name)) { here.add(name); continue; }
          if (first) continue; // never touch the project's own res
          changed = true;
          // Inside declare-styleable the attr stays but is emptied and loses its format, so the
          // styleable keeps its entry and refers to the earlier definition; e.g. <attr name="x"
          // format="dimension"/> becomes <attr name="x"/>.
          if (e.getParentNode() instanceof Element parent && parent.getTagName().equals("declare-styleable")) {
            while (e.hasChildNodes()) e.removeChild(e.getFirstChild());
            e.removeAttribute("format");
          } else {
            e.getParentNode().removeChild(e);
          }
        }
        // A file is rewritten, in UTF-8, only when it was edited.
        if (changed) {
          var t = tf.newTransformer();
          t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
          t.transform(new DOMSource(doc), new StreamResult(f.toFile()));
        }
      }
      // Only now do this dir's definitions count against the dirs that follow.
      defined.addAll(here);
      first = false;
    }
  }

  /** com.android.support and androidx define layouts of the same name (abc_screen_toolbar, ...) naming
   *  their own widget classes; one resource table keeps one of them. The androidx copy keeps the name; the
   *  support copy is renamed sv7_NAME (its @layout/ references too) and the support packages' R.layout.NAME
   *  is pointed at it after aapt, so android.support.v7 code inflates its own widgets. */
  static Map<String, String> renameSupportLayouts(Path aars, List<Path> resDirs) throws IOException {
    // Keys are folder/file, e.g. layout-v21/abc_screen_toolbar.xml, so a layout clashes only with
    // one in the same qualifier folder.
    Set<String> other = new HashSet<>(); // qualifier/name of layouts outside com.android.support
    for (Path r : resDirs) if (!isSupport(r)) for (Path f : layouts(r)) other.add(f.getParent().getFileName() + "/" + f.getFileName());
    // TreeMap gives a fixed order for the reference rewriting below.
    Map<String, String> renamed = new TreeMap<>();
    List<Path> moved = new ArrayList<>();
    // resDirs does not yet hold _support-renamed here, so only unpacked com.android.support AARs
    // are scanned.
    for (Path r : resDirs) if (isSupport(r)) for (Path f : layouts(r)) {
      String key = f.getParent().getFileName() + "/" + f.getFileName();
      if (!other.contains(key)) continue;
      String name = f.getFileName().toString().replaceFirst("\\.xml$", "");
      // The map is keyed by the bare layout name, which all qualifier folders of that name share.
      renamed.put(name, "sv7_" + name);
      moved.add(f);
    }
    // When nothing clashes, no extra res dir is added and patchSupportR returns at once.
    if (renamed.isEmpty()) return renamed;
    Path out = aars.resolve("_support-renamed/res");
    for (Path f : moved) {
      String text = Files.readString(f);
      // Only references closed by a quote, as in an attribute value "@layout/NAME", are rewritten,
      // so @layout/abc_x does not also hit @layout/abc_x_y.
      for (var e : renamed.entrySet()) text = text.replace("@layout/" + e.getKey() + "\"", "@layout/" + e.getValue() + "\"");
      // For example, aars/com.android.support.foo/res/layout/abc_screen_toolbar.xml becomes
      // aars/_support-renamed/res/layout/sv7_abc_screen_toolbar.xml.
      Path dest = out.resolve(f.getParent().getFileName().toString()).resolve("sv7_" + f.getFileName());
      Files.createDirectories(dest.getParent());
      Files.writeString(dest, text);
      // The original is deleted so aapt sees the name only in the androidx copy.
      Files.delete(f);
    }
    // The new dir is appended last to the caller's list, which the aapt command reads next; its
    // folder name does not start with com.android.support., so isSupport is false for it.
    resDirs.add(out);
    return renamed;
  }

  /**
   * Expects a path of the form aars/<aar name>/res; the test is on the AAR folder's name.
   */
  static boolean isSupport(Path resDir) { return resDir.getParent().getFileName().toString().startsWith("com.android.support."); }

  static List<Path> layouts(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      // This returns any XML under a layout* folder, in no fixed order.
      return s.filter(p -> p.getParent().getFileName().toString().startsWith("layout") && p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
  }

  static Set<String> supportPackages(Path aars) throws IOException {
    Set<String> pk = new HashSet<>();
    try (Stream<Path> s = Files.list(aars)) {
      // Every unpacked com.android.support AAR must hold an AndroidManifest.xml, or readString
      // throws.
      for (Path d : s.filter(d -> d.getFileName().toString().startsWith("com.android.support.")).collect(Collectors.toList())) {
        // This uses the same first package="..." match as res, so the names line up with the
        // R.java folders aapt made.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(d.resolve("AndroidManifest.xml")));
        if (m.find()) pk.add(m.group(1));
      }
    }
    return pk;
  }

  static void patchSupportR(Path gen, String appPackage, Set<String> supportPackages, Map<String, String> renamed) throws IOException {
    if (renamed.isEmpty()) return;
    Map<String, String> ids = new HashMap<>();
    // The pattern matches aapt's R.java field lines, and group 1 keeps the leading text so a
    // rewritten line keeps its indentation; the hex must be lower case.
    Pattern field = Pattern.compile("(\\s*public static final int )(\\w+)=(0x[0-9a-f]+);");
    for (String line : Files.readAllLines(gen.resolve(appPackage.replace('.', '/')).resolve("R.java"))) {
      Matcher m = field.matcher(line);
      if (m.matches() && m.group(2).startsWith("sv7_")) ids.put(m.group(2), m.group(3));
    }
    for (String pkg : supportPackages) {
      Path r = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
      // A support package that aapt wrote no R.java for is skipped.
      if (!Files.exists(r)) continue;
      List<String> out = new ArrayList<>();
      String cls = "";
      for (String line : Files.readAllLines(r)) {
        Matcher c = Pattern.compile("\\s*public static final class (\\w+) \\{").matcher(line);
        // cls tracks which inner class the following fields belong to, so only R.layout fields
        // change.
        if (c.matches()) cls = c.group(1);
        Matcher m = field.matcher(line);
        if (cls.equals("layout") && m.matches() && renamed.containsKey(m.group(2)))
          line = m.group(1) + m.group(2) + "=" + ids.get(renamed.get(m.group(2))) + ";";
        out.add(line);
      }
      Files.write(r, out);
    }
  }

  static boolean hasEnumOrFlag(Element e) {
    // Only direct child elements count.
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element c && (c.getTagName().equals("enum") || c.getTagName().equals("flag"))) return true;
    return false;
  }

  static void unzip(InputStream in, Path dest) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        Path out = dest.resolve(e.getName()).normalize();
        // An entry whose normalized path leaves dest is refused with an IOException.
        if (!out.startsWith(dest)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order puts each path after everything inside it, so files are deleted before their
      // folders.
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }

  // ---------------------------------------------------------------- unshade
  static final String FROM = "org/jetbrains/kotlin/com/intellij/", TO = "com/intellij/";

  static void unshade(Path in, Path out) throws IOException {
    // The absolute form gives a bare file name a parent folder.
    Files.createDirectories(out.toAbsolutePath().getParent());
    try (ZipInputStream z = new ZipInputStream(Files.newInputStream(in));
         ZipOutputStream o = new ZipOutputStream(Files.newOutputStream(out))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        byte[] b = z.readAllBytes();
        // Class files go through rewriteClass, and service files list names with dots, so the
        // dotted prefix is replaced there; all other entries are copied unchanged.
        if (e.getName().endsWith(".class")) b = rewriteClass(b);
        else if (e.getName().startsWith("META-INF/services/"))
          b = new String(b, StandardCharsets.UTF_8).replace(FROM.replace('/', '.'), TO.replace('/', '.')).getBytes(StandardCharsets.UTF_8);
        // A fresh entry carries only the name, so every entry is written with default compression
        // whatever it used before.
        o.putNextEntry(new ZipEntry(e.getName()));
        o.write(b);
        o.closeEntry();
      }
    }
  }

  /** Rewrites CONSTANT_Utf8 entries; everything after the constant pool refers to it by index only. */
  static byte[] rewriteClass(byte[] b) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
    ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length);
    DataOutputStream out = new DataOutputStream(bo);
    // The magic number and the minor and major versions are copied as they are.
    out.writeInt(in.readInt()); out.writeShort(in.readUnsignedShort()); out.writeShort(in.readUnsignedShort());
    // The count is one more than the number of slots, so slots run from 1 to count-1.
    int count = in.readUnsignedShort();
    out.writeShort(count);
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      switch (tag) {
        case 1 -> {
          // Tag 1 is CONSTANT_Utf8. readUTF and writeUTF use the class file's length-prefixed
          // modified UTF-8, so the shorter text gets its new length written. Both the slash form
          // (names, descriptors) and the dotted form (strings) are replaced.
          String s = in.readUTF();
          out.writeUTF(s.replace(FROM, TO).replace(FROM.replace('/', '.'), TO.replace('/', '.')));
        }
        case 3, 4 -> out.writeInt(in.readInt());
        // Long and double take two pool slots, so i skips the second one.
        case 5, 6 -> { out.writeLong(in.readLong()); i++; }
        case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
        case 9, 10, 11, 12, 17, 18 -> { out.writeShort(in.readUnsignedShort()); out.writeShort(in.readUnsignedShort()); }
        case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
        // An unknown tag has no known length, so the rest of the pool could not be read.
        default -> throw new IOException("constant pool tag " + tag);
      }
    }
    // Everything after the pool refers to entries by index only, so it is copied byte for byte.
    in.transferTo(out);
    out.flush();
    return bo.toByteArray();
  }
}
