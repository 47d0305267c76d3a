package com.pb.spectrum.platform.cli.system.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The version of one component, with its attributes and the versions of its parts.
 */
public class VersionInfo
{
	private String name;
	private String version;
	private List<VersionAttribute> attributes = new ArrayList<VersionAttribute>();
	private List<VersionInfo> versionInfos = new ArrayList<VersionInfo>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<VersionAttribute> getAttributes() {
		return attributes;
	}

	/** A missing list (null) is kept as an empty one. */
	public void setAttributes(List<VersionAttribute> attributes) {
		this.attributes = attributes == null ? new ArrayList<VersionAttribute>() : attributes;
	}

	public List<VersionInfo> getVersionInfos() {
		return versionInfos;
	}

	/** A missing list (null) is kept as an empty one. */
	public void setVersionInfos(List<VersionInfo> versionInfos) {
		this.versionInfos = versionInfos == null ? new ArrayList<VersionInfo>() : versionInfos;
	}
}
