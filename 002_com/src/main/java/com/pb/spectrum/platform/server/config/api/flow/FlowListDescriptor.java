/*
 * Extends a flow descriptor with list-view details: type strings, the user who has the flow
 * checked out, and the id and name of the exposed version. Each field is a plain string set
 * without validation, so null simply means unset.
 */
package com.pb.spectrum.platform.server.config.api.flow;

public class FlowListDescriptor extends FlowDescriptor {

	private String type;
	private String entityType;

	private String checkedOutUser;

	private String exposedVersionId;
	private String exposedVersionName;

	public String getCheckedOutUser() {
		return checkedOutUser;
	}

	public void setCheckedOutUser(String checkedOutUser) {
		this.checkedOutUser = checkedOutUser;
	}

	public String getExposedVersionId() {
		return exposedVersionId;
	}

	public void setExposedVersionId(String exposedVersionId) {
		this.exposedVersionId = exposedVersionId;
	}

	public String getExposedVersionName() {
		return exposedVersionName;
	}

	public void setExposedVersionName(String exposedVersionName) {
		this.exposedVersionName = exposedVersionName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	@Override
	public String toString() {
		// Appends the extra fields after the parent's text, separated by commas, so the result
		// follows the parent's toString format.
		return super.toString() +
				", type=" + type +
				", entityType=" + entityType +
				", checkedOutUser=" + checkedOutUser +
				", exposedVersionId=" + exposedVersionId +
				", exposedVersionName=" + exposedVersionName;
	}
}
