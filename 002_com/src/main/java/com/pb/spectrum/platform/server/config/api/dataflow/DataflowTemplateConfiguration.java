/*
 * Wraps a single DataflowTemplateSpecification for serialization. The specification is set only
 * through the constructor and has no setter, so the no-argument constructor leaves it null.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import java.io.Serializable;

public class DataflowTemplateConfiguration implements Serializable {
	public DataflowTemplateConfiguration() {
	}

	public DataflowTemplateConfiguration(DataflowTemplateSpecification dataflowTemplateSpecification) {
		this.dataflowTemplateSpecification = dataflowTemplateSpecification;
	}

	private DataflowTemplateSpecification dataflowTemplateSpecification;

	public DataflowTemplateSpecification getDataflowTemplateSpecification() {
		return dataflowTemplateSpecification;
	}
}
