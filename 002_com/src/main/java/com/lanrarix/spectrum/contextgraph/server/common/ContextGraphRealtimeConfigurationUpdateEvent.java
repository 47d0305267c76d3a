/*
 * Serializable carrier that pairs one ContextGraphRealtimeConfigurationUpdateEventType with a
 * model name. Both fields start null and are filled only through the setters.
 */
package com.lanrarix.spectrum.contextgraph.server.common;

import java.io.Serializable;

public class ContextGraphRealtimeConfigurationUpdateEvent implements Serializable {
    private ContextGraphRealtimeConfigurationUpdateEventType contextGraphRealtimeConfigurationUpdateEventType;
    /**
     * Nothing here checks this name against the event type, so any kind of event may carry a name
     * or null.
     */
    private String modelName;

    public ContextGraphRealtimeConfigurationUpdateEventType getContextGraphRealtimeConfigurationUpdateEventType() {
        return contextGraphRealtimeConfigurationUpdateEventType;
    }

    public void setContextGraphRealtimeConfigurationUpdateEventType(ContextGraphRealtimeConfigurationUpdateEventType contextGraphRealtimeConfigurationUpdateEventType) {
        this.contextGraphRealtimeConfigurationUpdateEventType = contextGraphRealtimeConfigurationUpdateEventType;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
