package com.pb.spectrum.api.persistence.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A map of JSON values, where each value is written with its type.
 */
public class JsonMap extends HashMap<String, Object> {

    public JsonMap() {
    }

    /**
     * Copies the given map's entries; later changes to it are not seen.
     */
    public JsonMap(Map<String, Object> map) {
        super(map);
    }
}
