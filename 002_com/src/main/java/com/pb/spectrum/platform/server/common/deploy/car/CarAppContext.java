package com.pb.spectrum.platform.server.common.deploy.car;

/**
 * Holds identifiers to beans in the car app context.
 */
public interface CarAppContext {
    /**
     * The name of the module info bean.
     */
    public static final String MODULE_INFO_BEAN = "CAR.ModuleInfo";
}
