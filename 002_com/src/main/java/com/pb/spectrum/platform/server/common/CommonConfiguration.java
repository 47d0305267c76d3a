package com.pb.spectrum.platform.server.common;

/**
 * Settings shared by the server's modules.
 */
public class CommonConfiguration {
    /**
     * Null until setTmpDir is called.
     */
    private String tmpDir;

    /**
     * @return the server's folder for temporary files
     */
    public String getTmpDir() {
        return tmpDir;
    }

    public void setTmpDir(String tmpDir) {
        this.tmpDir = tmpDir;
    }
}
