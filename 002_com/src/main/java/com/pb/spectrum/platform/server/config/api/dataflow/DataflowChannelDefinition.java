package com.pb.spectrum.platform.server.config.api.dataflow;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.Index;
import com.pb.spectrum.api.persistence.Indexes;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.platform.server.common.api.transformer.FieldTransformerDefinition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;

/**
 * A channel is a connection between an output port on a
 * source stage and an input port on a target stage. Each channel is identified by a channelId that
 * must be unique within the dataflow configuration. For a given target stage, each input port must
 * have a dedicated channel.
 *
 */
@NodeEntity(name = "DataflowChannel")
@Indexes({@Index(fields="channelId")})
public class DataflowChannelDefinition implements Serializable {
	@Id(autoGenerate = true)
	@Property(name = "id")
    private String id = null;
	@Property(name = "channelId")
    private String channelId;
	@Property(name = "fieldTransformers")
	private List<FieldTransformerDefinition> fieldTransformers = new ArrayList<>();

	public DataflowChannelDefinition() {
	}

	public DataflowChannelDefinition(String channelId) {
		this.channelId = channelId;
	}

    /**
     * Get the identifier of the node.
     */
    public String getId() {
        return id;
    }

    /**
     * Set the identifier of the node.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the channelId of this channel. The channel identifier must be unique within a dataflow and must not be
     * null or empty.
     */
    @XmlID
    public String getChannelId() {
        // With @XmlID this value is what port references are written as in XML, so it must be
        // unique in the document and non-null for those references to resolve.
        return channelId;
    }

    /**
     * Sets the channelId of this channel. The channel identifier must be unique within a dataflow and must not be
     * null or empty.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

	/**
	 * Set the field transformers of this channel.
	 */
	public void setFieldTransformers(List<FieldTransformerDefinition> fieldTransformers) {
		if (fieldTransformers != null) {
			// A copy is taken so later changes to the caller's list do not reach this channel.
			// Null becomes an empty mutable list.
			this.fieldTransformers = new ArrayList<>(fieldTransformers);
		} else {
			this.fieldTransformers = new ArrayList<>();
		}
	}

	/**
	 * Get the field transformers defined on this channel or an empty list.
	 */
	@XmlElementWrapper
	@XmlElement(name = "fieldTransformer")
	public List<FieldTransformerDefinition> getFieldTransformers() {
		// The live list is returned, so callers can change this channel's transformers through it.
		return (fieldTransformers != null) ? fieldTransformers : new ArrayList<>();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}
		DataflowChannelDefinition that = (DataflowChannelDefinition) o;
		// The generated node id is part of equality, so two channels with the same channelId and
		// transformers are unequal once they carry different ids.
		return Objects.equals(id, that.id) &&
				Objects.equals(channelId, that.channelId) && Objects.equals(fieldTransformers, that.fieldTransformers);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, channelId, fieldTransformers);
	}

	@Override
	public String toString() {
		return "DataflowChannelDefinition{" + "id='" + id + '\'' + ", channelId='" + channelId + '\''
				+ ", fieldTransformers=" + fieldTransformers + '}';
	}
}
