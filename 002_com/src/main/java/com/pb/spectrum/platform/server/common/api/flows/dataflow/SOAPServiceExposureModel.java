package com.pb.spectrum.platform.server.common.api.flows.dataflow;

public class SOAPServiceExposureModel extends ServiceExposureModel {
    private String operationName;

    public SOAPServiceExposureModel() {
    }

    public SOAPServiceExposureModel(String operationName) {
        this.operationName = operationName;
    }

    public String getOperationName() {
        return operationName;
    }
}
