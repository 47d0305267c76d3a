package com.pb.spectrum.platform.server.config.api.datasource.jdbc;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * A connection parameter of a JDBC driver: its name and the token that stands for it in the driver's URL template.
 *
 */
@XmlType(name = "DataSourceDriverParameter")
public class DataSourceDriverParameter implements Serializable {
    /**
     * Neither field is checked for null. There is no equals, so parameters compare by identity.
     */
    private String name;
    private String token;

    /**
     * The no-arg constructor serves XML binding. Both fields stay null until set.
     */
    public DataSourceDriverParameter() {
    }

    public DataSourceDriverParameter(String name, String token) {
        this.name = name;
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
