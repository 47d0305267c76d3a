/*
 * Serializable notification: an id, the event types that trigger it, message and subject
 * templates, and a list of destination strings. Both lists start empty and are returned as stored,
 * so callers add to them in place; a setter may swap in another list or null. Equality requires
 * the same runtime class and all five fields equal, list order included. hashCode uses the same
 * fields, so changing a list after using the object as a hash set entry or map key makes it
 * unreachable there.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NotificationDefinition implements Serializable {
    private String id;
    /**
     * Plain list, so the same event type may appear more than once.
     */
    private List<EventType> eventTypes = new ArrayList<>();
    private String messageTemplate;
    private String subjectTemplate;
    private List<String> destinations = new ArrayList<>();

    public NotificationDefinition() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<EventType> getEventTypes() {
        return eventTypes;
    }

    public void setEventTypes(List<EventType> eventTypes) {
        this.eventTypes = eventTypes;
    }

    public String getMessageTemplate() {
        return messageTemplate;
    }

    public void setMessageTemplate(String messageTemplate) {
        this.messageTemplate = messageTemplate;
    }

    public String getSubjectTemplate() {
        return subjectTemplate;
    }

    public void setSubjectTemplate(String subjectTemplate) {
        this.subjectTemplate = subjectTemplate;
    }

    public List<String> getDestinations() {
        return destinations;
    }

    public void setDestinations(List<String> destinations) {
        this.destinations = destinations;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotificationDefinition that = (NotificationDefinition) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(eventTypes, that.eventTypes) &&
                Objects.equals(messageTemplate, that.messageTemplate) &&
                Objects.equals(subjectTemplate, that.subjectTemplate) &&
                Objects.equals(destinations, that.destinations);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, eventTypes, messageTemplate, subjectTemplate, destinations);
    }
}
