/*
 * Mutable bean describing a stage input port: id, port id, label, port name and the attached
 * channel. The no-argument constructor and setters allow building it field by field, and the
 * five-argument constructor sets everything in one call. equals, hashCode and toString all cover
 * the same five fields.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.Objects;

public class InputPortModel {

	private String id;
	private String portId;
	private String label;
	private String portName;
	private ChannelModel channel;

	/**
	 * Leaves every field null until the setters run.
	 */
	public InputPortModel() {
	}

	public InputPortModel(String id, String portId, String label, String portName, ChannelModel channel) {

		this.id=id;
		this.portId=portId;
		this.label=label;
		this.portName=portName;
		this.channel=channel;

	}

	public String getId() {

		return id;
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

	public ChannelModel getChannel() {

		return channel;
	}

	public void setChannel(ChannelModel channel) {

		this.channel = channel;
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		// The getClass comparison means an instance of a subclass is never equal to a plain
		// InputPortModel, even with the same field values.
		if (o == null || getClass() != o.getClass()) return false;

		InputPortModel that = (InputPortModel) o;

		// Every field is compared with Objects.equals, so two nulls match; channel is compared
		// through ChannelModel.equals, so port equality also depends on that class.
		return  Objects.equals(id, that.id) &&
				Objects.equals(portId, that.portId) &&
				Objects.equals(label, that.label) &&
				Objects.equals(portName, that.portName) &&
				Objects.equals(channel, that.channel);
	}

	@Override
	public int hashCode() {

		// Hashes the same five fields that equals compares, keeping equal ports in the same hash
		// bucket.
		return Objects.hash(id, portId, label, portName, channel);
	}

	@Override
	public String toString() {

		return "InputPortModel{" +
				   "id='" + id + '\'' +
				   ", portId='" + portId + '\'' +
				   ", label='" + label + '\'' +
				   ", portName='" + portName + '\'' +
				   ", channel=" + channel +
				   '}';
	}

}
