package com.pb.spectrum.platform.server.config.api.resource;

import com.g1.dcg.component.ExpirationInfo;
import com.g1.dcg.component.VersionInfo;
import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.api.persistence.Relationship;
import com.pb.spectrum.platform.server.common.deploy.car.stage.StageMetadata;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Graph node for one resource instance. The owning module reaches it through an incoming
 * "resource" relationship. Stage metadata is held as an embedded relationship rather than as
 * separately owned nodes.
 */
@NodeEntity(name = "ProductResourceInstance")
public class ProductResourceInstance implements Serializable {

	@Id
	private String id;

	@Property
	private String name;

	/**
	 * Defaults to 1 only for the no-arg constructor. The full constructor overwrites it with
	 * whatever is passed, 0 included.
	 */
	@Property(name = "maxActive")
	private int maxActive = 1;

	@Property(name = "properties")
	private Map<String, String> properties;

	/**
	 * No constructor sets this, so new instances start with false.
	 */
	@Property(name = "override")
	private boolean override;

	/**
	 * Memory sizes and replyTimeout default to 0. Their units are not defined in this class.
	 */
	@Property(name = "minimumMemory")
	private int minimumMemory;

	@Property(name = "maximumMemory")
	private int maximumMemory;

	@Property(name = "vmargs")
	private String vmargs;

	@Property(name = "javaProperties")
	private Map<String, String> javaProperties;

	@Property(name = "environmentVariables")
	private Map<String, String> environmentVariables;

	@Property(name = "replyTimeout")
	private int replyTimeout;

	/**
	 * Embedded lifecycle ties this metadata to the instance, so it is saved and loaded along with
	 * the instance.
	 */
	@Relationship(type = "stageMetadatas", lifecycle = Relationship.Lifecycle.EMBEDDED)
	private Set<StageMetadata> stageMetadatas;

	@Property(name = "versionInfo")
	private VersionInfo versionInfo;

	@Property(name = "expirationInfo")
	private ExpirationInfo expirationInfo;

	@Relationship(type = "resource", direction = Relationship.Direction.INCOMING)
	private ProductResourceModule module;

	//----------------------------------------------------------------------
	// Constructors
	//----------------------------------------------------------------------

	/**
	 * Default constructor
	 */
	public ProductResourceInstance() {
	}

	/**
	 * Construct based on all values
	 */
	public ProductResourceInstance(String name, int maxActive, Map<String, String> properties,
								   int minimumMemory, int maximumMemory,
								   String vmargs, Map<String, String> javaProperties, Map<String, String> environmentVariables,
								   int replyTimeout, ProductResourceModule module) {

		// id, override, stageMetadatas, versionInfo and expirationInfo stay unset here. They must
		// be assigned through setters.
		this.name = name;
		this.maxActive = maxActive;
		this.properties = properties;
		this.minimumMemory = minimumMemory;
		this.maximumMemory = maximumMemory;
		this.vmargs = vmargs;
		this.javaProperties = javaProperties;
		this.environmentVariables = environmentVariables;
		this.replyTimeout = replyTimeout;
		this.module = module;
	}

	//----------------------------------------------------------------------
	// Public Property Accessors
	//----------------------------------------------------------------------

	/**
	 * Get the id
	 *
	 * @return id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Set the id
	 *
	 * @param id id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Get the name
	 *
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set the name
	 *
	 * @param name name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Get the module that contains this resource
	 *
	 * @return Module
	 */
	public ProductResourceModule getModule() {
		return module;
	}

	/**
	 * Set the module that contains this resource
	 *
	 * @param module module
	 */
	public void setModule(ProductResourceModule module) {
		this.module = module;
	}

	/**
	 * Get the maximum number of the resource that can be active
	 *
	 * @return maxActive
	 */
	public int getMaxActive() {
		return maxActive;
	}

	/**
	 * Set maximum number of the resource that can be active
	 *
	 * @param maxActive maxActive
	 */
	public void setMaxActive(int maxActive) {
		this.maxActive = maxActive;
	}

	/**
	 * Get the properties
	 *
	 * @return properties
	 */
	public Map<String, String> getProperties() {
		return properties;
	}

	/**
	 * @param properties new values for properties
	 */
	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	/**
	 * @return true if properties should be overridden
	 */
	public boolean isOverride() {
		return override;
	}

	/**
	 * @param override overridden
	 */
	public void setOverride(boolean override) {
		this.override = override;
	}

	/**
	 * @return minimumMemory
	 */
	public int getMinimumMemory () {
		return minimumMemory;
	}

	/**
	 * @param minimumMemory new value for variable
	 */
	public void setMinimumMemory(int minimumMemory) {
		this.minimumMemory = minimumMemory;
	}

	/**
	 * @return maximumMemory
	 */
	public int getMaximumMemory () {
		return maximumMemory;
	}

	/**
	 * @param maximumMemory new value for variable
	 */
	public void setMaximumMemory(int maximumMemory) {
		this.maximumMemory = maximumMemory;
	}

