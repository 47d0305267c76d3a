/*
 * Holds two string-to-string maps, javaMap and vendorMap, bound for XML under wrapper elements of
 * the same names. Setters store the caller's map itself rather than a copy, and getters return it
 * directly, so a null map stays null.
 */
package com.pb.spectrum.platform.server.config.api.license;

import java.io.Serializable;
import java.util.Map;

import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "platformMapping")
public class PlatformMapping implements Serializable
{
    private Map<String, String> javaMap;
    private Map<String, String> vendorMap;

    @XmlElementWrapper(name = "javaMap")
    public Map<String, String> getJavaMap()
    {
        return javaMap;
    }

    public synchronized void setJavaMap(Map<String, String> toMap)
    {
        this.javaMap = toMap;
    }

    @XmlElementWrapper(name = "vendorMap")
    public Map<String, String> getVendorMap()
    {
        return vendorMap;
    }

    public synchronized void setVendorMap(Map<String, String> toMap)
    {
        this.vendorMap = toMap;
    }
}
