/*
 * Jackson mix-in for converter field transformer settings, registered under the type name
 * "converter". fieldName, fromType and toType appear in JSON as name, from and to, and the other
 * fields keep their own names.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.g1.dcg.stage.type.FailedTransformationAction;

import java.util.Locale;

@JsonTypeName("converter")
public abstract class ConverterFieldTransformerSettingsMixin extends FieldTransformerModelMixin
{
    @JsonProperty("name")
    private String fieldName;
    @JsonProperty("from")
    private String fromType;
    @JsonProperty("to")
    private String toType;
    @JsonProperty
    private FailedTransformationAction action;
    @JsonProperty
    private Locale locale;
    @JsonProperty
    private String pattern;
    @JsonProperty
    private String defaultValue;
    /**
     * Boxed types let an absent value stay null instead of becoming false or zero.
     */
    @JsonProperty
    private Boolean groupingUsed;
    @JsonProperty
    private Integer maximumFractionDigits;
}
