/*
 * Holds one persisted, read-only record saying whether an entity, identified by its id and type,
 * is exposed; it also binds to an XML type. The type is stored as a raw string and only turned
 * into an EntityType when read.
 */
package com.pb.spectrum.platform.server.config.api.exposure;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.platform.server.config.api.flow.EntityType;

import javax.xml.bind.annotation.XmlType;

@NodeEntity(name = "platform_Version", readOnly = true)
@XmlType(name = "Version")
public class ExposedEntityDescriptor {
	public ExposedEntityDescriptor() {
	}

	@Id
	@Property(name = "id")
	private String id;
	@Property(name = "entityId")
	private String entityId;
	@Property(name = "entityType")
	private String entityType;
	@Property(name = "exposed")
	private boolean exposed = true;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public EntityType getEntityType() {
		// Parses the stored string on every call, so it must exactly match an EntityType constant
		// name; a null or unknown value makes valueOf throw instead of returning.
		return EntityType.valueOf(entityType);
	}

	public void setEntityType(String type) {
		this.entityType = type;
	}

	public boolean isExposed() {
		return exposed;
	}

	public void setExposed(boolean toValue) {
		this.exposed = toValue;
	}

	@Override
	public String toString() {
		return "ExposedEntityDescriptor{" +
				"id='" + id + '\'' +
				", entityId='" + entityId + '\'' +
				", entityType='" + entityType + '\'' +
				", exposed=" + exposed +
				'}';
	}
}
