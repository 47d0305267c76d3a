/*
 * Kinds of metadata resource, each with a short lower-camel text detail returned by getDetail.
 */
package com.lanrarix.spectrum.contextgraph.schema;

public enum ResourceType {
	DataSource("datasource"),
	PhysicalModel("physicalModel"),
	LogicalModel("logicalModel"),
	Mapping("mapping"),
	ModelStore("modelStore");

	private String detail;

	private ResourceType(String detail) {
		this.detail = detail;
	}

	public String getDetail() {
		return detail;
	}
}
