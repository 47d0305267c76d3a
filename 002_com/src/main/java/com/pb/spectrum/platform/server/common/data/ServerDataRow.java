/*
 * Wraps a DataMap so it can be used as a DataRow that is read and written by column name. get, set
 * and isNull go straight to the map, and every index-based method throws
 * UnsupportedOperationException. Child rows live in the same map as column values: each is stored
 * under its child name after conversion by DataMapUtil, and is converted back into rows when read.
 * A key counts as a child name when its value is a List, so one map holds plain values and child
 * lists side by side.
 */
package com.pb.spectrum.platform.server.common.data;

import com.g1.dcg.message.DataColumn;
import com.g1.dcg.message.DataRow;
import com.g1.dcg.stage.DataMap;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServerDataRow extends DataRow {

    private DataMap dataMap;

    public ServerDataRow() {
        this(new DefaultDataMap());
    }

    public ServerDataRow(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    @Override
    public String get(String columnName) {
        // The cast assumes a String is stored under this name, so a child list under the same key
        // raises ClassCastException. A missing key and a stored null both come back as an empty
        // string.
        String value = (String) dataMap.get(columnName);
        return value != null ? value : "";
    }

    @Override
    public void set(String columnName, String value) {
        dataMap.put(columnName, value);
    }

    @Override
    public boolean isNull(String columnName) {
        // Only the key's presence decides this, so a column set to null is not null here even
        // though get returns an empty string for it.
        return !dataMap.containsKey(columnName);
    }

    @Override
    public boolean isNull(int index) {
        throw new UnsupportedOperationException("Index-based access not supported");
    }

    @Override
    public int getColumnIndex(String columnName) {
        throw new UnsupportedOperationException("Index-based access not supported");
    }

    @Override
    public String[] getColumnNames() {
        // The map's keys include child names as well as plain column names.
        return dataMap.keySet().toArray(new String[dataMap.keySet().size()]);
    }

    @Override
    public DataColumn getColumn(String columnName) {
        // TODO: do something better here?
        return new DataColumn(columnName);
    }

    @Override
    public DataColumn[] getColumns() {
        // TODO: do something better here?
        String[] columns = getColumnNames();
        DataColumn[] result = new DataColumn[columns.length];
        for (int x = 0; x < columns.length; x++)
            result[x] = new DataColumn(columns[x]);
        return result;
    }

    @Override
    public String get(int index) {
        throw new UnsupportedOperationException("Index-based access not supported");
    }

    @Override
    public void set(int index, String columnValue) {
        throw new UnsupportedOperationException("Index-based access not supported");
    }

    @Override
    public String[] getValues() {
        // The copy goes into a String array, so every stored value must be a String; a child list
        // in the map makes toArray throw ArrayStoreException.
        return dataMap.values().toArray(new String[dataMap.values().size()]);
    }

    @Override
    public void setValues(String[] values) {
        throw new UnsupportedOperationException("Index-based access not supported");
    }

    @Override
    public void merge(DataRow datarow) {
        // A null row is ignored. Otherwise each column the other row reports is copied through its
        // get, overwriting any value already held under that name.
        if (datarow != null) {
            String[] columns = datarow.getColumnNames();
            for (int x = 0; x < columns.length; x++)
                dataMap.put(columns[x], datarow.get(columns[x]));
        }
    }

    @Override
    public List setChildren(String childName, List datarows) {
        // Returns whatever was stored under childName before, cast to List, or null if nothing
        // was.
        return (List) dataMap.put(childName, DataMapUtil.createMaps(datarows));
    }

    @Override
    public void addChild(String childName, DataRow childDataRow) {
        // Replaces any value already stored under childName rather than appending to it.
        dataMap.put(childName, DataMapUtil.create(childDataRow));
    }

    @Override
    public List getChildren(String childName) {
        Object child = dataMap.get(childName);
        // A List value is turned back into rows, an absent name gives null, and any other value is
        // rejected.
        if (child instanceof List) {
            return DataMapUtil.createRows((List) dataMap.get(childName));
        }
        else if (child == null) {
            return null;
        }
        throw new IllegalArgumentException("Child field [" + childName + "] is not an instance of a List");
    }

    @Override
    public Set listChildNames() {
        Set<String> fieldNames = dataMap.keySet();
        // Guards against a map that reports no key set, giving an empty set instead.
        if (fieldNames == null) {
            return Collections.EMPTY_SET;
        }
        Set<String> childFields = new HashSet<String>();
        for (String fieldName : fieldNames) {
            // Any List value counts as a child, whichever method stored it.
            if (dataMap.get(fieldName) instanceof List) {
                childFields.add(fieldName);
            }
        }
        return childFields;
    }
}
