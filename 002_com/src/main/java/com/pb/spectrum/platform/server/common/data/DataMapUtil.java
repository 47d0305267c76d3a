/*
 * create and createMaps call each other to descend through any depth of child rows. createRows
 * goes the other way, wrapping each map in a ServerDataRow.
 */
package com.pb.spectrum.platform.server.common.data;

import com.g1.dcg.message.DataRow;
import com.g1.dcg.stage.DataMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between {@link DataRow}s and {@link DataMap}s; child rows become lists of maps and back.
 */
public class DataMapUtil {

    public static DataMap create(DataRow dataRow) {
        // A ServerDataRow already holds a map, so that map is returned directly instead of being
        // rebuilt here.
        if (dataRow instanceof ServerDataRow) {
            return ((ServerDataRow) dataRow).getDataMap();
        }
        DataMap dataMap = new DefaultDataMap();
        for (String columnName : dataRow.getColumnNames()) {
            dataMap.put(columnName, dataRow.get(columnName));
        }
        // Children are put after the columns, so a child name equal to a column name replaces that
        // column's value with the list of maps.
        for (Object childName : dataRow.listChildNames()) {
            dataMap.put((String) childName, createMaps(dataRow.getChildren((String) childName)));
        }
        return dataMap;
    }

    public static List<DataMap> createMaps(List<DataRow> dataRows) {
        List<DataMap> dataMaps = new ArrayList<DataMap>();
        for (DataRow dataRow : dataRows) {
            dataMaps.add(create(dataRow));
        }
        return dataMaps;
    }

    public static List<DataRow> createRows(List<DataMap> dataMaps) {
        List<DataRow> dataRows = new ArrayList<DataRow>();
        for (DataMap dataMap : dataMaps) {
            dataRows.add(new ServerDataRow(dataMap));
        }
        return dataRows;
    }
}
