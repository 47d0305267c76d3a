/*
 * Marks a stream data source location as temporary; it adds no state, and both constructors defer
 * to the parent model.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

public class TempStreamDataSourceLocationModel extends StreamDataSourceLocationModel {
    public TempStreamDataSourceLocationModel() {
    }

    public TempStreamDataSourceLocationModel(String id, String locationId, String url) {
        super(id, locationId, url);
    }
}
