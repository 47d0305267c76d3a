/*
 * Empty abstract base for branch models, tagged with the Jackson type name abstractBranch.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName(value = "abstractBranch")
public abstract class AbstractBranchModel {
	
	public AbstractBranchModel() {
	}
	
}
