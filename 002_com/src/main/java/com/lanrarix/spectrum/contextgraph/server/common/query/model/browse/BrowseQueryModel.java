/*
 * Holds the BrowseParams for a browse query on top of the state inherited from QueryModel; params
 * are kept by reference and may be null.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model.browse;

import com.lanrarix.spectrum.contextgraph.server.common.query.model.InputData;
import com.lanrarix.spectrum.contextgraph.server.common.query.model.QueryModel;

import java.util.ArrayList;

public class BrowseQueryModel extends QueryModel {
    private BrowseParams params;

    /**
     * Gives the inherited inputData an empty input list; the params constructor skips this and
     * leaves inputData as the superclass set it.
     */
    public BrowseQueryModel(){
        inputData = new InputData();
        inputData.input = new ArrayList<>();
    }

    public BrowseQueryModel(BrowseParams params){
        this.params = params;
    }

    public BrowseParams getParams() {
        return params;
    }

    public void setParams(BrowseParams params) {
        this.params = params;
    }
}
