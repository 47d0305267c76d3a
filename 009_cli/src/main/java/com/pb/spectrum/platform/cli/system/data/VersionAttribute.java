package com.pb.spectrum.platform.cli.system.data;

/**
 * One labelled value that the server reports with a component version.
 */
public class VersionAttribute
{
	private String label;
	private String value;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
