/*
 * Describes one report input by id and name, with a list of field transformers and a dataflow
 * stage. Values are set only through the four-argument constructor, since there are no setters;
 * the no-arg form leaves all four null.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.List;
import java.util.Objects;

public class ReportInputModel {
    private String id;
    private String name;
    private List<FieldTransformerModel> fieldTransformers;
    private StageModel dataflowStage;

    public ReportInputModel() {
    }

    /**
     * Keeps the given list reference, so changes the caller later makes to that list appear in
     * this model.
     */
    public ReportInputModel(String id, String name, List<FieldTransformerModel> fieldTransformers, StageModel dataflowStage) {
        this.id = id;
        this.name = name;
        this.fieldTransformers = fieldTransformers;
        this.dataflowStage = dataflowStage;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<FieldTransformerModel> getFieldTransformers() {
        return fieldTransformers;
    }

    public StageModel getDataflowStage() {
        return dataflowStage;
    }

    /**
     * Equality covers all four fields; fieldTransformers is compared in list order, and two null
     * lists count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReportInputModel that = (ReportInputModel) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(name, that.name) &&
                Objects.equals(fieldTransformers, that.fieldTransformers) &&
                Objects.equals(dataflowStage, that.dataflowStage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, fieldTransformers, dataflowStage);
    }
}
