package com.pb.spectrum.platform.server.config.api.datasource.jdbc;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * JDBC driver main configuration data.
 *
 */
@XmlType(name = "DataSourceDriver")
public class DataSourceDriver implements Serializable
{
    private String id;
    private String name;
    private String autoDeployedName;
    private String jdbcDriverClassName;
    private String connectionStringTemplate;
    private boolean readOnly;
    private boolean autoDeployed;
    /**
     * Starts as a mutable empty list. Constructors and setters replace a null argument with
     * Collections.emptyList(), which is immutable, so adding to that list throws
     * UnsupportedOperationException.
     */
    private List<DataSourceDriverParameter> parameters = new ArrayList<>();
    private String storedProcedureClassName;
    private List<DataSourceDriverURL> driverURLs = new ArrayList<>();

    public DataSourceDriver()
    {
        // The same value as the field default; set explicitly to match the other constructors.
        autoDeployed = false;
    }

    /**
     * Constructor with the main data.
     *
     * @param id                        The unique ID for this JDBC driver
     * @param name                      readable name of the driver (it's not the implementation class name)
     * @param jdbcDriverClassName       The Java class name
     * @param connectionStringTemplate  The template where the connection information will be substituted.
     * @param readOnly                  True if the configuration for this JDBC driver is read-only, in other case false.
     * @param parameters                The optional parameters that can be necessary to connect to this data source.
     */
    public DataSourceDriver(String id, String name, String jdbcDriverClassName, String connectionStringTemplate,
                            boolean readOnly, List<DataSourceDriverParameter> parameters)
    {
        this.id = id;
        this.name = name;
        this.jdbcDriverClassName = jdbcDriverClassName;
        this.connectionStringTemplate = connectionStringTemplate;
        this.readOnly = readOnly;
        // Null is replaced by an empty list, so getParameters never returns null through these
        // constructors and setters.
        this.parameters = parameters == null ? Collections.emptyList() : parameters;
        this.autoDeployed = false;
    }

    /**
     * Constructor with the main data.
     *
     * @param id                        The unique ID for this JDBC driver
     * @param name                      readable name of the driver (it's not the implementation class name)
     * @param jdbcDriverClassName       The Java class name
     * @param connectionStringTemplate  The template where the connection information will be substituted.
     * @param readOnly                  True if the configuration for this JDBC driver is read-only, in other case false.
     * @param parameters                The optional parameters that can be necessary to connect to this data source.
     * @param urls                      List of {@code DataSourceDriverURL} to locate the driver JARs.
     */
    public DataSourceDriver(String id, String name, String jdbcDriverClassName, String connectionStringTemplate,
                            boolean readOnly, List<DataSourceDriverParameter> parameters, List<DataSourceDriverURL> urls)
    {
        this(id, name, jdbcDriverClassName, connectionStringTemplate, readOnly, parameters);
        // Set after the delegated constructor, which leaves driverURLs at its mutable empty
        // default.
        this.driverURLs = urls == null ? Collections.emptyList() : urls;
        // The delegated constructor already set this; the assignment repeats it.
        this.autoDeployed = false;
    }

