package com.g1.dcg.stage;

import java.util.Map;

/**
 * The data of one row: field name to value; a child list of rows is a List of maps.
 */
public interface DataMap extends Map<String, Object> {
}
