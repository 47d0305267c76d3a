package com.pb.spectrum.platform.server.config.api.dataflow;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Concrete mixin annotations for json serialization
 */
@JsonTypeName("simple")
public abstract class ConcreteFieldTypeDefinitionMixin extends FieldTypeDefinitionMixin {
}
