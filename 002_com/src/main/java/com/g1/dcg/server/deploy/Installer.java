package com.g1.dcg.server.deploy;

/**
 * Installer plugin interface.
 * 
 * @param <T> The context in which the installation is occurring.
 */
public interface Installer<T> {
    /**
     * Tests to determine if the pass in context can be installed.
     * 
     * @param context The context to be installed.
     * @return True, if the context can be installed. False, if the context cannot be installed, or if the Installer is not initialized.
     */
    boolean accepts(Object context);
    
    /**
     * Install the specified context.
     * 
     * @param context The context to install.
     */
    void install(Object context) throws DeploymentException;
    
    /**
     * Uninstall the specified context.
     * 
     * @param context The context to uninstall.
     */
    void uninstall(Object context) throws DeploymentException;
}
