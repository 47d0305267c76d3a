package com.lanrarix.spectrum.contextgraph.server.api.messagebus.healthcheck;

import java.util.Map;

/**
 * Mutable carrier. Both flags start false, while the event type and errorInfo stay null until set.
 */
public class HealthStatusEvent {

    // Variable to indicate whether event has been published or not
    private boolean healthEventPublished= false;

    // Variable to indicate whether event has been consumed  or not
    private boolean heathEventAcknowledged= false;

    // Health Status Event Type
    HealthStatusEventType healthStatusEventType;

    //Error info - this will be useful when error occurs in publish or acknowledge steps
    Map<String,String> errorInfo;

    public boolean isHealthEventPublished() {
        return healthEventPublished;
    }

    public void setHealthEventPublished(boolean healthEventPublished) {
        this.healthEventPublished = healthEventPublished;
    }

    public boolean isHeathEventAcknowledged() {
        return heathEventAcknowledged;
    }

    public void setHeathEventAcknowledged(boolean heathEventAcknowledged) {
        this.heathEventAcknowledged = heathEventAcknowledged;
    }

    public HealthStatusEventType getHealthStatusEventType() {
        return healthStatusEventType;
    }

    public void setHealthStatusEventType(HealthStatusEventType healthStatusEventType) {
        this.healthStatusEventType = healthStatusEventType;
    }

    /**
     * May be null when no error map was set. The stored map itself is returned, not a copy.
     */
    public Map<String, String> getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(Map<String, String> errorInfo) {
        this.errorInfo = errorInfo;
    }
}
