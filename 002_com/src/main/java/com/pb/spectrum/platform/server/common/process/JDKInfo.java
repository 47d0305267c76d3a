package com.pb.spectrum.platform.server.common.process;

import java.io.File;

/**
 * A JDK known to the {@link JDKRegistry}: its java executable, data model (32/64) and VM arguments.
 */
public class JDKInfo {
    /**
     * Kept as text, e.g. "32" or "64".
     */
    private String archDataModel;
    private String javaExe;
    private String vmArgs;

    public String getArchDataModel() {
        return archDataModel;
    }

    public void setArchDataModel(String archDataModel) {
        this.archDataModel = archDataModel;
    }

    public void setJavaExe(String javaExe) {
        this.javaExe = javaExe;
    }

    /**
     * A new File each call, built from the path as set and not checked to exist; null when no path
     * was set.
     */
    public File getJavaExecutable() {
        return javaExe != null ? new File(javaExe) : null;
    }

    public String getVmArgs() {
        return vmArgs;
    }

    public void setVmArgs(String vmArgs) {
        this.vmArgs = vmArgs;
    }
}
