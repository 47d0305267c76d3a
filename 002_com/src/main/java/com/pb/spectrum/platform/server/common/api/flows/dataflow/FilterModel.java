package com.pb.spectrum.platform.server.common.api.flows.dataflow;

public class FilterModel {
    private String id;
    private String filterExpression;

    public FilterModel() {
    }

    public FilterModel(String filterExpression) {
        this.filterExpression = filterExpression;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilterExpression() {
        return filterExpression;
    }

    public void setFilterExpression(String filterExpression) {
        this.filterExpression = filterExpression;
    }
}