	/**
	 * @return vmargs
	 */
	public String getVmargs () {
		return vmargs;
	}

	/**
	 * @param vmargs new value for variable
	 */
	public void setVmargs(String vmargs) {
		this.vmargs = vmargs;
	}

	/**
	 * @return java properties
	 */
	public Map<String, String> getJavaProperties() {
		return javaProperties;
	}

	/**
	 * @param javaProperties new values for java properties
	 */
	public void setJavaProperties(Map<String, String> javaProperties) {
		this.javaProperties = javaProperties;
	}

	/**
	 * @return environment variables
	 */
	public Map<String, String> getEnvironmentVariables() {
		return environmentVariables;
	}

	/**
	 * @param environmentVariables environment variables
	 */
	public void setEnvironmentVariables(Map<String, String> environmentVariables) {
		this.environmentVariables = environmentVariables;
	}

	/**
	 * @return replyTimeout
	 */
	public int getReplyTimeout () {
		return replyTimeout;
	}

	/**
	 * @param replyTimeout new value for variable
	 */
	public void setReplyTimeout(int replyTimeout) {
		this.replyTimeout = replyTimeout;
	}

	/**
	 * @return the module name
	 */
	public String getModuleName() {
		// Returns null when no module is attached.
		return module != null ? module.getName() : null;
	}

	/**
	 * @return the product name
	 */
	public String getProductName() {
		// Walks module, then product. Returns null if either is missing, without throwing.
		return module != null ? (module.getProduct() != null ? module.getProduct().getName() : null) : null;
	}

	/**
	 * @return stage metadata sets for this resource
	 */
	public Set<StageMetadata> getStageMetadatas() {
		// Never returns null. When unset, callers get an immutable empty set, so adding to it
		// throws. Use setStageMetadatas to attach metadata.
		return stageMetadatas != null ? stageMetadatas : Collections.emptySet();
	}

	/**
	 * @param stageMetadatas stage metadatas
	 */
	public void setStageMetadatas(Set<StageMetadata> stageMetadatas) {
		this.stageMetadatas = stageMetadatas;
	}

	/**
	 * @return version info for this resource
	 */
	public VersionInfo getVersionInfo() {
		return versionInfo;
	}

	/**
	 * @param versionInfo version info for this resource
	 */
	public void setVersionInfo(VersionInfo versionInfo) {
		this.versionInfo = versionInfo;
	}

	/**
	 * @return expiration information
	 */
	public ExpirationInfo getExpirationInfo() {
		return expirationInfo;
	}

	/**
	 * @param expirationInfo expiration information
	 */
	public void setExpirationInfo(ExpirationInfo expirationInfo) {
		this.expirationInfo = expirationInfo;
	}

	/**
	 * Returns true when any of the expiration info, version info, or stage metadatas has been set
	 * @return the resource instance has been updated
	 */
	public boolean hasBeenUpdated() {
		// A non-null but empty metadata set does not count. For example, null versionInfo, null
		// expirationInfo and an empty set give false, while any non-null info gives true.
		return (versionInfo != null || expirationInfo != null || (stageMetadatas != null && stageMetadatas.size() > 0));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ProductResourceInstance that = (ProductResourceInstance) o;
		// stageMetadatas is compared as stored, so a null set and an empty set are unequal even
		// though getStageMetadatas returns an empty set for both. Equality also depends on
		// ProductResourceModule.equals.
		return maxActive == that.maxActive &&
				override == that.override &&
				minimumMemory == that.minimumMemory &&
				maximumMemory == that.maximumMemory &&
				Objects.equals(id, that.id) &&
				Objects.equals(name, that.name) &&
				Objects.equals(properties, that.properties) &&
				Objects.equals(vmargs, that.vmargs) &&
				Objects.equals(javaProperties, that.javaProperties) &&
				Objects.equals(environmentVariables, that.environmentVariables) &&
				Objects.equals(stageMetadatas, that.stageMetadatas) &&
				Objects.equals(versionInfo, that.versionInfo) &&
				Objects.equals(expirationInfo, that.expirationInfo) &&
				Objects.equals(module, that.module);
	}

	@Override
	public int hashCode() {
		// Hashes the same fields that equals compares. Keep the two lists in step.
		return Objects.hash(id, name, maxActive, properties, override, minimumMemory, maximumMemory, vmargs, javaProperties, environmentVariables, stageMetadatas, versionInfo, expirationInfo, module);
	}

	@Override
	public String toString() {
		// The module is printed through its own toString.
		return "ProductResourceInstance{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", maxActive=" + maxActive +
				", properties=" + properties +
				", override=" + override +
				", minimumMemory=" + minimumMemory +
				", maximumMemory=" + maximumMemory +
				", vmargs='" + vmargs + '\'' +
				", javaProperties=" + javaProperties +
				", environmentVariables=" + environmentVariables +
				", stageMetadatas=" + stageMetadatas +
				", versionInfo=" + versionInfo +
				", expirationInfo=" + expirationInfo +
				", module=" + module +
				'}';
	}
}
