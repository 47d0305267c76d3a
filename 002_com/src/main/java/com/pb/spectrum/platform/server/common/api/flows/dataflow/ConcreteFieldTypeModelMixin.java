/*
 * Jackson mix-in that gives this field type the type name "simple".
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("simple")
public abstract class ConcreteFieldTypeModelMixin extends FieldTypeModelMixin
{

}
