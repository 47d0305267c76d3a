package com.pb.spectrum.platform.server.common.process;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jmx.export.annotation.ManagedAttribute;
import org.springframework.jmx.export.annotation.ManagedResource;

@ManagedResource(objectName = "com.pb.spectrum.platform.runtime:manager=JDKRegistry", description = "JDK Registry")
public class JDKRegistry {

    private static final Logger logger = LoggerFactory.getLogger(JDKRegistry.class);

    public static final String JDK_ID_KEY = "jdk.id";
    private static final String JDK_ARCH_DATA_MODEL = "jdk.arch.data.model";
    private static final String EXE_PROP = ".java.exe.";
    private static final String VM_PROP = ".vm.args.";
    private static final String JDK_JAVA_EXE = "jdk.java.exe.";
    /**
     * Computed at class load from the running JVM, as "64" or "32".
     */
    private static final String JDK_ID_DEFAULT = readArchDataModel();
    private static final String JDKS_PROPERTIES_FILENAME = "/jdks.properties";
    private static final String DEFAULT_ARCH_MODEL = "64";
    private static final String DEFAULT_JDK_PROPERTY = JDK_JAVA_EXE + DEFAULT_ARCH_MODEL;
    private static final Properties DEFAULT_JDK_PROPERTIES = new Properties();
    private String confDir;

    public void setConfDir(String confDir) {
        this.confDir = confDir;
    }

    static {
        // This block must stay below DEFAULT_JDK_PROPERTIES, because static initializers run in
        // textual order. With jdk.id "64", find(null) looks up "64", then jdk.java.exe.64, which
        // is the default entry.
        DEFAULT_JDK_PROPERTIES.setProperty(JDK_ID_KEY, JDK_ID_DEFAULT);
    }

    private Map<String, JDKInfo> jdks = new HashMap<> ();

    /**
     * confDir must be set first. A jdks.properties key equal to jdk.java.exe.64 replaces the
     * default entry, since both use the same map key.
     */
    public void start() throws Exception {
        // Initiate the registry with the default JDK
        Map<String, String> vmargs = new HashMap<>();

        try {

            String propertyName = DEFAULT_JDK_PROPERTY;
            // The default always points at the JVM running this code, and its arch is stamped "64"
            // whatever the real data model is.
            String value = findJdkExe ();

            JDKInfo jdkInfo = new JDKInfo();
            jdkInfo.setArchDataModel(DEFAULT_ARCH_MODEL);
            jdkInfo.setJavaExe(value);

            File javaExe = jdkInfo.getJavaExecutable();
            File parentDir = javaExe != null ? javaExe.getParentFile() : null;
            // A missing executable is only warned about; the entry is still registered and can be
            // returned by find.
            if (parentDir == null || !parentDir.exists()) {
                logger.warn("In jdks.properties, java path for key [{}] doesn't exist: [{}]", propertyName, value);
            }

            jdks.put(propertyName, jdkInfo);

            // Iterate the properties file. Each property is expected in one of the forms:
            // <jdk>.java.exe.<archDataModel> or <jdk>.vm.args.<archDataModel>
            Properties jdksProperties = loadJdkProperties ();

            // Properties iteration order is unspecified. VM args are therefore collected first and
            // applied after the loop, so a vm.args key may come before or after its java.exe key.
            for (Object objName : jdksProperties.keySet()) {
                propertyName = (String) objName;

                // For "jdk8.vm.args.64", jdk is "jdk8" and arch is "64".
                String archModel = parseArchDataModel (propertyName);
                String jdk = parseJdk (propertyName);
                value = jdksProperties.getProperty((String) objName);
                if (propertyName.contains(EXE_PROP)) {
                    jdkInfo = new JDKInfo();
                    jdkInfo.setArchDataModel(archModel);
                    jdkInfo.setJavaExe(value);

                    javaExe = jdkInfo.getJavaExecutable();
                    parentDir = javaExe != null ? javaExe.getParentFile() : null;
                    if (parentDir == null || !parentDir.exists()) {
                        logger.warn("In jdks.properties, java path for key [{}] doesn't exist: [{}]", propertyName, value);
                    }

                    jdks.put(propertyName, jdkInfo);
                }
                else if (propertyName.contains(VM_PROP)) {
                    // Rebuilt from the first and last segments only. "a.b.vm.args.64" maps to
                    // "a.java.exe.64" and will not attach to "a.b.java.exe.64".
                    String key = jdk + EXE_PROP + archModel;
                    vmargs.put(key, value);
                }
                else {
                    logger.warn("Illegal property found in jdks.properties [{}]", propertyName);
                }
            }

            // Now cycle through the jdks again looking for vmargs
            for (String key : jdks.keySet()) {
                // VM args with no matching java.exe entry are dropped without a warning.
                // "jdk.vm.args.64" attaches to the default entry.
                String args = vmargs.get(key);
                if (args != null) {
                    jdks.get(key).setVmArgs(args);
                }
            }
        }

        catch (FileNotFoundException e) {
            // Without the file, only the default JDK is registered. Other IOExceptions propagate
            // out of start().
            logger.info("No alternate JDKs defined");
        }
    }

