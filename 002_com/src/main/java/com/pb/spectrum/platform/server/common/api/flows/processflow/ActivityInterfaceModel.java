/*
 * Plain data holder describing an activity's interface: four capability flags, a configuration
 * flag that starts true, and ordered lists of input and output location metadata. Constructors and
 * setters store values as given, and equals, hashCode and toString all cover the same seven
 * fields.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This is a data type specifying the interface associated to an
 * activity.
 */
public class ActivityInterfaceModel {
	/**
	 * These four flags start false with the no-arg constructor; only requireConfig starts true.
	 */
	private boolean dynamicInputs;
	private boolean dynamicOutputs;
	private boolean splitCapable;
	private boolean joinCapable;
	//Whether an activity implementation requires configuration of the properties in the interface before it can be used.
	private boolean requireConfig = true;
	
	/**
	 * Both lists start empty rather than null, so a default-built instance can be added to at
	 * once; the full constructor and the setters replace them with the caller's reference, which
	 * may be null.
	 */
	private List<ActivityLocationMetadataModel> inputs = new ArrayList<>();
	private List<ActivityLocationMetadataModel> outputs = new ArrayList<>();
	
	public ActivityInterfaceModel() {}
	
	/**
	 * Stores the given lists by reference, so later changes the caller makes to them show through
	 * this object, including in its equals and hashCode.
	 */
	public ActivityInterfaceModel(boolean dynamicInputs, boolean dynamicOutputs, boolean splitCapable, boolean joinCapable, boolean requireConfig, List<ActivityLocationMetadataModel> inputs, List<ActivityLocationMetadataModel> outputs) {
		this.dynamicInputs = dynamicInputs;
		this.dynamicOutputs = dynamicOutputs;
		this.splitCapable = splitCapable;
		this.joinCapable = joinCapable;
		this.requireConfig = requireConfig;
		this.inputs = inputs;
		this.outputs = outputs;
	}

	public boolean isDynamicInputs() {
		return dynamicInputs;
	}

	public void setDynamicInputs(boolean dynamicInputs) {
		this.dynamicInputs = dynamicInputs;
	}

	public boolean isDynamicOutputs() {
		return dynamicOutputs;
	}

	public void setDynamicOutputs(boolean dynamicOutputs) {
		this.dynamicOutputs = dynamicOutputs;
	}

	public boolean isSplitCapable() {
		return splitCapable;
	}

	public void setSplitCapable(boolean splitCapable) {
		this.splitCapable = splitCapable;
	}

	public boolean isJoinCapable() {
		return joinCapable;
	}

	public void setJoinCapable(boolean joinCapable) {
		this.joinCapable = joinCapable;
	}

	public boolean isRequireConfig() {
		return requireConfig;
	}

	public void setRequireConfig(boolean requireConfig) {
		this.requireConfig = requireConfig;
	}

	public List<ActivityLocationMetadataModel> getInputs() {
		return inputs;
	}

	public void setInputs(List<ActivityLocationMetadataModel> inputs) {
		this.inputs = inputs;
	}

	public List<ActivityLocationMetadataModel> getOutputs() {
		return outputs;
	}

	public void setOutputs(List<ActivityLocationMetadataModel> outputs) {
		this.outputs = outputs;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		// Equal only to an instance of exactly this class with matching flags and lists; lists
		// compare in order, so the same metadata in a different order is unequal.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ActivityInterfaceModel that = (ActivityInterfaceModel) o;
		return dynamicInputs == that.dynamicInputs &&
				dynamicOutputs == that.dynamicOutputs &&
				splitCapable == that.splitCapable &&
				joinCapable == that.joinCapable &&
				requireConfig == that.requireConfig &&
				Objects.equals(inputs, that.inputs) &&
				Objects.equals(outputs, that.outputs);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes the same seven fields that equals compares; because the lists are mutable and
		// shared by reference, changing one after this object is used as a hash key changes its
		// hash.
		return Objects.hash(dynamicInputs, dynamicOutputs, splitCapable, joinCapable, requireConfig, inputs, outputs);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "ActivityInterfaceModel{" +
				"dynamicInputs=" + dynamicInputs +
				", dynamicOutputs=" + dynamicOutputs +
				", splitCapable=" + splitCapable +
				", joinCapable=" + joinCapable +
				", requireConfig=" + requireConfig +
				", inputs=" + inputs +
				", outputs=" + outputs +
				'}';
	}
}
