package com.g1.dcg.server.deploy.registry;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Information about a registered module deployment.
 * 
 */
public class ModuleInfo {

    /* For a "dynamic dependency deployment" the install location is expected
     * to contain:
     *    /deploy   - directory that is watched for supported deployment files.
     *    /modules  - directory that contains the module definition.
     *    /system.properties - (optional) any system properties this module
     *                         will need.
     */

    private String name;
    /**
     * installPath and modulePath are stored with forward slashes; deployPath is stored as given,
     * because DeploymentRegistry matches it against canonical paths as a map key.
     */
    private String installPath;
    private String modulePath;
    private String deployPath;
    private Properties systemProperties;


    /**
     * Constructor.
     *
     * @param name The name of the module.
     * @param installPath The install path of the module.
     */
    public ModuleInfo(String name, String installPath) {
        this.name = name;
        // A null path throws NullPointerException in convertPath().
        this.installPath = convertPath(installPath);
    }

    /**
     * Gets the module name.
     * 
     * @return The module name.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the folder where all installed resources associated with this module
     * resides.
     * 
     * @return The installed folder.
     */
    public String getInstallPath() {
        return installPath;
    }
    
    /**
     * Gets the folder where all module definitions associated with this module
     * resides.
     *
     * @return the folder where this module has been defined.
     */
    public String getModulePath() {
        return modulePath;
    }
    
    /**
     * Sets the folder where all module definitions associated with this module
     * resides.
     * @param path The path to the module definitions directory.
     */
    public void setModulePath(String path) {
        modulePath = convertPath(path);
    }

    public String getDeployPath() {
        return deployPath;
    }

    /**
     * Not converted: backslashes must stay as getCanonicalPath() returns them, or registry lookups
     * miss.
     */
    public void setDeployPath(String deployPath) {
        this.deployPath = deployPath;
    }

    /**
     * Sets the system properties to be set when any import from this 
     * import definition occurs.
     * 
     * @param props The properties to set.
     */
    public void setSystemProperties(Properties props) {
        this.systemProperties = props;
    }

    /**
     * Gets the system properties to be set when any import from this 
     * import definition occurs.
     * @return The properties to set.
     */
    public Properties getSystemProperties() {
        // Null until setSystemProperties is called.
        return this.systemProperties;
    }

    private String convertPath(String path) {
        return path.replace('\\', '/');
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("name=" + name + "\n");
        builder.append("  installDir=" + installPath + "\n");
        builder.append("  moduleDir=" + modulePath + "\n");
        if (systemProperties != null && systemProperties.size() > 0) {
            builder.append("  systemProperties:\n");
            Enumeration keyEnum = getSystemProperties().keys();
            while (keyEnum.hasMoreElements()) {
                String key = (String) keyEnum.nextElement();
                builder.append("      " + key + "=" + systemProperties.get(key) + "\n");
            }
        }
        return builder.toString();
    }

}
