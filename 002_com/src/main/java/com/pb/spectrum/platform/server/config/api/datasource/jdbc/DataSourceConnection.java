package com.pb.spectrum.platform.server.config.api.datasource.jdbc;

import com.g1.cdq.util.security.ColumnEncryptor;
import com.pb.spectrum.platform.server.config.api.datasource.jdbc.jaxb.OptionsMapXmlAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Represents a JDBC DataSource connection.
 */
@XmlRootElement
@XmlType(name = "DataSourceConnection")
public class DataSourceConnection implements Serializable
{

    private String id;
    private String name;
    /**
     * Values are held as stored: the "password" entry is encrypted and every other entry is kept
     * as given. Every write goes through encrypt and every read through decrypt.
     */
    private Map<String, String> options = new HashMap<>();
    private DataSourceDriver dataSourceDriver;
    //the hibernateEncryptor is used to encrypt the password
    private static final ColumnEncryptor hibernateEncryptor = ColumnEncryptor.getInstance();

    /**
     * Matching is exact and case-sensitive, so an option named "Password" is stored unencrypted.
     */
    private static final String PASSWORD = "password";

    /**
     * Default public constructor.
     */
    public DataSourceConnection()
    {
    }

    /**
     * Constructor with required properties.
     *
     * @param id         The connection ID.
     * @param name       The connection name.
     * @param driverName The JDBC driver name.
     */
    public DataSourceConnection(String id, String name, DataSourceDriver driverName)
    {
        this.id = id;
        this.name = name;
        dataSourceDriver = driverName;
    }

    /**
     * Constructor that generates a UUID ID.
     *
     * @param name       The data connection name
     * @param driverName The driver to use
     */
    public DataSourceConnection(String name, DataSourceDriver driverName)
    {
        this(UUID.randomUUID().toString(), name, driverName);
    }

    /**
     * Constructor that maps generic parameters and generates a UUID ID and name.
     *
     * @param options           The map of options/attributes for the connection
     * @param dataSourceDriver  The driver configuration to use for this connection
     */
    public DataSourceConnection(Map<String, Serializable> options, DataSourceDriver dataSourceDriver)
    {
        // Both id and name are random UUIDs, so two connections built from the same options get
        // different names.
        this(UUID.randomUUID().toString(), UUID.randomUUID().toString(), dataSourceDriver);
        // Each value is cast to String, so a non-String value throws ClassCastException. A null
        // map throws NullPointerException.
        options.entrySet().forEach(o -> addOption(o.getKey(), (String) o.getValue()));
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

    // encrypts the password
    private String encrypt(String name, String value)
    {
        if (PASSWORD.equals(name))
        {
            value = hibernateEncryptor.encrypt(value);
        }
        return value;
    }

    // decrypts the password
    private String decrypt(String name, String value)
    {
        if (PASSWORD.equals(name))
        {
            value = hibernateEncryptor.decrypt(value);
        }
        return value;
    }


    public void addOption(String name, String value)
    {
        options.put(name, encrypt(name, value));
    }

    public String getOption(String name)
    {
      
        // A missing key yields null. For the "password" key that null is passed to the encryptor's
        // decrypt.
        return decrypt(name, options.get(name));
    }

    @XmlJavaTypeAdapter(value = OptionsMapXmlAdapter.class)
    public Map<String, String> getOptions()
    {
        // Builds a fresh decrypted copy. Changing it does not alter stored options; use addOption
        // or setOptions for that.
        Map<String, String> options = new HashMap<>();

        for (Map.Entry<String, String> entry : this.options.entrySet())
        {
            options.put(entry.getKey(), decrypt(entry.getKey(), entry.getValue()));
        }

        return options;
    }

    public void setOptions(Map<String, String> options)
    {
        // A null argument clears every option rather than leaving the old ones in place.
        this.options = new HashMap<>();

        if (options != null)
        {
            for (String key : options.keySet())
            {
                this.options.put(key, encrypt(key, options.get(key)));
            }
        }
    }

    public DataSourceDriver getDataSourceDriver()
    {
        return dataSourceDriver;
    }

    public void setDataSourceDriver(DataSourceDriver dataSourceDriver)
    {
        this.dataSourceDriver = dataSourceDriver;
    }

    @Override
    protected Object clone()
    {
        // Options are copied through getOptions and setOptions, so the password is decrypted and
        // encrypted again. The driver instance is shared, not copied.
        DataSourceConnection connection = new DataSourceConnection(id, name, dataSourceDriver);
        connection.setOptions(getOptions());

        return connection;
    }

    @Override
    public String toString()
    {
        // Prints the stored map, so the password appears in its encrypted form.
        return "DataSourceConnection{" +
                "id=" + id +
                ", name=" + name +
                ", options=" + options +
                ", dataSourceDriver=" + dataSourceDriver +
                '}';
    }
}
