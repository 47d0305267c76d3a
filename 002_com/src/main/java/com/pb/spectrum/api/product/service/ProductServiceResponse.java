package com.pb.spectrum.api.product.service;

import com.g1.dcg.stage.DataMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Represent the response of a service call.
 */
public class ProductServiceResponse implements Serializable {

    /**
     * Name of the service that generated this response.
     */
    private String serviceName;

    /**
     * Possible error message from the service. Null if there was no error.
     */
    private String error;

    /**
     * List of data maps returned by the service. Will be empty if 'error' is not null.
     */
    private List<DataMap> dataMaps = new ArrayList<>();

    /**
     * Constructor.
     *
     * @param serviceName ID or name of the service that generated the response.
     * @param error       Possible error message.
     * @param dataMaps    List of data maps.
     */
    public ProductServiceResponse(String serviceName, String error, List<DataMap> dataMaps) {
        this.serviceName = serviceName;
        this.error = error;
        // The list is stored as given and not copied, replacing the empty default. A null argument
        // makes getDataMaps return null. Nothing here enforces an empty list when error is set.
        this.dataMaps = dataMaps;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getError() {
        return error;
    }

    public List<DataMap> getDataMaps() {
        // Returns the stored list itself, shared with whoever passed it to the constructor.
        return dataMaps;
    }

    public String toString() {
        final String TAB = "    ";
        // super.toString contributes the class name and identity hash code, so two equal-looking
        // responses still print differently.
        String retValue = "ProductServiceResponse (" + super.toString() + "\n" +
                TAB + "serviceName = " + this.serviceName + "\n" +
                TAB + "error = " + this.error + "\n" +
                TAB + "dataMaps = " + this.dataMaps + "\n" +
                ")";

        return retValue;
    }
}
