package com.pb.spectrum.api.persistence.query;

import java.io.Serializable;

/**
 * A query of the rows of one table; a {@link SelectDecorator} may change it before it is executed.
 */
public class Select implements Serializable {

    private String table;
    private Clause where;

    public Select(String table) {
        this.table = table;
    }

    public String getTable() {
        return table;
    }

    public Clause getWhere() {
        return where;
    }

    public void setWhere(Clause where) {
        this.where = where;
    }
}
