/*
 * Mutable bean for one notification: an id, a list of event types, message and subject templates,
 * and a list of destination strings. Both lists start empty rather than null, but the setters may
 * replace them with null. The getters return the live lists, so adding to them changes the model.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NotificationModel {
    private String id;
    private List<EventTypeModel> eventTypes = new ArrayList<>();
    private String messageTemplate;
    private String subjectTemplate;
    private List<String> destinations = new ArrayList<>();

    public NotificationModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<EventTypeModel> getEventTypes() {
        return eventTypes;
    }

    public void setEventTypes(List<EventTypeModel> eventTypes) {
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

    /**
     * Lists compare element by element in order, so the same destinations in a different order
     * make two models unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotificationModel that = (NotificationModel) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(eventTypes, that.eventTypes) &&
                Objects.equals(messageTemplate, that.messageTemplate) &&
                Objects.equals(subjectTemplate, that.subjectTemplate) &&
                Objects.equals(destinations, that.destinations);
    }

    /**
     * The hash changes whenever any field or any list's content changes, so an instance must not
     * be mutated while it is a key in a hash map or set.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, eventTypes, messageTemplate, subjectTemplate, destinations);
    }
}
