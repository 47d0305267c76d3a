/*
 * Zip archives are handled as NIO zip file systems opened through a jar: URI. zip walks a
 * directory tree and copies each regular file into a newly created archive, unzip walks the
 * archive from its root and copies entries out under a target directory, and read returns the
 * UTF-8 text of the first entry a filter accepts. Each method opens the file system and the walk
 * stream in one try-with-resources, so both are closed, and a new archive written out, when the
 * method returns or throws.
 */
package com.pb.spectrum.common.zip;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Iterator;
import java.util.stream.Stream;

/**
 * Zips a directory, unzips a zip file and reads single entries, through the zip file system.
 */
public class ZipUtils {

    /** Writes every file under dir into a new zip file, with paths relative to dir. */
    public static void zip(File zipFile, File dir) throws IOException {
        Path root = dir.toPath();
        // create=true asks the zip provider for a new archive; the walk also yields dir itself and
        // its subfolders, which the regular-file check below skips.
        try (FileSystem zip = open(zipFile, true); Stream<Path> paths = Files.walk(root)) {
            for (Iterator<Path> it = paths.iterator(); it.hasNext();) {
                Path path = it.next();
                if (Files.isRegularFile(path)) {
                    // Entry names always use '/', whatever the platform separator; e.g.
                    // dir\a\b.txt on Windows relativizes to a\b.txt and becomes a/b.txt.
                    Path entry = zip.getPath(root.relativize(path).toString().replace(File.separatorChar, '/'));
                    // Parent folders must exist inside the zip file system before a copy; a
                    // top-level file has no parent, so nothing is created.
                    if (entry.getParent() != null) {
                        Files.createDirectories(entry.getParent());
                    }
                    Files.copy(path, entry);
                }
            }
        }
    }

    public static void unzip(File zipFile, File dir) throws IOException {
        // Excludes nothing, since this filter rejects every entry.
        unzip(zipFile, dir, entry -> false);
    }

    /** Extracts every entry of the zip file into dir, except those the exclude filter accepts. */
    public static void unzip(File zipFile, File dir, DirectoryStream.Filter<Path> exclude) throws IOException {
        // An absolute, normalized base lets the startsWith test below compare like with like.
        Path base = dir.toPath().toAbsolutePath().normalize();
        try (FileSystem zip = open(zipFile, false); Stream<Path> entries = Files.walk(zip.getPath("/"))) {
            for (Iterator<Path> it = entries.iterator(); it.hasNext();) {
                Path entry = it.next();
                if (Files.isRegularFile(entry) && !exclude.accept(entry)) {
                    // Walked entry paths start with '/', which is cut so the name resolves under
                    // base; e.g. /conf/a.xml with base /tmp/x gives /tmp/x/conf/a.xml.
                    Path target = base.resolve(entry.toString().substring(1)).normalize();
                    // An entry name holding '..' can normalize to a path outside base; extraction
                    // then stops with an IOException, leaving the entries copied so far in place.
                    if (!target.startsWith(base)) {
                        throw new IOException("Zip entry is outside the target directory: " + entry);
                    }
                    Files.createDirectories(target.getParent());
                    // Files already present in dir with the same path are overwritten.
                    Files.copy(entry, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** The text of the first entry the filter accepts, or null when none does. */
    public static String read(File zipFile, DirectoryStream.Filter<Path> filter) throws IOException {
        try (FileSystem zip = open(zipFile, false); Stream<Path> entries = Files.walk(zip.getPath("/"))) {
            for (Iterator<Path> it = entries.iterator(); it.hasNext();) {
                Path entry = it.next();
                // The root and directories are offered to the filter too, and reading a directory
                // fails, so the filter should accept only files.
                if (filter.accept(entry)) {
                    return new String(Files.readAllBytes(entry), StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }

    /**
     * The jar: scheme selects the zip file system provider; the create option is passed only when
     * writing a new archive.
     */
    private static FileSystem open(File zipFile, boolean create) throws IOException {
        URI uri = URI.create("jar:" + zipFile.toURI());
        return FileSystems.newFileSystem(uri, create ? Collections.singletonMap("create", "true") : Collections.<String, Object>emptyMap());
    }
}
