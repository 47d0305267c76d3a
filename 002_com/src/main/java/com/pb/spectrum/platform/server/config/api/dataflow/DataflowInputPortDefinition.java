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
 * A DataflowInputPort definition is a stage input port.
 *
 */
@NodeEntity(name = "DataflowInputPort")
public class DataflowInputPortDefinition implements Serializable {
	@Id(autoGenerate = true)
	@Property(name = "id")
	private String id;
	@Property(name = "portId")
	private String portId;
	@Property(name = "label")
	private String label;
	@Property(name = "portName")
	private String portName;
	@Relationship(type = "channel", direction = Relationship.Direction.INCOMING, lifecycle = Relationship.Lifecycle.EMBEDDED)
	private DataflowChannelDefinition channel;

	public DataflowInputPortDefinition() {
		// All fields start null, including channel, for frameworks that build the object and then
		// set its fields.
		this(null, null);
	}

	/**
	 * @param portId The id of the input port
	 * @param channel a communication channel for the specified input port id
	 */
	public DataflowInputPortDefinition(String portId, DataflowChannelDefinition channel) {
		// The port id also serves as name and label. For example, portId "in1" gives portName
		// "in1" and label "in1".
		this(portId, portId, portId, channel);
	}

	/**
	 * @param portId The unique id of the input port
	 * @param portName The name of the input port
	 * @param label The user friendly label for the input port
	 * @param channel a communication channel for the specified input port
	 */
	public DataflowInputPortDefinition(String portId, String portName, String label, DataflowChannelDefinition channel) {
		this.portId = portId;
		this.portName = portName;
		this.label = label;
		this.channel = channel;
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
	 * Returns a unique identifier of the port targeted by this channel. The port identifier
	 * must be unique within the specific target stage definition and must not be null or empty.
	 */
	public String getPortId() {
		return portId;
	}

	/**
	 * Sets the unique identifier of the port targeted by this channel. The port identifier
	 * must be unique within the specific target stage definition and must not be null or empty.
	 */
	public void setPortId(String portId) {
		this.portId = portId;
	}

	/**
	 * Get the source of the channel that should be connected to this input port.
	 */
	@XmlAttribute
	@XmlIDREF
	public DataflowChannelDefinition getChannel() {
		// With @XmlIDREF as an attribute, the channel is written only as its channelId. On
		// reading, it resolves to the channel with that @XmlID in the same document.
		return channel;
	}

	/**
	 * Set the source of the channel that should be connected to this input port.
	 */
	public void setChannel(DataflowChannelDefinition channel) {
		this.channel = channel;
	}

	/**
	 * Returns the user friendly label of this input port.
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Sets the user friendly label of this input port.
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Returns the name of this input port.
	 */
	public String getPortName() {
		return portName;
	}

	/**
	 * Sets the name of this input port.
	 */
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
		DataflowInputPortDefinition that = (DataflowInputPortDefinition) o;
		// The generated node id is left out here, unlike in the channel's equals. A channel with a
		// different id therefore makes two ports unequal.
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
		// The value printed as "id" is portId, not the node id.
		return "DataflowInputPortDefinition{" +
				"id='" + portId + '\'' +
				", label='" + label + '\'' +
				", portName='" + portName + '\'' +
				", channel=" + channel +
				'}';
	}
}
