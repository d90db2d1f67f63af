import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by exec-maven-plugin as a single-file Java program (java AarTool.java key=value ...).
 *  1. unpacks each AAR of aars= into unpacked=/NAME/ and the classes (classes.jar, libs/*.jar) into classes=;
 *     each AAR of testAars= (that is not also a main AAR) only into testClasses=;
 *  2. runs aapt v1 over the app's res + every AAR res (app first) -> app R.java (final ids), resource apk (with assets);
 *  3. writes an R.java for each AAR package from the AAR's R.txt, with the ids aapt gave the app.
 */
public class AarTool {
    static final Pattern PACKAGE = Pattern.compile("\\spackage\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] argv) throws Exception {
        Map<String, String> a = new HashMap<>();
        for (String s : argv) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
        Path aars = Paths.get(a.get("aars")), testAars = Paths.get(a.get("testAars"));
        Path unpacked = Paths.get(a.get("unpacked")), classes = Paths.get(a.get("classes"));
        Path testClasses = Paths.get(a.get("testClasses")), rDir = Paths.get(a.get("rDir"));
        Path manifest = Paths.get(a.get("manifest")), appRes = Paths.get(a.get("res"));
        String appPackage = packageOf(manifest);

        List<Path> mainAars = list(aars, ".aar");
        Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        List<Path> resDirs = new ArrayList<>();
        Map<String, List<Path>> rTxtByPackage = new TreeMap<>();
        for (Path aar : mainAars) {
            Path dir = unpack(aar, unpacked);
            extractClasses(dir, classes);
            Path res = dir.resolve("res");
            if (Files.isDirectory(res) && !list(res, "").isEmpty()) resDirs.add(res);
            Path rTxt = dir.resolve("R.txt");
            String pkg = packageOf(dir.resolve("AndroidManifest.xml"));
            if (Files.isRegularFile(rTxt) && Files.size(rTxt) > 0 && !pkg.equals(appPackage))
                rTxtByPackage.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rTxt);
        }
        for (Path aar : list(testAars, ".aar")) {
            if (mainNames.contains(aar.getFileName().toString())) continue;
            extractClasses(unpack(aar, unpacked), testClasses);
        }

        // aapt: app res first (wins), then the libraries; --auto-add-overlay lets libraries add new resources
        Path symbols = Paths.get(a.get("unpacked")).resolve("_symbols");
        Files.createDirectories(symbols);
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(Arrays.asList(a.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "-M", manifest.toString(), "-I", a.get("androidJar"),
                "-J", rDir.toString(), "-F", a.get("apk"), "--output-text-symbols", symbols.toString(),
                "-S", appRes.toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (a.containsKey("assets") && Files.isDirectory(Paths.get(a.get("assets")))) { cmd.add("-A"); cmd.add(a.get("assets")); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        // library R classes with the final ids
        Map<String, String> ids = new HashMap<>();   // "type name" -> value
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) ids.put(f[1] + " " + f[2], f[3]);
        }
        for (Map.Entry<String, List<Path>> e : rTxtByPackage.entrySet())
            writeR(e.getKey(), e.getValue(), ids, rDir);
        System.out.println("AarTool: " + mainAars.size() + " AARs, " + resDirs.size() + " res folders, "
                + rTxtByPackage.size() + " library R classes");
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return Collections.emptyList();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.getFileName().toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static String packageOf(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    /** Unpacks an AAR into unpacked/NAME (NAME = file name without .aar) unless that very file was unpacked. */
    static Path unpack(Path aar, Path unpacked) throws IOException {
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        Path dir = unpacked.resolve(name), done = unpacked.resolve(name + ".done");
        String stamp = Files.size(aar) + " " + Files.getLastModifiedTime(aar);
        if (!Files.exists(done) || !stamp.equals(new String(Files.readAllBytes(done), StandardCharsets.UTF_8))) {
            if (Files.isDirectory(dir)) try (Stream<Path> old = Files.walk(dir)) {
                for (Path p : old.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
            }
            try (InputStream in = Files.newInputStream(aar)) { unzip(in, dir, false); }
            for (Path folder : list(dir.resolve("res"), "")) for (Path xml : list(folder, ".xml"))
                forAaptV1(xml, folder.getFileName().toString().startsWith("values"));
            Files.write(done, stamp.getBytes(StandardCharsets.UTF_8));
        }
        return dir;
    }

    static final Pattern ID_TAG = Pattern.compile("<id(\\s[^>]*)/>");
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\s[^>]*>");

    /**
     * aapt v1 can't read what aapt2 accepts: {@code <id name=".."/>}, a format on an android: attr reference,
     * and (outside values/) a reference {@code @id/x} to an id that is only declared further down the file.
     */
    static void forAaptV1(Path xml, boolean values) throws IOException {
        String s = new String(Files.readAllBytes(xml), StandardCharsets.UTF_8);
        if (!values) {
            String t = s.replace("\"@id/", "\"@+id/");
            if (!t.equals(s)) Files.write(xml, t.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String t = ID_TAG.matcher(s).replaceAll("<item type=\"id\"$1/>");
        Matcher m = ATTR_TAG.matcher(t);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String tag = m.group();
            if (tag.contains("name=\"android:")) tag = tag.replaceAll("\\sformat=\"[^\"]*\"", "");
            m.appendReplacement(sb, Matcher.quoteReplacement(tag));
        }
        m.appendTail(sb);
        if (!sb.toString().equals(s)) Files.write(xml, sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void extractClasses(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.isRegularFile(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        jars.addAll(list(aarDir.resolve("libs"), ".jar"));
        for (Path jar : jars) try (InputStream in = Files.newInputStream(jar)) { unzip(in, classes, true); }
    }

    static void unzip(InputStream in, Path dest, boolean skipMetaInf) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (skipMetaInf && e.getName().startsWith("META-INF/")) continue;
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) throw new IOException("bad entry " + e.getName());
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** R.java for one library package: the symbols its R.txt lists, with the values of the app's R.txt. */
    static void writeR(String pkg, List<Path> rTxts, Map<String, String> ids, Path rDir) throws IOException {
        Map<String, Map<String, String[]>> byType = new TreeMap<>();   // type -> name -> {javaType, value}
        for (Path rTxt : rTxts) for (String line : Files.readAllLines(rTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 3) continue;
            String value = ids.get(f[1] + " " + f[2]);
            if (value == null) continue;   // not in the final table (should not happen)
            byType.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], new String[] {f[0], value});
        }
        StringBuilder sb = new StringBuilder("/* Generated by AarTool from R.txt. */\npackage ").append(pkg)
                .append(";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String[]>> t : byType.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (Map.Entry<String, String[]> e : t.getValue().entrySet())
                sb.append("    public static final ").append(e.getValue()[0]).append(' ').append(e.getKey())
                  .append(" = ").append(e.getValue()[1].replace("{", "new int[] {")).append(";\n");
            sb.append("  }\n");
        }
        sb.append("}\n");
        Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.write(out, sb.toString().getBytes(StandardCharsets.UTF_8));
    }
}
