/*
 * Service exposure carrying a SOAP operation name, which is set only through the constructor.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.Objects;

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

    /**
     * Two instances are equal when they are of exactly this class and their operationName values
     * match, with nulls counting as equal. equals and hashCode both rest on operationName alone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SOAPServiceExposureModel that = (SOAPServiceExposureModel) o;
        return Objects.equals(operationName, that.operationName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(operationName);
    }
}
