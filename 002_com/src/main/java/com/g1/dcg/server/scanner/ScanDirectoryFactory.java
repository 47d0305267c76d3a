package com.g1.dcg.server.scanner;

import java.io.File;

/**
 * Creates the scanner of a deployment directory; the server hands it in.
 */
public interface ScanDirectoryFactory {

    /**
     * The returned scanner watches nothing until start() is called.
     */
    ScanDirectory createScanDirectory(File directory);
}
