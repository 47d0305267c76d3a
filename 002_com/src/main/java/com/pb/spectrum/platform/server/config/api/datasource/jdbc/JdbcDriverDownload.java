package com.pb.spectrum.platform.server.config.api.datasource.jdbc;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A {@code DataSourceDriver} together with the URLs used to download the driver JAR files.
 *
 */
public class JdbcDriverDownload implements Serializable 
{
    private DataSourceDriver dataSourceDriver;
    private List<String> driverUrls;
    private Map<String, String> driverUrlsToFileMap;
    private String configurationAddress;
    /**
     * Stays 0 until setConfigurationPort is called.
     */
    private int configurationPort;

    /**
     * The configuration server address.
     * @return The configuration server address.
     */
    public String getConfigurationAddress()
    {
        return configurationAddress;
    }

    /**
     * The configuration server address.
     * @param configurationAddress Configuration server address.
     */
    public void setConfigurationAddress(String configurationAddress)
    {
        this.configurationAddress = configurationAddress;
    }

    /**
     * The configuration server port.
     * @return The configuration server port.
     */
    public int getConfigurationPort()
    {
        return configurationPort;
    }

    /**
     * The configuration server port.
     * @param configurationPort The configuration server port.
     */
    public void setConfigurationPort(int configurationPort)
    {
        this.configurationPort = configurationPort;
    }

    public DataSourceDriver getDataSourceDriver()
    {
        return dataSourceDriver;
    }

    public void setDataSourceDriver(DataSourceDriver dataSourceDriver)
    {
        this.dataSourceDriver = dataSourceDriver;
    }

    public List<String> getDriverUrls()
    {
        return driverUrls;
    }

    public void setDriverUrls(List<String> driverUrls)
    {
        this.driverUrls = driverUrls;
    }

    public Map<String, String> getDriverUrlsToFileMap()
    {
        return driverUrlsToFileMap;
    }

    public void setDriverUrlsToFileMap(Map<String, String> driverUrlsToFileMap)
    {
        this.driverUrlsToFileMap = driverUrlsToFileMap;
    }

    /**
     * Compares two configuration addresses and ports as if they were one string.
     * @param configurationAddress The configuration address.
     * @param configurationPort The configuration port.
     * @return The result of string equals.
     */
    public boolean compareConfigurationAddress(String configurationAddress, int configurationPort)
    {
        // Both sides are joined as "address:port", e.g. "host:8080". A null stored address
        // therefore matches a null argument with the same port, since both become "null:8080".
        return (this.configurationAddress + ":" + this.configurationPort).equals(configurationAddress + ":" + configurationPort);
    }

    @Override
    public String toString()
    {
        // Includes the driver's own toString, which leaves out its driver URLs.
        return "JdbcDriverDownload{" +
                "dataSourceDriver=" + dataSourceDriver +
                ", driverUrls=" + driverUrls +
                ", driverUrlsToFileMap=" + driverUrlsToFileMap +
                ", configurationAddress='" + configurationAddress + '\'' +
                ", configurationPort=" + configurationPort +
                '}';
    }
}