    private String findJdkExe() {
        String javaHome = System.getProperty("java.home");
        String javaExe = javaHome + "/bin/java";

        if ( System.getProperty("os.name").startsWith("Windows") ) {
            javaExe += ".exe";
        }

        return javaExe;
    }

    public void stop() {
        // After this, find returns null until start() runs again.
        jdks.clear();
    }

    @ManagedAttribute(description = "List of JDKs")
    public Collection<JDKInfo> getJDKs() {
        // A read-only view backed by the live map, so it reflects later start() and stop() calls.
        return Collections.unmodifiableCollection(jdks.values());
    }

    /**
     * This is the primary method to invoke. Given the properties of a process,
     * find the JDK it matches.
     * * First look for the jdk.id property, then use that to look up the corresponding JDK.
     * * If jdk.id is not found, see if it can be inferred from the arch data model
     * * If it's still not found, return the default JDK.
     * @param jdkProperties the process properties, or null to use the defaults
     * @return the matching JDK
     */
    public JDKInfo find(Properties jdkProperties) {
        // The defaults hold only jdk.id for this JVM's data model, so lookup by arch data model is
        // never reached from here.
        if (jdkProperties == null) {
            jdkProperties = DEFAULT_JDK_PROPERTIES;
        }

        JDKInfo retVal = findJDK(jdkProperties);

        return retVal;
    }

    private JDKInfo findJDK(Properties jdkProperties) {

        JDKInfo matchingJdk = null;
        String jdkId = jdkProperties.getProperty(JDK_ID_KEY);

        if (jdkId != null) {

            // jdk.id may be a full key or just its suffix. Only the "jdk." prefix is tried, so
            // "jdk8.java.exe.64" must be given whole.
            matchingJdk = jdks.get(jdkId);
            if (matchingJdk == null) {
                matchingJdk = jdks.get(JDK_JAVA_EXE + jdkId);
            }
            logger.debug ("Resolved to JDK: {}", matchingJdk);
        }

        if (matchingJdk == null) {
            String archDataModel = jdkProperties.getProperty(JDK_ARCH_DATA_MODEL);
            if (archDataModel != null) {
                Collection<JDKInfo> infos = jdks.values();
                // There is no break, so the last match wins. With several JDKs of one arch,
                // HashMap order decides which is returned.
                for (JDKInfo info : infos) {
                    if (info.getArchDataModel().equals(archDataModel)) {
                        logger.debug ("Resolved to JDK: {}", info);
                        matchingJdk = info;
                    }
                }
            }
        }

        if (matchingJdk == null ) {
            logger.debug ("Resolving to default JDK");
            // Can still be null before start() or after stop().
            matchingJdk = jdks.get(DEFAULT_JDK_PROPERTY);
        }

        return matchingJdk;
    }

    private Properties loadJdkProperties() throws IOException {
        Properties jdks = new Properties ();
        File jdksFile = new File(confDir + JDKS_PROPERTIES_FILENAME);
        try (InputStream inputStream = new FileInputStream(jdksFile)) {
            jdks.load(inputStream);
            return jdks;
        }
    }

    /**
     * Return the part of the string after the last '.'
     * @param propertyName The string of the format jdk.java.exe.32 or jdk.java.exe.64.
     * @return  the part after the last '.', e.g. 32 or 64, or the value that was passed in unchanged if it has no '.'
     */
    private static String parseArchDataModel (String propertyName) {
        String retValue = propertyName;
        int offset = propertyName.lastIndexOf('.');
        if (offset != -1) {
            retValue = propertyName.substring(offset + 1);
        }

        return retValue;
    }

    /**
     * Return the jdk which will be up to the first '.' character in the string
     * @param propertyName The string of the format jdk.java.exe.32 or jdk.java.exe.64.
     * @return The "jdk" part, or the value that was passed in unchanged if it has no '.'
     */
    private static String parseJdk (String propertyName) {
        String retValue = propertyName;
        int offset = propertyName.indexOf('.');
        if (offset != -1) {
            retValue = propertyName.substring(0, offset);
        }

        return retValue;
    }

    /**
     * Return 32 or 64 based on the system property
     *
     * @return      32 or 64, matching the system hardware
     */
    private static String readArchDataModel () {
        int bits = 0;
        try {
            // getInteger yields 0 when the property is absent or not a number. Any failure in the
            // fallback, such as a missing java.vm.name, gives "64".
            bits = Integer.getInteger("sun.arch.data.model", 0);
            if (bits == 0) {
                return System.getProperty ("java.vm.name").toLowerCase ().contains("64") ? "64" : "32";
            }
        }
        catch (Throwable t) {
            return "64";
        }

        // Every value other than 64 maps to "32".
        return bits == 64 ? "64" : "32";
    }
}
