/*
 * A serializable record of one flow validation problem: message, type, level, key and named string
 * parameters.
 */
package com.pb.spectrum.platform.server.common.api.flows;

import java.io.Serializable;
import java.util.Map;

public class ValidationError implements Serializable {
    private String error;
    private String type;
    private String level;
    private String key;
    private Map<String, String> params;

    public ValidationError() {
    }
}
