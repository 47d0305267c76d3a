package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.List;

public class ReportInputModel {
    private String id;
    private String name;
    private List<FieldTransformerModel> fieldTransformers;
    private StageModel dataflowStage;

    public ReportInputModel() {
    }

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
}
