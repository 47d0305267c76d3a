/*
 * A channel of a dataflow: its own id, the id of the channel it refers to, and the field
 * transformers applied on it, as a mutable bean with value equality over all three.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.List;
import java.util.Objects;

public class ChannelModel {
    private String id;
    private String channelId;
    /**
     * Null until set; the list given to the setter is kept as is, not copied.
     */
    private List<FieldTransformerModel> fieldTransformers;

    public ChannelModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public List<FieldTransformerModel> getFieldTransformers() {
        return fieldTransformers;
    }

    public void setFieldTransformers(List<FieldTransformerModel> fieldTransformers) {
        this.fieldTransformers = fieldTransformers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChannelModel that = (ChannelModel) o;
        // Lists compare element by element in order, so equality relies on each transformer's
        // equals, and the same transformers in another order are not equal.
        return Objects.equals(id, that.id) &&
                Objects.equals(channelId, that.channelId) &&
                Objects.equals(fieldTransformers, that.fieldTransformers);
    }

    @Override
    public int hashCode() {
        // The hash covers the list contents, so changing the list changes the hash.
        return Objects.hash(id, channelId, fieldTransformers);
    }
}
