/*
 * Abstract base for option targets read and written polymorphically: a targetType value of group
 * selects GroupTargetModel and stage selects StageTargetModel.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(property = "targetType", use= JsonTypeInfo.Id.NAME)
@JsonSubTypes({
		@JsonSubTypes.Type(name="group", value = GroupTargetModel.class),
		@JsonSubTypes.Type(name="stage", value = StageTargetModel.class)
})
@SuppressWarnings({"unused"})
public abstract class OptionTargetModel {
}
