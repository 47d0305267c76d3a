package com.pb.spectrum.platform.cli.system.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled group of component versions, as the server lists them.
 */
public class VersionGroup
{
	private String label;
	private List<VersionInfo> versionInfos = new ArrayList<VersionInfo>();

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List<VersionInfo> getVersionInfos() {
		return versionInfos;
	}

	/** A missing list (null) is kept as an empty one. */
	public void setVersionInfos(List<VersionInfo> versionInfos) {
		this.versionInfos = versionInfos == null ? new ArrayList<VersionInfo>() : versionInfos;
	}
}
