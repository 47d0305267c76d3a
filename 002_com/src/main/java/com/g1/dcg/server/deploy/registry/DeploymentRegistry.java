package com.g1.dcg.server.deploy.registry;

import com.g1.dcg.server.scanner.ScanDirectory;
import com.g1.dcg.server.scanner.ScanDirectoryFactory;
import com.pb.spectrum.platform.server.common.manager.AbstractSmartLifecycleManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jmx.export.annotation.ManagedAttribute;
import org.springframework.jmx.export.annotation.ManagedResource;

/**
 * Bean for tracking module deployments.
 * 
 */
@ManagedResource(objectName = "com.pb.spectrum.platform.common:manager=DeploymentRegistry", 
                 description = "Registry of deployed modules")
public class DeploymentRegistry extends AbstractSmartLifecycleManager {
    private static final Log log = LogFactory.getLog(DeploymentRegistry.class);

    private static final String DB_PROPERTY = "g1.dcg.db.dir";
    private static final String SERVER_PROPERTY = "g1.server.dir";

    private static final String DEPLOYMENTREGISTRY_PROPERTIES = "deploymentregistry.properties";
    private static final String SYSTEM_PROPERTIES = "system.properties";

    private String modulesDir;
    private String deployDir;
    private ScanDirectoryFactory scanDirectoryFactory;
    
    /**
     * Keyed by canonical deploy path; lookups canonicalize their argument the same way, so
     * different spellings of one directory share an entry.
     */
    private Map<String, RegisteredDeployment> deployments;

    /**
     * Constructor.
     */
    public DeploymentRegistry() {
        deployments = new HashMap<String, RegisteredDeployment>();
    }

    /**
     * Sets the module directory. This is the top-level directory for shared
     * modules across all deployments.
     * 
     * @param modulesDir The directory for loading global modules
     */
    public void setModulesDir(String modulesDir) {
        this.modulesDir = modulesDir;
    }

    /**
     * Sets the deploy directory. This is for the default deployment & will be
     * the directory that's watched for deploying new items.
     * 
     * @param deployDir The deployment directory.
     */
    public void setDeployDir(String deployDir) {
        this.deployDir = deployDir;
    }

    /**
     * Sets the scan directory factory to use for setting up directory
     * scanning.
     * 
     * @param factory the ScanDirectoryFactory to use.
     */
    public void setScanDirectoryFactory(ScanDirectoryFactory factory) {
        this.scanDirectoryFactory = factory;
    }
    
