/*
 * Holds the flags and identifiers of one stage, together with its interface, version, optional
 * table schema and service exposures, as a bean in which each field carries a persistence property
 * name. Some string setters trim their input and others store it as given. Equality, hashing and
 * clone cover every field except id. Clone copies references, so the copy shares the schema,
 * version, interface and exposure list with its source.
 */
package com.pb.spectrum.platform.server.common.deploy.car.stage;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.g1.dcg.stage.metadata.StageInterface;
import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.platform.server.common.deploy.car.stage.exposure.ServiceExposure;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonTypeName
@NodeEntity(name = "StageMetadata")
public class StageMetadata implements Cloneable, Serializable
{
    /**
     * Marked for auto-generation and left out of equals, hashCode, toString and clone, so two
     * records with different ids but the same content compare equal.
     */
    @Id( autoGenerate = true )
    @Property( name = "id" )
	protected String id;
	
	@Property( name = "name" )
	private String name;

	@Property( name = "typeName" )
	private String typeName;

	@Property( name = "productGroup" )
	private String productGroup;

	@Property( name = "carName" )
	private String carName;

    @Property( name = "settingsClassname" )
    private String settingsClassname;

	@Property( name = "paletteItem" )
	private boolean paletteItem;

	@Property( name = "service" )
	private boolean service;

	@Property( name = "passthrough" )
	private boolean passthrough = false;

	@Property( name = "hasSettings" )
	private boolean hasSettings = false;

	@Property( name = "distributable" )
	private boolean distributable;

	@Property( name = "allowDynamicInputPorts" )
	private boolean allowDynamicInputPorts = false;

	@Property( name = "allowDynamicOutputPorts" )
	private boolean allowDynamicOutputPorts = false;

	@Property( name = "reportable" )
	private boolean reportable = false;

	/**
	 * The only flag that defaults to true; paletteItem, service and distributable fall back to
	 * Java's false, and the other flags are set to false explicitly.
	 */
	@Property( name = "remotable" )
	private boolean remotable = true;

	@Property( name = "stageInterface" )
	private StageInterface stageInterface;

	@Property( name = "version" )
	private Version version;

	/**
	 * Optional table DDL; in JSON it travels as an XML string through DataSchema's own serializer
	 * pair.
	 */
	@Property( name = "schema" )
	private DataSchema schema;

	@Property( name = "licenseModule" )
	private String licenseModule;

	@Property( name = "dataflow" )
	private String dataflow;

	@Property( name = "dataflowId" )
	private String dataflowId;

	/**
	 * Starts as an empty list so addServiceExposure works on a new instance; setting it to null
	 * through the setter makes any later add throw NullPointerException.
	 */
	@Property( name = "serviceExposures" )
	private List<ServiceExposure> serviceExposures = new ArrayList<>();

    public StageMetadata()
    {
    }

	/**
	 * Goes through setName, so the name is trimmed here as well.
	 */
	public StageMetadata(String name)
	{
		this.setName(name);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		// Trims surrounding whitespace, so " Match " is stored as "Match", and null stays null.
		// typeName, settingsClassname, licenseModule and dataflow follow the same rule;
		// productGroup, carName and dataflowId are stored untrimmed.
		this.name = name != null ? name.trim() : null;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName != null ? typeName.trim() : null;
	}

	public String getProductGroup() {
		return productGroup;
	}

