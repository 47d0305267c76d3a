/*
 * Copies server log files into a subfolder of the dump folder. The setters set the source
 * directory, filename regex, destination subfolder, mode and file limit, and getInfo reads them
 * when called. By default the inherited copyAllFiles does the copying; otherwise only the newest
 * matching files, up to maxLogFiles, are copied. No info object is returned; the copied files are
 * the result.
 */
package com.pb.spectrum.api.debug;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogFileDebugInfoProvider extends FileDebugInfoProvider {

    private static final Logger logger = LoggerFactory.getLogger(LogFileDebugInfoProvider.class);
    private static final String NAME = "logFile";

    private File logFileLocation;
    private String pattern;
    private String destinationLocation;
    /**
     * While true, pattern and maxLogFiles are not consulted.
     */
    private boolean dumpAllServerLogs = true;
    private int maxLogFiles = 2;

    public LogFileDebugInfoProvider() {
    }

    public void setLogFileLocation(File logFileLocation) {
        this.logFileLocation = logFileLocation;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setDestinationLocation(String destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public void setDumpAllServerLogs(boolean dumpAllServerLogs) {
        this.dumpAllServerLogs = dumpAllServerLogs;
    }

    public void setMaxLogFiles(int maxLogFiles) {
        this.maxLogFiles = maxLogFiles;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Object getInfo(Date now) {
        try {
            File destinationFolder = new File(baseDumpFolder, destinationLocation);
            destinationFolder.mkdirs();
            copyServerFiles(logFileLocation, destinationFolder);
        } catch (IOException e) {
            // The first failed copy, including a target that already exists, which Files.copy
            // rejects without options, ends the remaining copies; null is returned either way.
            logger.error("Error while collection log file(s): " + logFileLocation);
        }
        return null;
    }

    private void copyServerFiles(File serverLogPath, File serverLogArchive) throws IOException {

        if (dumpAllServerLogs) {

            copyAllFiles(serverLogPath, serverLogArchive);

        } else {
            File[] serverLogFiles = serverLogPath.listFiles(new RegexFilenameFilter(pattern));
            // listFiles gives null when the path is not a readable directory, so nothing is
            // copied.
            if (serverLogFiles == null) return;

            // Orders newest first by modification time.
            Arrays.sort(serverLogFiles, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));

            int count = 0;
            for (File file : serverLogFiles) {
                File toFile = new File(serverLogArchive, file.getName());
                logger.info("Copying {} to {}", file, toFile);
                Files.copy(Paths.get(file.toURI()), Paths.get(toFile.toURI()));
                // The check runs after copying, so one file is copied even when maxLogFiles is
                // zero or less; with 2 and five matches, the two newest are copied.
                if (++count >= maxLogFiles) break;
            }
        }
    }
}
