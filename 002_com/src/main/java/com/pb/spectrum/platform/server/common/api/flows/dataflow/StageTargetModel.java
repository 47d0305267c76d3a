/*
 * Points an option at a particular stage by its stageId and option name, on top of the
 * OptionTargetModel base.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.Objects;

public class StageTargetModel extends OptionTargetModel
{
	private String stageId;
	private String optionName;

	public String getStageId() {
		return stageId;
	}

	public void setStageId(String stageId) {
		this.stageId = stageId;
	}

	public String getOptionName() {
		return optionName;
	}

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		// Only the two fields declared here are compared and hashed; inherited OptionTargetModel
		// state plays no part in equality.
		StageTargetModel that = (StageTargetModel) o;
		return Objects.equals(stageId, that.stageId) &&
				Objects.equals(optionName, that.optionName);
	}

	@Override public int hashCode()
	{
		return Objects.hash(stageId, optionName);
	}

	@Override public String toString()
	{
		// Appends the superclass's text after this class's fields, separated by a space.
		return "StageTargetModel{" +
				"stageId='" + stageId + '\'' +
				", optionName='" + optionName + '\'' +
				'}' + " " + super.toString();
	}
}
