package com.g1.dcg.message;

import java.io.Serializable;

/**
 * A column (field) of a DataRow.
 */
public class DataColumn implements Serializable {
    /**
     * Fixed at construction; a column can't be renamed.
     */
    private final String name;

    public DataColumn(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
