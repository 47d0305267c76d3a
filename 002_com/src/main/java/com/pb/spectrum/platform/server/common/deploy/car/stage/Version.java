/*
 * Holds a stage version as a plain string, compared by value and printed as that string.
 */
package com.pb.spectrum.platform.server.common.deploy.car.stage;

import java.io.Serializable;
import java.util.Objects;

/**
 * The version of a stage.
 */
public class Version implements Serializable {
	private String version;

	public Version() {
	}

	public Version(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Uses instanceof, so a subclass instance can be equal to a Version; two versions holding null
	 * are equal, and hashCode then gives 0.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof Version && Objects.equals(version, ((Version) o).version);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(version);
	}

	@Override
	public String toString() {
		return version;
	}
}
