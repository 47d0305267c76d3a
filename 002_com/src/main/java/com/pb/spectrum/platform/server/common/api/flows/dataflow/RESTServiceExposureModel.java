/*
 * REST exposure of a service: a base path, "/" by default, and the collection of resources served
 * under it. equals and hashCode use only these two fields, and toString appends the superclass
 * string after its own.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class RESTServiceExposureModel extends ServiceExposureModel {
	private String basePath = "/";
	private Collection<RESTResourceModel> resources = new ArrayList<>();

	/**
	 * Keeps the defaults: basePath "/" and an empty ArrayList of resources.
	 */
	public RESTServiceExposureModel() {
	}

	public RESTServiceExposureModel(String basePath, Collection<RESTResourceModel> resources) {

		// The caller's collection is stored as is, so later changes to it are seen here, and a
		// null basePath replaces the "/" default.
		this.basePath = basePath;
		this.resources = resources;
	}

	public String getBasePath() {
		return basePath;
	}

	public void setBasePath(String basePath) {

		this.basePath = basePath;
	}

	public Collection<RESTResourceModel> getResources() {
		// Returns the stored collection itself, so callers can add or remove resources through it.
		return resources;
	}

	public void setResources(Collection<RESTResourceModel> resources) {

		this.resources = resources;
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		RESTServiceExposureModel that = (RESTServiceExposureModel) o;

		// Resources are compared with the collection's own equals, so for list types the order of
		// resources also matters.
		return  Objects.equals(basePath, that.basePath) &&
				Objects.equals(resources, that.resources);
	}

	@Override
	public int hashCode() {

		return Objects.hash(basePath, resources);
	}

	@Override
	public String toString() {

		return "RESTServiceExposureModel{" +
				"basePath='" + basePath + '\'' +
				", resources=" + resources +
				"} " + super.toString();
	}

}
