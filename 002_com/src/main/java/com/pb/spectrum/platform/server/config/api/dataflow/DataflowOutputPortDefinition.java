/*
 * Holds one named output port of a stage as a persistable, serializable value, linked to the
 * channel that leaves that port. The persistence annotations map each field to a node property and
 * embed the channel through a "channel" relationship, while JAXB writes the channel by reference.
 * Value equality covers portId, label, portName and channel but not the generated id, so a saved
 * port and an unsaved copy of it compare equal.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.api.persistence.Relationship;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;

/**
 * This class represents the "persisted" form of an output port for a given stage.
 */
@NodeEntity(name = "DataflowOutputPort")
public class DataflowOutputPortDefinition implements Serializable {
	@Id(autoGenerate = true)
	@Property(name = "id")
	private String id;

	@Property(name = "portId")
	private String portId;

	@Property(name = "label")
	private String label;

	@Property(name = "portName")
	private String portName;

	@Relationship(type = "channel", lifecycle = Relationship.Lifecycle.EMBEDDED)
	private DataflowChannelDefinition channel;

	public DataflowOutputPortDefinition() {
		// Leaves every field null, so setters must fill them in afterward.
		this(null, null);
	}

	public DataflowOutputPortDefinition(String portId, DataflowChannelDefinition channel) {
		// Uses portId as portName and label too, so new DataflowOutputPortDefinition("out", c) has
		// portId, portName and label all set to "out".
		this(portId, portId, portId, channel);
	}

	public DataflowOutputPortDefinition(String portId, String portName, String label,
			DataflowChannelDefinition channel) {
		this.portId = portId;
		this.portName = portName;
		this.label = label;
		this.channel = channel;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPortId() {
		return portId;
	}

	public void setPortId(String portId) {
		this.portId = portId;
	}

	/**
	 * With XmlIDREF the channel is written as an attribute holding its XML ID, not as nested
	 * content, so unmarshalling resolves it only if a channel with that ID appears elsewhere in
	 * the same document.
	 */
	@XmlAttribute
	@XmlIDREF
	public DataflowChannelDefinition getChannel() {
		return channel;
	}

	public void setChannel(DataflowChannelDefinition channel) {
		this.channel = channel;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}
		DataflowOutputPortDefinition that = (DataflowOutputPortDefinition) o;
		return Objects.equals(portId, that.portId) &&
				Objects.equals(label, that.label) &&
				Objects.equals(portName, that.portName) &&
				Objects.equals(channel, that.channel);
	}

	@Override
	public int hashCode() {
		return Objects.hash(portId, label, portName, channel);
	}

	@Override
	public String toString() {
		// The value shown under id is portId, and the generated id field is not printed.
		return "DataflowOutputPortDefinition{" +
				"id='" + portId + '\'' +
				", label='" + label + '\'' +
				", portName='" + portName + '\'' +
				", channel=" + channel +
				'}';
	}
}