	public void setProductGroup(String productGroup) {
		this.productGroup = productGroup;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

    public String getSettingsClassname() {
        return settingsClassname;
    }
    
	public void setSettingsClassname(String settingsClassname) {
        this.settingsClassname = settingsClassname != null ? settingsClassname.trim() : null;
    }

    public boolean isPaletteItem() {
		return paletteItem;
	}

	public void setPaletteItem(boolean paletteItem) {
		this.paletteItem = paletteItem;
	}

	public boolean isService() {
		return service;
	}

	public void setService(boolean service) {
		this.service = service;
	}

	public boolean isPassthrough() {
		return passthrough;
	}

	public void setPassthrough(boolean passthrough) {
		this.passthrough = passthrough;
	}

	public boolean isHasSettings() {
		return hasSettings;
	}

	public void setHasSettings(boolean hasSettings) {
		this.hasSettings = hasSettings;
	}

	public boolean isDistributable() {
		return distributable;
	}

	public void setDistributable(boolean distributable) {
		this.distributable = distributable;
	}

	public boolean isAllowDynamicInputPorts() {
		return allowDynamicInputPorts;
	}

	public void setAllowDynamicInputPorts(boolean allowDynamicInputPorts) {
		this.allowDynamicInputPorts = allowDynamicInputPorts;
	}

	public boolean isAllowDynamicOutputPorts() {
		return allowDynamicOutputPorts;
	}

	public void setAllowDynamicOutputPorts(boolean allowDynamicOutputPorts) {
		this.allowDynamicOutputPorts = allowDynamicOutputPorts;
	}

	public boolean isReportable() {
		return reportable;
	}

	public void setReportable(boolean reportable) {
		this.reportable = reportable;
	}

	public boolean isRemotable() {
		return remotable;
	}

	public void setRemotable(boolean remotable) {
		this.remotable = remotable;
	}

	public StageInterface getStageInterface() {
		return stageInterface;
	}

	public void setStageInterface(StageInterface stageInterface) {
		this.stageInterface = stageInterface;
	}

	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	public DataSchema getSchema() {
        return schema;
    }

	public void setSchema(DataSchema schema) {
        this.schema = schema;
    }

	public String getLicenseModule() {
		return licenseModule;
	}

	public void setLicenseModule(String licenseModule) {
		this.licenseModule = licenseModule != null ? licenseModule.trim() : null;
	}

	public String getDataflow() {
		return this.dataflow;
	}

	public void setDataflow(String dataflow) {
		this.dataflow = dataflow != null ? dataflow.trim() : null;
	}

	public String getDataflowId() {
		return dataflowId;
	}

	public void setDataflowId(String dataflowId) {
		this.dataflowId = dataflowId;
	}

	public List<ServiceExposure> getServiceExposures() {
		// Returns the live list, so changes made through it show in this object and in any clone
		// that shares it.
		return serviceExposures;
	}

	public void setServiceExposures(List<ServiceExposure> serviceExposures) {
		// Keeps the caller's list itself rather than a copy, so later changes to that list are
		// seen here.
		this.serviceExposures = serviceExposures;
	}

	public void addServiceExposure(ServiceExposure serviceExposure) {
		// The null check runs only when assertions are enabled; otherwise a null is added to the
		// list.
		assert (serviceExposure != null);
		this.serviceExposures.add(serviceExposure);
	}

	@Override
	public StageMetadata clone(){
		// Built with the no-argument constructor, so id stays null and each declared default is
		// overwritten below.
		StageMetadata clone = new StageMetadata();
		clone.name                     = this.name;
		clone.typeName                 = this.typeName;
		clone.productGroup             = this.productGroup;
		clone.carName                  = this.carName;
        clone.settingsClassname        = this.settingsClassname;
        clone.paletteItem              = this.paletteItem;
		clone.service                  = this.service;
		clone.passthrough              = this.passthrough;
		clone.hasSettings              = this.hasSettings;
		clone.distributable            = this.distributable;
		clone.allowDynamicInputPorts   = this.allowDynamicInputPorts;
		clone.allowDynamicOutputPorts  = this.allowDynamicOutputPorts;
		clone.reportable               = this.reportable;
		clone.remotable                = this.remotable;
		clone.stageInterface           = this.stageInterface;
		clone.version                  = this.version;
		// Reference copy: the clone and its source point at the same DataSchema, so merging tables
		// into one shows in the other.
		clone.schema                   = this.schema;
		clone.licenseModule            = this.licenseModule;
		clone.dataflow                 = this.dataflow;
		clone.dataflowId               = this.dataflowId;
		// Passes the same list, not a copy, so addServiceExposure on either object changes both.
		clone.setServiceExposures(this.serviceExposures);
		return clone;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		StageMetadata stageMetadata = (StageMetadata) o;
		// Compares the primitive flags first, then the reference fields with null-safe
		// Objects.equals. The schema comparison goes through DataSchema.equals and from there to
		// the Database models.
		return paletteItem == stageMetadata.paletteItem &&
				service == stageMetadata.service &&
				passthrough == stageMetadata.passthrough &&
				hasSettings == stageMetadata.hasSettings &&
				distributable == stageMetadata.distributable &&
				allowDynamicInputPorts == stageMetadata.allowDynamicInputPorts &&
				allowDynamicOutputPorts == stageMetadata.allowDynamicOutputPorts &&
				reportable == stageMetadata.reportable &&
				remotable == stageMetadata.remotable &&
				Objects.equals(name, stageMetadata.name) &&
				Objects.equals(typeName, stageMetadata.typeName) &&
				Objects.equals(productGroup, stageMetadata.productGroup) &&
				Objects.equals(carName, stageMetadata.carName) &&
				Objects.equals(settingsClassname, stageMetadata.settingsClassname) &&
				Objects.equals(stageInterface, stageMetadata.stageInterface) &&
				Objects.equals(version, stageMetadata.version) &&
				Objects.equals(schema, stageMetadata.schema) &&
				Objects.equals(licenseModule, stageMetadata.licenseModule) &&
				Objects.equals(dataflow, stageMetadata.dataflow) &&
				Objects.equals(dataflowId, stageMetadata.dataflowId) &&
				Objects.equals(serviceExposures, stageMetadata.serviceExposures);
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields that equals compares, which keeps the two consistent; id is
		// left out of both.
		return Objects.hash(name, typeName, productGroup, carName, settingsClassname, paletteItem, service, passthrough, hasSettings, distributable, allowDynamicInputPorts, allowDynamicOutputPorts, reportable, remotable, stageInterface, version, schema, licenseModule, dataflow, dataflowId, serviceExposures);
	}

	@Override
	public String toString(){
		// Lists every field except id and serviceExposures. The schema is printed last using the
		// Object toString that DataSchema inherits, so its tables do not appear.
		return new StringBuilder()
				.append("StageMetadata [name=").append(name)
				.append(", typeName=").append(typeName)
				.append(", productGroup=").append(productGroup)
				.append(", carName=").append(carName)
				.append(", settingsClassname=").append(settingsClassname)
				.append(", paletteItem=").append(paletteItem)
				.append(", service=").append(service)
				.append(", passthrough=").append(passthrough)
				.append(", hasSettings=").append(hasSettings)
				.append(", distributable=").append(distributable)
				.append(", allowDynamicInputPorts=").append(allowDynamicInputPorts)
				.append(", allowDynamicOutputPorts=").append(allowDynamicOutputPorts)
				.append(", reportable=").append(reportable)
				.append(", remotable=").append(remotable)
				.append(", stageInterface=").append(stageInterface)
				.append(", version=").append(version)
				.append(", licenseModule=").append(licenseModule)
				.append(", dataflow=").append(dataflow)
				.append(", dataflowId=").append(dataflowId)
				.append(", schema=").append(schema)
				.append("]").toString();
	}
}
