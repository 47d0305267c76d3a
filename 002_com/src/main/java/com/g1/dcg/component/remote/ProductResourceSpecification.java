/*
 * Holds the settings for one product resource as a mutable bean. It keeps a name and label, a
 * singleton flag, a limit on active instances, minimum and maximum memory, VM arguments and a
 * reply timeout. Properties, Java properties and environment variables each have a general map
 * plus separate Windows and Unix maps. Nothing here reads or merges these values: setters store
 * what they get, getters return it, and equals, hashCode and toString cover all fifteen fields.
 */
package com.g1.dcg.component.remote;

import java.util.Map;
import java.util.Objects;

public class ProductResourceSpecification {
    /**
     * The same value replyTimeout starts with, so an unset timeout equals this constant.
     */
    public static final int DEFAULT_REPLY_TIMEOUT = -1;
    private String name;
    private String label;
    private boolean singleton = false;
    /**
     * Starts at 4; nothing here checks that a value set later is positive.
     */
    private int maxActive = 4;
    /**
     * Both memory values stay 0 until set, and nothing here checks that the minimum is at most the
     * maximum.
     */
    private int minimumMemory;
    private int maximumMemory;
    /**
     * All VM arguments are held as one string, null until set.
     */
    private String vmargs;
    /**
     * Every map field starts null, not empty, so readers must null-check before using one.
     */
    private Map<String, String> properties;
    private Map<String, String> javaProperties;
    /**
     * Kept apart from javaProperties; this class never combines the general, Windows and Unix
     * maps.
     */
    private Map<String, String> windowsJavaProperties;
    private Map<String, String> unixJavaProperties;
    private Map<String, String> environmentVariables;
    private Map<String, String> windowsEnvironmentVariables;
    private Map<String, String> unixEnvironmentVariables;
    private int replyTimeout = -1;

    public ProductResourceSpecification() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSingleton() {
        return this.singleton;
    }

    public void setSingleton(boolean singleton) {
        this.singleton = singleton;
    }

    public int getMaxActive() {
        return this.maxActive;
    }

    public void setMaxActive(int maxActive) {
        this.maxActive = maxActive;
    }

    public int getMinimumMemory() {
        return this.minimumMemory;
    }

    public void setMinimumMemory(int minimumMemory) {
        this.minimumMemory = minimumMemory;
    }

    public int getMaximumMemory() {
        return this.maximumMemory;
    }

    public void setMaximumMemory(int maximumMemory) {
        this.maximumMemory = maximumMemory;
    }

    public String getVmargs() {
        return this.vmargs;
    }

    public void setVmargs(String vmargs) {
        this.vmargs = vmargs;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this specification and its
     * hashCode.
     */
    public Map<String, String> getProperties() {
        return this.properties;
    }

    /**
     * Stores the caller's map reference, so later changes to that map show through this object.
     */
    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public Map<String, String> getJavaProperties() {
        return this.javaProperties;
    }

    public void setJavaProperties(Map<String, String> javaProperties) {
        this.javaProperties = javaProperties;
    }

    public Map<String, String> getWindowsJavaProperties() {
        return this.windowsJavaProperties;
    }

    public void setWindowsJavaProperties(Map<String, String> windowsJavaProperties) {
        this.windowsJavaProperties = windowsJavaProperties;
    }

    public Map<String, String> getUnixJavaProperties() {
        return this.unixJavaProperties;
    }

    public void setUnixJavaProperties(Map<String, String> unixJavaProperties) {
        this.unixJavaProperties = unixJavaProperties;
    }

    public Map<String, String> getEnvironmentVariables() {
        return this.environmentVariables;
    }

    public void setEnvironmentVariables(Map<String, String> environmentVariables) {
        this.environmentVariables = environmentVariables;
    }

    public Map<String, String> getWindowsEnvironmentVariables() {
        return this.windowsEnvironmentVariables;
    }

    public void setWindowsEnvironmentVariables(Map<String, String> windowsEnvironmentVariables) {
        this.windowsEnvironmentVariables = windowsEnvironmentVariables;
    }

    public Map<String, String> getUnixEnvironmentVariables() {
        return this.unixEnvironmentVariables;
    }

    public void setUnixEnvironmentVariables(Map<String, String> unixEnvironmentVariables) {
        this.unixEnvironmentVariables = unixEnvironmentVariables;
    }

    public int getReplyTimeout() {
        return this.replyTimeout;
    }

    public void setReplyTimeout(int replyTimeout) {
        this.replyTimeout = replyTimeout;
    }

    /**
     * The getClass check means a subclass instance never equals a plain one; maps compare by
     * entries through Objects.equals, where null matches only null.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ProductResourceSpecification that = (ProductResourceSpecification)o;
            return this.singleton == that.singleton && this.maxActive == that.maxActive && this.minimumMemory == that.minimumMemory && this.maximumMemory == that.maximumMemory && this.replyTimeout == that.replyTimeout && Objects.equals(this.name, that.name) && Objects.equals(this.label, that.label) && Objects.equals(this.vmargs, that.vmargs) && Objects.equals(this.properties, that.properties) && Objects.equals(this.javaProperties, that.javaProperties) && Objects.equals(this.windowsJavaProperties, that.windowsJavaProperties) && Objects.equals(this.unixJavaProperties, that.unixJavaProperties) && Objects.equals(this.environmentVariables, that.environmentVariables) && Objects.equals(this.windowsEnvironmentVariables, that.windowsEnvironmentVariables) && Objects.equals(this.unixEnvironmentVariables, that.unixEnvironmentVariables);
        } else {
            return false;
        }
    }

    /**
     * Hashes the same fields equals compares, so equal specifications hash alike; a specification
     * used as a map key must not change while stored.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.name, this.label, this.singleton, this.maxActive, this.minimumMemory, this.maximumMemory, this.vmargs, this.properties, this.javaProperties, this.windowsJavaProperties, this.unixJavaProperties, this.environmentVariables, this.windowsEnvironmentVariables, this.unixEnvironmentVariables, this.replyTimeout});
    }

    /**
     * Prints every field, with each map written out in full.
     */
    public String toString() {
        return "ProductResourceSpecification{name='" + this.name + '\'' + ", label='" + this.label + '\'' + ", singleton=" + this.singleton + ", maxActive=" + this.maxActive + ", minimumMemory=" + this.minimumMemory + ", maximumMemory=" + this.maximumMemory + ", vmargs='" + this.vmargs + '\'' + ", properties=" + this.properties + ", javaProperties=" + this.javaProperties + ", windowsJavaProperties=" + this.windowsJavaProperties + ", unixJavaProperties=" + this.unixJavaProperties + ", environmentVariables=" + this.environmentVariables + ", windowsEnvironmentVariables=" + this.windowsEnvironmentVariables + ", unixEnvironmentVariables=" + this.unixEnvironmentVariables + ", replyTimeout=" + this.replyTimeout + '}';
    }
}
