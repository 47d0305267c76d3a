/*
 * Jackson mix-in that names option models option and marks each listed option attribute as a JSON
 * property: name and type, labels and descriptions with their ids, default and range values,
 * layout placement, product and module, legal values, a dependent option, visibility and
 * expressions.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;

@JsonTypeName("option")
public abstract class OptionModelMixin {

    @JsonProperty
    private String name;
    @JsonProperty
    private String type;
    @JsonProperty
    private String label;
    @JsonProperty
    private String labelId;
    @JsonProperty
    private String description;
    @JsonProperty
    private String descriptionId;
    @JsonProperty
    private String defaultValue;
    /**
     * minValue and maxValue are strings like defaultValue, so any range check against them has to
     * parse them first.
     */
    @JsonProperty
    private String minValue;
    @JsonProperty
    private String maxValue;
    @JsonProperty
    private String categoryId;
    @JsonProperty
    private String groupId;
    @JsonProperty
    private String sectionId;
    /**
     * The initial values of column, multiselect and visible have no effect on the model itself,
     * because Jackson takes only annotations from a mix-in and never creates one.
     */
    @JsonProperty
    private int column=0;
    @JsonProperty
    private String product;
    @JsonProperty
    private String module;
    @JsonProperty
    private boolean multiselect=false;
    @JsonProperty
    private ArrayList<LegalValueModel> legalValues = new ArrayList<>();
    @JsonProperty
    private DependentOptionModel dependentOption;
    @JsonProperty
    private boolean visible = true;
    @JsonProperty
    private String expression;
    @JsonProperty
    private String dependentExpression;
}
