/*
 * Lets code outside the builder package obtain a stage specification builder, typed only as the
 * Builder interface.
 */
package com.pb.spectrum.platform.server.common.deploy.car.component.builder;

import com.g1.dcg.stage.metadata.StageInterface;
import com.pb.spectrum.platform.server.common.deploy.car.component.DeployedStageSpecification;
import com.pb.spectrum.platform.server.common.deploy.car.metadata.CarMetadata;

import java.util.Map;

import org.w3c.dom.Element;

public class StageSpecificationBuilderFactory {

	/**
	 * Each call returns a new builder for the given element, interface map and car metadata.
	 */
	public static Builder<DeployedStageSpecification> make(Element element, Map<String, StageInterface> interfaceMap, CarMetadata carMetaData) {
		return new StageSpecificationBuilder(element, interfaceMap, carMetaData);
	}

}
