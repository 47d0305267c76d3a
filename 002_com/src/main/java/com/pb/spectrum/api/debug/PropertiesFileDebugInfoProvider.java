/*
 * Copies a comma-separated list of properties files from the container directory into a named
 * folder under the dump root. Each file is copied independently, so one failure is logged and the
 * rest still run. The method returns null and reports nothing to the caller.
 */
package com.pb.spectrum.api.debug;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertiesFileDebugInfoProvider extends FileDebugInfoProvider {

    private static final Logger logger = LoggerFactory.getLogger(PropertiesFileDebugInfoProvider.class);
    private static final String NAME = "propertiesFile";

    private String propertiesFiles;
    private String destinationLocation;

    public PropertiesFileDebugInfoProvider() {
    }

    public void setPropertiesFiles(String propertiesFiles) {
        this.propertiesFiles = propertiesFiles;
    }

    public void setDestinationLocation(String destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Object getInfo(Date now) {
        // The split does not trim, so "a.properties, b.properties" yields " b.properties" with a
        // leading space. A null list throws NullPointerException.
        String[] propertiesFiles = this.propertiesFiles.split("[,]");
        for (String propertiesFile : propertiesFiles) {
            try {
                File sourceFile = new File(containerDir, propertiesFile);
                File destinationDir = new File(baseDumpFolder, destinationLocation);
                destinationDir.mkdirs();
                // Only the file's base name is kept. Two sources with the same name collide, and
                // the second copy fails because the target exists.
                File destinationFile = new File(destinationDir, sourceFile.getName());
                Files.copy(Paths.get(sourceFile.toURI()), Paths.get(destinationFile.toURI()));
            } catch (IOException e) {
                // Only the message is logged, and the loop continues with the next file.
                logger.error("Error while copying properties file: " + propertiesFile + " - " + e.getMessage());
            }
        }
        return null;
    }
}
