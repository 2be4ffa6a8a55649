/*
 * Reads the two AAR lists, drops test entries that also appear in the main list, and unpacks each
 * AAR. Main AARs add their extracted res directory and manifest package to lists that later build
 * the aapt command, while test AARs contribute classes only. The process exits with an exception
 * if aapt returns a non-zero code, which fails the Maven step.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources (JDK only, started as "java AarBuild.java").
 * Maven cannot put an Android library (AAR) on a class path, so this unpacks each AAR that
 * dependency:build-classpath listed: its classes go into target/classes (test-only AARs into
 * target/test-classes), its resources are handed to aapt, which then makes R for the app and for
 * every library package, and packs resources and assets into target/app.ap_ for Robolectric.
 * Arguments: project dir, build dir, framework-res.apk.
 */
public class AarBuild {
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        String frameworkRes = args[2];
        List<String> mainAars = readList(target.resolve("aars-main.txt"));
        List<String> testAars = readList(target.resolve("aars-test.txt"));
        // An AAR listed for both main and test is unpacked only once, into target/classes, so
        // test-classes holds no duplicate copy.
        testAars.removeAll(mainAars);

        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (String aar : mainAars) {
            unpack(Path.of(aar), target, target.resolve("classes"), resDirs, packages);
        }
        for (String aar : testAars) {
            // Fresh throwaway collections keep test AAR resources and packages out of the aapt
            // command.
            unpack(Path.of(aar), target, target.resolve("test-classes"), new ArrayList<>(), new LinkedHashSet<>());
        }

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // -m makes aapt create package directories under the -J output, and --auto-add-overlay
        // lets later -S directories add resources that the app's own res lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // The packages set is joined with ':', so "a.b" and "c.d" become "a.b:c.d", and aapt
        // writes an R class for each of them too.
        cmd.addAll(List.of("-I", frameworkRes, "-J", rDir.toString(),
                "-F", target.resolve("app.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        Process process = new ProcessBuilder(cmd).inheritIO().start();
        // Blocks until aapt exits; inheritIO routes its output into the build log.
        int code = process.waitFor();
        if (code != 0) {
            throw new IllegalStateException("aapt failed with exit code " + code);
        }
    }

    static List<String> readList(Path file) throws IOException {
        List<String> list = new ArrayList<>();
        if (Files.exists(file)) {
            // Entries are split on the platform path separator (':' on Unix, ';' on Windows); trim
            // drops the trailing newline, and a missing file yields an empty list.
            for (String entry : Files.readString(file).trim().split(java.io.File.pathSeparator)) {
                if (!entry.isBlank()) {
                    list.add(entry.trim());
                }
            }
        }
        return list;
    }

    static void unpack(Path aar, Path target, Path classesDir, List<String> resDirs, Set<String> packages)
            throws IOException {
        // Every ".aar" is removed, so "foo-1.0.aar" unpacks under target/aars/foo-1.0; two AARs
        // with the same file name share that directory.
        String name = aar.getFileName().toString().replace(".aar", "");
        Path out = target.resolve("aars").resolve(name);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                String entryName = entry.getName();
                if (entry.isDirectory()) {
                    continue;
                }
                // Only the AAR's class jars are expanded; entries other than jars, res and the
                // manifest are skipped.
                if (entryName.equals("classes.jar") || (entryName.startsWith("libs/") && entryName.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(entry)) {
                        unpackClasses(in, classesDir);
                    }
                } else if (entryName.startsWith("res/") || entryName.equals("AndroidManifest.xml")) {
                    Path dest = out.resolve(entryName);
                    Files.createDirectories(dest.getParent());
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        Path manifest = out.resolve("AndroidManifest.xml");
        if (Files.exists(manifest)) {
            // Takes the first double-quoted package attribute; a manifest without one adds no
            // package.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (m.find()) {
                packages.add(m.group(1));
            }
        }
        Path res = out.resolve("res");
        if (Files.isDirectory(res)) {
            // Only added when the AAR actually carried resources.
            resDirs.add(res.toString());
        }
    }

    static void unpackClasses(InputStream jar, Path classesDir) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry entry; (entry = zin.getNextEntry()) != null; ) {
            if (entry.isDirectory() || !entry.getName().endsWith(".class")) {
                continue;
            }
            Path dest = classesDir.resolve(entry.getName());
            Files.createDirectories(dest.getParent());
            // Copying from the ZipInputStream reads just the current entry; a class already
            // present from an earlier jar is overwritten.
            Files.copy(zin, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
