package com.pb.spectrum.platform.server.config.api.datasource.jdbc;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

import java.util.List;

/**
 * Provides access to JDBC-related configuration.
 *
 */
@RemoteManager(contextName = "PlatformConfiguration",
               beanName = "jdbcDataSourceConfigurationManager",
               nodeType = NodeFilter.Configuration,
               destinationType = MessageType.PointToPoint,
               async = false)
public interface JdbcDataSourceConfigurationProvider
{

    /**
     * The default maximum number of items.
     */
    int DEFAULT_MAX_ITEMS = 2000;

    /**
     * Key for the port entry in a connection's options map. Like every key other than "password",
     * its value is stored unencrypted by DataSourceConnection.
     */
    String DEFAULT_PORT_OPTION_KEY_NAME = "port";

    /**
     * Retrieves a connection by name.
     *
     * @param name                              The name of the connection
     * @return                                  The {@code DataSourceConnection} with the given name
     * @throws DataSourceConfigurationException If the connection cannot be retrieved
     */
    DataSourceConnection getConnectionByName(String name) throws DataSourceConfigurationException;

    /**
     * Retrieves the connections.
     *
     * @return                                  The list of connections
     */
    List<DataSourceConnection> listConnections();

    /**
     * Gets the maximum number of items to be returned by query.
     *
     * @return Max number of items to return.
     */
    int getMaxItems();

    /**
     * Deploys a new JDBC Driver to the system.
     *
     * @param driver Configuration of the driver.
     */
    void deployDriver(DataSourceDriver driver);

    /**
     * Undeploys a JDBC Driver from the system.
     *
     * @param driverName Name of the driver.
     */
    void undeployDriver(String driverName);

    /**
     * Retrieves the list of DB drivers in the system
     *
     * @return The configured drivers.
     */
    List<DataSourceDriver> listDataSourceDrivers();

    /**
     * Retrieves the URLs of the files that compose the driver with URL and files on disk.
     *
     * @param driver                    The DB driver
     * @return                          The DB driver with the URLs of the used files.
     * @throws DataSourceConfigurationException         Setup not properly configured
     */
    JdbcDriverDownload getDownloadInfo(DataSourceDriver driver) throws DataSourceConfigurationException;
}
