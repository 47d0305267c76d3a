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

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