    @Override
    public void start() {
        // The default deployment registers first, so a properties entry with the same deploy path
        // is ignored with a warning. An IOException aborts before super.start(); deployments
        // already registered keep their scanners running.
        try {
            // Register the default deployment directory.
            registerDefaultDeployment();

            // Register additional modules using the deploymentregistry.properties
            // on the classpath (if present).
            registerDeployments();

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        super.start();
    }

    @Override
    public void stop() {
        // Scanners are stopped only after the manager itself has stopped.
        super.stop();
        // Now unregister each deployment and stop its directory scanner
        unregisterDeployments();
    }

    /**
     * Registers a dynamic dependency deployment.
     * 
     * @param name Name of the deployment.
     * @param location Location of the deployment.
     * @throws IOException if any I/O exception occurs during deployment.
     */
    public void register(String name, String location) throws IOException {
        // The layout under location is fixed: deploy and modules subdirectories plus an optional
        // system.properties. For /opt/x the deploy path is /opt/x/deploy, which is also the
        // registry key.
        File installLocation = new File(location);
        File deployLocation = new File(installLocation, "deploy");
        File moduleLocation = new File(installLocation, "modules");
        
        String installPath = installLocation.getCanonicalPath();
        String deployPath = deployLocation.getCanonicalPath();
        String modulePath = moduleLocation.getCanonicalPath();
        
        ModuleInfo mi = new ModuleInfo(name, installPath);
        mi.setModulePath(modulePath);
        mi.setDeployPath(deployPath);
        mi.setSystemProperties(readSystemProperties(new File(installLocation, SYSTEM_PROPERTIES)));
        // Set after the file is loaded, so it overrides any g1.server.modules.dir value in
        // system.properties.
        mi.getSystemProperties().setProperty("g1.server.modules.dir", modulePath);

        // The scan directory is created even if registration is then refused; it is started only
        // when registration succeeds.
        ScanDirectory sd = createScanDirectory(deployPath);
        register(new RegisteredDeployment(mi, sd));
    }
    
    /**
     * Allows for external unregistry of deployments. The deployment is looked
     * up by its deploy location, its directory scanner is stopped and it is
     * no longer tracked.
     * 
     * @param location The deploy location of the deployment to unregister.
     * @throws IOException if any I/O exception occurs during unregistry.
     */
    public void unregister(String location) throws IOException {
        // Takes the deploy directory, not the install location; a path that was never registered
        // is ignored.
        unregister(deployments.get(new File(location).getCanonicalPath()));
    }

    /**
     * Unregisters the specified registered deployment.
     * 
     * @param deployment the deployment to unregister.
     */
    private void unregister(RegisteredDeployment deployment) {
        // A null deployment, as from an unknown location, is ignored.
        if (deployment != null) {
            // We need to shutdown the directory scanner
            deployment.getScanDir().stop();
            // And remove it from our list of registered deployments 
            deployments.remove(deployment.getModuleInfo().getDeployPath());
            // Unregister done.
            log.info("Unregistered [" + deployment.getModuleInfo().getName() + "] from " + deployment.getModuleInfo().getInstallPath());
        }        
    }
    
    /**
     * Returns the ModuleInfo for the corresponding deployment directory.
     * 
     * @param deployDir The directory to use for finding a previously deployed item.
     * @return The module info, or null if not deployed yet.
     * @throws IOException if an I/O error occurs when determining the canonical path in the 
     * specified deployment directory. 
     */
    public ModuleInfo getModuleInfo(File deployDir) throws IOException {
        if (log.isDebugEnabled()) {
            log.debug("Requesting moduleInfo for item " + deployDir);
        }
        
        // With assertions disabled, a null directory fails at getCanonicalPath() instead.
        assert deployDir != null;

        if (log.isDebugEnabled()) {
            log.debug("Looking up deployment directory " + deployDir);
        }
        // The argument must be the deploy directory itself; a file inside it gives a different key
        // and returns null.
        RegisteredDeployment registeredDeployment = deployments.get(deployDir.getCanonicalPath());
        ModuleInfo mi = registeredDeployment != null ? registeredDeployment.getModuleInfo() : null;
        if (log.isDebugEnabled()) {
            log.debug("Using module info=" + mi);
        }

        return mi;
    }
    
    /**
     * Returns the list of deployed modules, handy for JMX management.
     * 
     * @return the list of deployed modules.
     */
    @ManagedAttribute(description = "List of deployed modules")
    public List<ModuleInfo> getDeployedModules() {
        // A fresh list on each call, in HashMap order, which is unspecified.
        List<ModuleInfo> modules = new ArrayList<ModuleInfo>();
        for (RegisteredDeployment current : deployments.values()) {
            modules.add(current.getModuleInfo());
        }
        return modules;
    }

    /**
     * Sets up the "default" deployment which is from the configuration provided
     * via the Spring properties for module and deployment directories (see
     * setter methods).
     * 
     * @throws IOException if deployment fails.
     */
    private void registerDefaultDeployment() throws IOException {
        // Get default external deployment directory information
        String serverPath = new File(System.getProperty(SERVER_PROPERTY)).getCanonicalPath(); /* g1.server.dir */
        // modulesDir and deployDir must be set before start(), and g1.server.dir must be a system
        // property; new File(null) throws NullPointerException.
        String modulesPath = new File(modulesDir).getCanonicalPath();
        String deployPath = new File(deployDir).getCanonicalPath();

        // Get any db directory property for the "default" deployment.
        String dbPath = System.getProperty(DB_PROPERTY); /* g1.dcg.db.dir */

        // Setup the default deployment information
        String installPath = new File(serverPath).getCanonicalPath();
        ModuleInfo mi = new ModuleInfo("default", installPath);
        mi.setModulePath(modulesPath);
        mi.setDeployPath(deployPath);
        
        // Build system properties for the "default" deployment, if any.
        Properties props = new Properties();
        // Only the db directory is passed on; the default deployment reads no system.properties
        // file.
        if (dbPath != null) {
            props.setProperty(DB_PROPERTY, dbPath);
        }
        mi.setSystemProperties(props);

        // Uses the canonical deploy path set above, the same key form register(String, String)
        // produces.
        ScanDirectory sd = createScanDirectory(mi.getDeployPath());
        RegisteredDeployment defaultDeployment = new RegisteredDeployment(mi, sd);
        register(defaultDeployment);
    }

    /**
     * Registers the specified registered deployment.  This
     * will add it to the map of deployed modules, the server will start scanning
     * its deployment directory for importer instructions.
     * If the location is already registered, no action is taken.
     * 
     * @param deployment the deployment to register.
     */
    private void register(RegisteredDeployment deployment) {
        if (deployment != null) {
            ModuleInfo mi = deployment.getModuleInfo();
            // Duplicates are detected by deploy path only; a second name for the same deploy
            // directory is dropped.
            if (deployments.containsKey(mi.getDeployPath())) {
                log.warn("Deploy location " + mi.getDeployPath() + " has already been registered.  Ignoring request");
                // Ignore request
            } else {
                File installLocation = new File(mi.getInstallPath());
                File deployLocation = new File(mi.getDeployPath());
                // A missing install or deploy directory refuses registration without starting the
                // scanner; a missing modules directory is tolerated.
                if (!installLocation.exists()) {
                    // Ignore request
                    log.warn("Unable to register " + mi.getName() + ". Location doesn't exist: " + installLocation);
                } else if (!deployLocation.exists()) {
                    // Ignore request
                    log.warn("Unable to register " + mi.getName() + ". Deploy location doesn't exist: " + deployLocation);                    
                } else {
                    File moduleLocation = new File(mi.getModulePath());
                    if (!moduleLocation.exists()) {
                        // We'll still continue but do a light log message
                        if (log.isDebugEnabled()) {
                            log.debug("Module location doesn't exist: " + moduleLocation);
                        }
                    }
                    // We need to start the directory scanner for this directory
                    deployment.getScanDir().start();
                    // Track this deployment now.
                    deployments.put(deployment.getModuleInfo().getDeployPath(), deployment);
                    // Registration complete.
                    log.info("Registered [" + deployment.getModuleInfo().getName() + "] from " + deployment.getModuleInfo().getInstallPath());
                }
            }
        }
    }

    private ScanDirectory createScanDirectory(String deployDir) {
        return scanDirectoryFactory.createScanDirectory(new File(deployDir));
    }
    
    /**
     * Reads from the deploymentregistry.properties file (if one
     * exists) and sets up the list of deployments.  The properties file is in
     * simple name/value form in a properties file, like this:
     * 
     * <pre>
     * ##
     * ## build32 - 32 bit version of windows server
     * ##
     * startDate=/dcg/deployments/startDate-test99
     * weeklyProcesses=/dcg/deployments/weeklyProcesses-test99
     * impedanceAdjustments=/dcg/deployments/impedanceAdjustments-test99
     * 
     * ##
     * ## build64 - 64 bit version of linux server
     * ##
     * startDate=/dcg/deployments/startDate-test98
     * weeklyProcesses=/dcg/deployments/weeklyProcesses-test98
     * impedanceAdjustments=/dcg/deployments/impedanceAdjustments-test98
     * </pre>
     * 
     * Each name = value assignment will build a ModuleInfo object with the
     * path name provided in the value.  The module name is assigned from
     * the "name" part of the name = value assignment.
     * @throws IOException if deployment fails.
     */
    private void registerDeployments() throws IOException {
        // Try and load the deployment registry properties file from the
        // classpath.  If it doesn't exist, we treat that as no deployments.
        InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream(DEPLOYMENTREGISTRY_PROPERTIES);
        try {
            if (inputStream != null) {
                // Keeps file order, so deployments register in the order listed. A key repeated in
                // the file keeps its first position but takes the last value.
                Properties moduleLocations = new LinkedProperties();
                moduleLocations.load(inputStream);
                // For each deployment location, fetch the name, then locate
                // the system properties which are used to influence the module 
                // deployment.
                for (Object name : moduleLocations.keySet()) {
                    // An IOException from one location skips the remaining entries and propagates
                    // out of start().
                    String location = moduleLocations.getProperty((String)name);
                    // Now build it into a deployment.
                    register((String)name, location);
                }
            } 
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    private void unregisterDeployments() {
        // Iterate over a copy since unregistering removes entries from the map
        for (RegisteredDeployment deployment : new ArrayList<RegisteredDeployment>(deployments.values())) {
            unregister(deployment);
        }
    }

    /**
     * A missing file yields empty properties, never null, so callers may set values on the result.
     */
    private Properties readSystemProperties(File file) throws IOException {
        Properties props = new Properties();
        if (file != null && file.exists()) {
            InputStream input = null;
            try {
                input = new FileInputStream(file);
                props.load(input);
            } finally {
                if (input != null) {
                    input.close();
                }
            }
        }
        return props;
    }

    /**
     * Holder for properties about deployments.
     * 
     */
    private static class RegisteredDeployment {
        private ModuleInfo moduleInfo;
        private ScanDirectory scanDir;
        
        /**
         * Constructor.
         * 
         * @param mi the module info associated with the deployment.
         * @param sd the scan directory for the deployment.
         */
        public RegisteredDeployment(ModuleInfo mi, ScanDirectory sd) {
            this.moduleInfo = mi;
            this.scanDir = sd;
        }

        /**
         * Gets the ModuleInfo associated with the deployment.
         * 
         * @return the module info.
         */
        public ModuleInfo getModuleInfo() {
            return moduleInfo;
        }

        /**
         * Gets the ScanDirectory associated with the deployment.
         * 
         * @return the scan directory.
         */
        public ScanDirectory getScanDir() {
            return scanDir;
        }
    }
    
    /**
     * Entries live in a LinkedHashMap to keep insertion order; only the overridden methods read or
     * write it, and elements() throws.
     */
    private class LinkedProperties extends Properties {
        private static final long serialVersionUID = 1L;
        private Map<Object, Object> linkMap = new LinkedHashMap<Object, Object>();

        @Override
        public void clear() {
            linkMap.clear();
        }

        @Override
        public boolean contains(Object value) { 
            return linkMap.containsValue(value); 
        }

        @Override
        public boolean containsKey(Object key) { 
            return linkMap.containsKey(key); 
        }

        @Override
        public boolean containsValue(Object value) { 
            return linkMap.containsValue(value); 
        }

        @Override
        public Enumeration elements() { 
            throw new RuntimeException("Method elements is not supported in LinkedProperties class"); 
        }

        @Override
        public Set entrySet() { 
            return linkMap.entrySet(); 
        }

        @Override
        public boolean equals(Object o) { 
            return linkMap.equals(o); 
        }

        @Override
        public Object get(Object key) { 
            return linkMap.get(key); 
        }

        @Override
        public String getProperty(String key) {
            Object oval = get(key);
            if (oval == null) {
                return null;
            }
            // Non-String values read as null.
            return (oval instanceof String) ? (String)oval : null;
        }

        @Override
        public boolean isEmpty() { 
            return linkMap.isEmpty(); 
        }

        @Override
        public Enumeration keys() {
            Set keys = linkMap.keySet();
            return Collections.enumeration(keys);
        }

        @Override
        public Set keySet() { 
            return linkMap.keySet(); 
        }

        @Override
        public Object put(Object key, Object value) { 
            return linkMap.put(key, value); 
        }

        @Override
        public int size() { 
            return linkMap.size(); 
        }

        @Override
        public Collection values() { 
            return linkMap.values(); 
        }
    }
}
