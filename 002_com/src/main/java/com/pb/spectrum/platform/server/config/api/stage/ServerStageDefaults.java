/*
 * Pairs a server definition with default stage option values, keyed by option name.
 */
package com.pb.spectrum.platform.server.config.api.stage;

import com.pb.spectrum.platform.server.common.remote.ServerDefinition;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ServerStageDefaults implements Serializable {
    private ServerDefinition serverDefinition;
    /**
     * The getter returns this live map, and setOptionValues replaces it with the caller's map.
     */
    private Map<String, String> optionValues = new HashMap<>();

    public ServerStageDefaults() {
    }

    public ServerDefinition getServerDefinition() {
        return serverDefinition;
    }

    public void setServerDefinition(ServerDefinition serverDefinition) {
        this.serverDefinition = serverDefinition;
    }

    public Map<String, String> getOptionValues() {
        return optionValues;
    }

    public void setOptionValues(Map<String, String> optionValues) {
        this.optionValues = optionValues;
    }

    /**
     * Returns null while no server definition is set instead of failing, and otherwise takes the
     * definition's id.
     */
    public String getServerId() {
        return serverDefinition != null ? serverDefinition.getId() : null;
    }
}