    /**
     * Constructor with the main data.
     *
     * @param id                        The unique ID for this JDBC driver
     * @param name                      readable name of the driver (it's not the implementation class name)
     * @param jdbcDriverClassName       The Java class name
     * @param connectionStringTemplate  The template where the connection information will be substituted.
     * @param readOnly                  True if the configuration for this JDBC driver is read-only, in other case false.
     * @param parameters                The optional parameters that can be necessary to connect to this data source.
     * @param urls                      List of {@code DataSourceDriverURL} to locate the driver JARs.
     * @param autoDeployed              Whether this is auto-deployed driver (true), or manually configured and
     *                                  deployed (false).
     * @param autoDeployedName          Auto-deployed driver name. Relevant only if this is auto-deployed driver.
     */
    public DataSourceDriver(String id, String name, String jdbcDriverClassName, String connectionStringTemplate,
                            boolean readOnly, List<DataSourceDriverParameter> parameters, List<DataSourceDriverURL> urls,
                            boolean autoDeployed, String autoDeployedName)
    {
        // The delegate sets autoDeployed to false; the assignments below then override it with the
        // arguments.
        this(id, name, jdbcDriverClassName, connectionStringTemplate, readOnly, parameters);
        this.driverURLs = urls == null ? Collections.emptyList() : urls;
        this.autoDeployed = autoDeployed;
        this.autoDeployedName = autoDeployedName;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getJdbcDriverClassName()
    {
        return jdbcDriverClassName;
    }

    public void setJdbcDriverClassName(String jdbcDriverClassName)
    {
        this.jdbcDriverClassName = jdbcDriverClassName;
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    public boolean isAutoDeployed()
    {
        return autoDeployed;
    }

    public void setAutoDeployed(boolean autoDeployed)
    {
        this.autoDeployed = autoDeployed;
    }

    /**
     * Gets auto-deployed driver name.
     *
     * @return  Auto-deployed driver name, if this driver is auto-deployed;
     *          does not return any useful information if this is not auto-deployed driver.
     */
    public String getAutoDeployedName()
    {
        return autoDeployedName;
    }

    /**
     * Sets auto-deployed driver name.
     *
     * @param autoDeployedName  Name of auto-deployed driver which is set only if this driver
     *                          is auto-deployed, null if this driver is not auto-deployed.
     */
    public void setAutoDeployedName(String autoDeployedName)
    {
        this.autoDeployedName = autoDeployedName;
    }

    public String getConnectionStringTemplate()
    {
        return connectionStringTemplate;
    }

    public void setConnectionStringTemplate(String connectionStringTemplate)
    {
        this.connectionStringTemplate = connectionStringTemplate;
    }

    /**
     * Written to XML as a wrapper element holding one "parameter" element per entry.
     */
    @XmlElementWrapper
    @XmlElement(name = "parameter")
    public List<DataSourceDriverParameter> getParameters()
    {
        // Returns the held list itself, not a copy, so callers' changes affect this driver.
        return parameters;
    }

    public void setParameters(List<DataSourceDriverParameter> parameters)
    {
        this.parameters = parameters == null ? Collections.emptyList() : parameters;
    }

    /**
     * Written to XML as a wrapper element holding one "driverURL" element per entry.
     */
    @XmlElementWrapper
    @XmlElement(name = "driverURL")
    public List<DataSourceDriverURL> getDriverURLs()
    {
        // Returns the held list itself, not a copy.
        return driverURLs;
    }

    /**
     * Sets the list of {@code DataSourceDriverURL} providing the URLs to locate the driver JARs.
     *
     * @param urls  list of {@code DataSourceDriverURL} providing the URLs to locate the driver JARs.
     */
    public void setDriverURLs(List<DataSourceDriverURL> urls)
    {
        // The same null rule as setParameters: null becomes an immutable empty list.
        this.driverURLs = urls != null ? urls : Collections.emptyList();
    }

    /**
     * @return  The stored procedure class name, or null if stored procedures are not supported.
     */
    public String getStoredProcedureClassName()
    {
        return storedProcedureClassName;
    }

    public void setStoredProcedureClassName(String storedProcedureClassName)
    {
        this.storedProcedureClassName = storedProcedureClassName;
    }

    /**
     * Support is inferred only from a class name being set; the class itself is not loaded or
     * checked here.
     */
    public boolean isSupportsStoredProcedures()
    {
        return storedProcedureClassName != null;
    }

    /**
     * Convenience method to obtain the list of URLs to locate the driver JARs.
     *
     * @return                         The list of URLs
     * @throws MalformedURLException   If the driver URL is malformed.
     */
    public List<URL> urls() throws MalformedURLException
    {
        List<URL> urls = new ArrayList<>();
        // Yields an empty list when there are no driver URLs.
        if (driverURLs != null)
        {
            for (DataSourceDriverURL dsdu : driverURLs)
            {
                // URLs are converted in list order. The first malformed entry throws, and no
                // partial list is returned.
                urls.add(new URL(dsdu.getURL()));
            }
        }

        return urls;
    }

    @Override
    public String toString()
    {
        // driverURLs and storedProcedureClassName are not included in this text.
        return "DataSourceDriver{" +
                "id=" + id +
                ", name=" + name +
                ", autoDeployedName=" + autoDeployedName +
                ", jdbcDriverClassName=" + jdbcDriverClassName +
                ", connectionStringTemplate=" + connectionStringTemplate +
                ", readOnly=" + readOnly +
                ", autoDeployed=" + autoDeployed +
                ", parameters=" + parameters +
                '}';
    }
}
