/*
 * JAXB root element and Serializable bean holding host and port pairs for the configuration,
 * transaction and runtime endpoints, plus a cluster flag. Each port has an int setter and a String
 * setter. The String overloads are marked XmlTransient, so XML binding goes through the int ones.
 * The String overloads parse with Integer.valueOf, skip null, and throw NumberFormatException on
 * non-numeric text.
 */
package com.pb.spectrum.platform.server.config.api.platform;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "PlatformGatewayConfiguration")
public class PlatformGatewayConfiguration implements Serializable
{
    private String configurationHost;

    /**
     * Starts at 0, unlike the transaction and runtime ports, which start at -1.
     */
    private int configurationPort;

    private String transactionHost;

    /**
     * Stays -1 until a setter assigns it, so -1 marks a port that was never set.
     */
    private int transactionPort = -1;

    private String runtimeHost;

    private int runtimePort = -1;

    private boolean clusterEnabled;

    public String getConfigurationHost()
    {
        return configurationHost;
    }

    public void setConfigurationHost(String configurationHost)
    {
        this.configurationHost = configurationHost;
    }

    public int getConfigurationPort()
    {
        return configurationPort;
    }

    /**
     * A null argument leaves the port unchanged. "8080" stores 8080, and "abc" throws
     * NumberFormatException.
     */
    @XmlTransient
    public void setConfigurationPort(String portValue)
    {
        if (portValue != null)
        {
            setConfigurationPort(Integer.valueOf(portValue)
                    .intValue());
        }
    }

    public void setConfigurationPort(int configurationPort)
    {
        this.configurationPort = configurationPort;
    }

    public String getRuntimeHost()
    {
        return runtimeHost;
    }

    public void setRuntimeHost(String runtimeHost)
    {
        this.runtimeHost = runtimeHost;
    }

    public int getRuntimePort()
    {
        return runtimePort;
    }

    public void setRuntimePort(int runtimePort)
    {
        this.runtimePort = runtimePort;
    }

    @XmlTransient
    public void setRuntimePort(String portValue)
    {
        if (portValue != null)
        {
            // Assigns the field directly through auto-unboxing instead of calling the int setter.
            // The stored value is the same either way.
            this.runtimePort = Integer.valueOf(portValue);
        }

    }

    public String getTransactionHost()
    {
        return transactionHost;
    }

    public void setTransactionHost(String transactionHost)
    {
        this.transactionHost = transactionHost;
    }

    public int getTransactionPort()
    {
        return transactionPort;
    }

    public void setTransactionPort(int transactionPort)
    {
        this.transactionPort = transactionPort;
    }

    @XmlTransient
    public void setTransactionPort(String portValue)
    {
        if (portValue != null)
        {
            // Same parsing as the other String port setters: null is ignored and bad text throws.
            setTransactionPort(Integer.valueOf(portValue)
                    .intValue());
        }
    }

    public boolean isClusterEnabled()
    {
        return clusterEnabled;
    }

    public void setClusterEnabled(boolean clusterEnabled)
    {
        this.clusterEnabled = clusterEnabled;
    }

    @Override
    public String toString()
    {
        // Quotes the host values so empty and null hosts can be told apart in the output.
        return "PlatformGatewayConfiguration" +
                "{" +
                "configurationHost='" + configurationHost + '\'' +
                ", configurationPort=" + configurationPort +
                ", transactionHost='" + transactionHost + '\'' +
                ", transactionPort=" + transactionPort +
                ", runtimeHost='" + runtimeHost + '\'' +
                ", runtimePort=" + runtimePort +
                ", clusterEnabled=" + clusterEnabled +
                '}';
    }
}
