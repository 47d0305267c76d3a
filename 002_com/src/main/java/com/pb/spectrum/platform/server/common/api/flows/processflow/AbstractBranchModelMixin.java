/*
 * Empty base that the split and join annotation holders extend; it adds nothing.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

public class AbstractBranchModelMixin {
	
	public AbstractBranchModelMixin() {
	}
	
}
