/*
 * Contract for components that say which URLs they handle and list directory items under a
 * directory that match a filename pattern. BEAN_NAME supplies a fixed bean name.
 */
package com.pb.spectrum.api.fileserver;

import java.io.IOException;
import java.net.URL;
import java.util.List;

public interface FileBrowser {

    String BEAN_NAME = "Platform.FileBrowser";

    boolean accepts(URL url);
    List<DirectoryItem> findDirectoryItems(URL repoUrl, String dirname, String filenamePattern) throws IOException;
    /**
     * This default ignores the restricted flag and delegates to the three-argument lookup.
     */
    default List<DirectoryItem> findDirectoryItems(URL url, String dirname, String filenamePattern, boolean restricted) throws IOException {
        return findDirectoryItems(url, dirname, filenamePattern);
    }
}
