package com.g1.dcg.server.scanner;

/**
 * Watches a deployment directory for files to deploy while started.
 */
public interface ScanDirectory {

    /**
     * Begins watching; files to deploy are picked up until stop().
     */
    void start();

    void stop();
}
