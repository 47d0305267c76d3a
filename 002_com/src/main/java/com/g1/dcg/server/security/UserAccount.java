/*
 * Holds a user's name as a serializable bean that JAXB maps under the XML type name UserAccount.
 * The name stays null until set.
 */
package com.g1.dcg.server.security;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * A user's account on the server.
 */
@XmlType(name = "UserAccount")
public class UserAccount implements Serializable {

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
