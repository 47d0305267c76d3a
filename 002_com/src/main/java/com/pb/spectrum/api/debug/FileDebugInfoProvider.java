/*
 * Base for debug providers that copy files into a dump area. Two directories, each replaceable
 * through a setter, locate the server container and the dump root. Subclasses call the protected
 * copy method to copy a directory's entries into a destination folder, and the source path is
 * resolved under the container directory.
 */
package com.pb.spectrum.api.debug;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FileDebugInfoProvider implements DebugInfoProvider {

    private static final Logger logger = LoggerFactory.getLogger(FileDebugInfoProvider.class);

    /**
     * Both defaults are read from system properties when the object is constructed, so setting
     * those properties later does not affect an existing instance.
     */
    protected File containerDir = new File(System.getProperty("g1.server.modules.dir"), "..");
    protected File baseDumpFolder = new File(System.getProperty("g1.server.tmp.dir"), "dump");


    public FileDebugInfoProvider() {
    }

    public void setContainerDir(File containerDir) {
        this.containerDir = containerDir;
    }

    public void setBaseDumpFolder(File baseDumpFolder) {
        this.baseDumpFolder = baseDumpFolder;
    }

    protected void copyAllFiles(File fromPath, File toPath) throws IOException {
        // The caller's path is joined under containerDir, so callers pass container-relative
        // paths. No filter is applied, so every entry is copied.
        copyAllFiles(new File(containerDir, fromPath.getPath()), toPath, null);
    }

    private void copyAllFiles(File fromPath, File toPath, FilenameFilter filter) throws IOException {
        assert fromPath != null : "fromPath cannot be null";
        assert toPath != null : "toPath cannot be null";
        // A missing source is skipped without error. listFiles returns null for a non-directory or
        // an I/O failure, and then no target folder is created.
        if (!fromPath.exists()) return;
        File[] files = fromPath.listFiles(filter);
        if (files != null) {
            toPath.mkdirs();
            for (File file : files) {
                logger.info("Copying {} to {}", file, toPath);
                // With no copy options, Files.copy throws if the target already exists, which
                // stops the remaining entries. A subdirectory is copied as an empty directory, not
                // recursively.
                Files.copy(Paths.get(file.toURI()), Paths.get(toPath.getPath(), file.getName()));
            }
        }
    }
}
