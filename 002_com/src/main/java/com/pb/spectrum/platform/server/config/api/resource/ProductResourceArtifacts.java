/*
 * Bundles what a product resource produced: its identifier, version info, expiration info and a
 * set of stage metadata, as a Serializable holder. The constructor and every setter store
 * references exactly as given, with no null checks or copying. A caller that later changes a Set
 * it passed in therefore changes this object too, and each getter hands back that same reference.
 */
package com.pb.spectrum.platform.server.config.api.resource;

import com.g1.dcg.component.ExpirationInfo;
import com.g1.dcg.component.VersionInfo;
import com.pb.spectrum.platform.server.common.deploy.car.stage.StageMetadata;

import java.io.Serializable;
import java.util.Set;

public class ProductResourceArtifacts implements Serializable {

	private ProductResourceIdentifier id;
	private VersionInfo versionInfo;
	private ExpirationInfo expirationInfo;
	private Set<StageMetadata> stageMetadatas;

	//----------------------------------------------------------------------
	// Constructors
	//----------------------------------------------------------------------

	public ProductResourceArtifacts() {
	}

	/**
	 * Fills all four fields at once; the no-argument constructor instead leaves every field null
	 * until the setters are called.
	 */
	public ProductResourceArtifacts(ProductResourceIdentifier id, VersionInfo versionInfo, ExpirationInfo expirationInfo,
									Set<StageMetadata> stageMetadatas) {
		this.id = id;
		this.versionInfo = versionInfo;
		this.expirationInfo = expirationInfo;
		this.stageMetadatas = stageMetadatas;
	}

	//----------------------------------------------------------------------
	// Public Property Accessors
	//----------------------------------------------------------------------

	/**
	 * @return ID of product resource
	 */
	public ProductResourceIdentifier getId() {
		return id;
	}

	/**
	 * @param id ID of product resource
	 */
	public void setId(ProductResourceIdentifier id) {
		this.id = id;
	}

	/**
	 * @return version info of resource
	 */
	public VersionInfo getVersionInfo() {
		return versionInfo;
	}

	/**
	 * @param versionInfo version info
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
	 * @return stage metadata for resource
	 */
	public Set<StageMetadata> getStageMetadatas() {
		return stageMetadatas;
	}

	/**
	 * @param stageMetadatas stage metadata for resource
	 */
	public void setStageMetadatas(Set<StageMetadata> stageMetadatas) {
		this.stageMetadatas = stageMetadatas;
	}

	@Override
	public String toString() {
		// A null version, expiration or stage value prints as nothing after its equals sign, while
		// a null id prints as null. For example, an instance from the no-argument constructor
		// gives ProductResourceArtifacts{id=null, versionInfo=, expirationInfo=, stageMetadatas=}.
		return "ProductResourceArtifacts{" +
				"id=" + id +
				", versionInfo=" + (versionInfo != null ? versionInfo : "") +
				", expirationInfo=" + (expirationInfo != null ? expirationInfo : "") +
				", stageMetadatas=" + (stageMetadatas != null ? stageMetadatas : "") +
				'}';
	}

}
