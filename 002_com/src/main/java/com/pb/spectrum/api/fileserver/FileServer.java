package com.pb.spectrum.api.fileserver;

import java.io.IOException;
import java.net.URL;

/**
 * This interface determines methods that might be used to operate file server
 */
public interface FileServer extends FileBrowser, StreamConnectionProvider, URLPreprocessor {

    //true only for URLs this file server can handle
    @Override
    boolean accepts(URL repoURL);

    /**
     * Connect method will take URL  and try to connect to it. URL scheme depends on the FileServer implementation
     * @param repoURL URL of the file server to connect to
     */
    void testConnection(URL repoURL) throws IOException;

}
