package com.pb.spectrum.platform.server.common;

import java.io.File;
import java.net.URISyntaxException;
import java.security.CodeSource;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A class path made of the jars or folders the added classes were loaded from.
 */
public class ClassPath {
    /**
     * An insertion-ordered set keeps the order classes were added, and a jar shared by several
     * classes appears once.
     */
    private Set<String> entries = new LinkedHashSet<String>();

    /**
     * Adds the jar or folder the class was loaded from.
     */
    public void add(Class<?> type) {
        CodeSource codeSource = type.getProtectionDomain().getCodeSource();
        // JDK bootstrap classes have no code source and cannot be placed on a class path.
        if (codeSource == null || codeSource.getLocation() == null) {
            throw new IllegalArgumentException("No class path location for " + type.getName());
        }
        try {
            // toURI decodes escapes such as %20, so the path names the file on disk.
            entries.add(new File(codeSource.getLocation().toURI()).getPath());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * @return the entries joined by the path separator
     */
    @Override
    public String toString() {
        return String.join(File.pathSeparator, entries);
    }
}
