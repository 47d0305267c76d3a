/*
 * Defines a row whose values are strings, read and written by column name or by index, with named
 * lists of child rows. The behaviour is left to subclasses.
 */
package com.g1.dcg.message;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * A record of named string columns, with named lists of child records.
 */
public abstract class DataRow implements Serializable {

    public abstract String get(String columnName);

    public abstract void set(String columnName, String value);

    public abstract String get(int index);

    public abstract void set(int index, String columnValue);

    public abstract boolean isNull(String columnName);

    public abstract boolean isNull(int index);

    public abstract int getColumnIndex(String columnName);

    public abstract String[] getColumnNames();

    public abstract DataColumn getColumn(String columnName);

    public abstract DataColumn[] getColumns();

    public abstract String[] getValues();

    public abstract void setValues(String[] values);

    /**
     * The child accessors use raw List and Set types, so callers cast what they read back.
     * addChild accepts only a DataRow, but setChildren accepts any List.
     */
    public abstract void merge(DataRow datarow);

    public abstract List setChildren(String childName, List datarows);

    public abstract void addChild(String childName, DataRow childDataRow);

    public abstract List getChildren(String childName);

    public abstract Set listChildNames();
}
