package com.pb.spectrum.api.audit.log;

/**
 * What an audit log entry is about: the event and the type of the object it happened to.
 */
public class LogEvent {

    private String event;
    private String objectType;

    /**
     * Leaves both fields null until their setters are called.
     */
    public LogEvent() {
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }
}
