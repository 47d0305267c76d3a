package com.pb.spectrum.platform.server.common.data;

import com.g1.dcg.stage.DataMap;

import java.util.LinkedHashMap;

/**
 * The data of one row, keeping its fields in the order they were put.
 */
public class DefaultDataMap extends LinkedHashMap<String, Object> implements DataMap {
}
