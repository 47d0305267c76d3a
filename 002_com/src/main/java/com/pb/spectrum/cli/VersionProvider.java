package com.pb.spectrum.cli;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The version of this CLI build, as written into exported files and compared on import.
 */
public class VersionProvider {
    private static String version;

    /**
     * Loads version.properties next to this class once and caches it. synchronized makes
     * concurrent first calls see one load. Read failures surface unchecked.
     */
    public static synchronized String getDisplayVersion() {
        if (version == null) {
            Properties properties = new Properties();
            try (InputStream in = VersionProvider.class.getResourceAsStream("version.properties")) {
                properties.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            version = properties.getProperty("version");
        }
        return version;
    }
}
