package com.pb.spectrum.platform.server.common.validation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers for building validation errors.
 */
public class ValidationUtil {

    /**
     * Makes the parameters of a localized validation message: the values keyed "0", "1", ... in order.
     */
    public static Map<String, String> createMap(String... values) {
        // Insertion order is kept, so createMap("a", "b") gives {0=a, 1=b} in that order; no
        // values give an empty map and null values are stored as null.
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (int i = 0; i < values.length; i++) {
            params.put(String.valueOf(i), values[i]);
        }
        return params;
    }
}
