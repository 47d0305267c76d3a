package com.pb.spectrum.platform.server.config.api.product;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.api.persistence.Relationship;

import java.io.Serializable;

/**
 * Stores persistent data about a DB Instance
 */
@NodeEntity(name = "ProductDataInstance")
public class ProductDataInstance implements Serializable {

	/**
	 * This id is the persistent key. Qualifier and vintage are plain properties that do not take
	 * part in identity.
	 */
	@Id
	private String id;

	@Property
	private String qualifier;

	@Property
	private String vintage;

	/**
	 * The relationship type is "database", not "component". The owning component reaches this
	 * instance through an incoming edge of that name, so queries must use it.
	 */
	@Relationship(type = "database", direction = Relationship.Direction.INCOMING)
	private ProductDataComponent component;

	/**
	 * Default constructor creates an empty POJO
	 */
	public ProductDataInstance() {
	}

	/**
	 * Construct an instance with id, qualifier, vintage and component
	 *
	 * @param id instance id
	 * @param qualifier qualifier
	 * @param vintage vintage
	 * @param component component
	 */
	public ProductDataInstance(String id, String qualifier, String vintage, ProductDataComponent component) {
		setId(id);
		setQualifier(qualifier);
		setVintage(vintage);
		setComponent(component);
	}

	//----------------------------------------------------------------------
	// Public Property Accessors
	//----------------------------------------------------------------------

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQualifier() {
		return qualifier;
	}

	public void setQualifier(String qualifier) {
		this.qualifier = qualifier;
	}

	public String getVintage() {
		return vintage;
	}

	public void setVintage(String vintage) {
		this.vintage = vintage;
	}

	public ProductDataComponent getComponent() {
		return component;
	}

	public void setComponent(ProductDataComponent component) {
		this.component = component;
	}

}
