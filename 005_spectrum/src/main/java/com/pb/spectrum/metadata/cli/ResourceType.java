/*
 * Kinds of metadata resource; each detail string appears in REST path segments, archive folder
 * names and unique names.
 */
package com.pb.spectrum.metadata.cli;

public enum ResourceType {
	 DataSource("datasource"),
	 PhysicalModel("physicalModel"),
	 LogicalModel("logicalModel"),
	 Mapping("mapping"), 
	 ModelStore("modelStore");
	 
	 private String detail;

	 ResourceType(String detail) {
	     this.detail = detail;
	 }

	 public String getDetail() {
	     return detail;
	 }
 
}
