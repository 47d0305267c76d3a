/*
 * Jackson mix-in that gives each serialized instance a generated UUID under "@ref", so repeated
 * references serialize as that UUID.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

@JsonIdentityInfo(generator = ObjectIdGenerators.UUIDGenerator.class, property = "@ref")
public abstract class DataflowStageDefinitionMixin {
}
