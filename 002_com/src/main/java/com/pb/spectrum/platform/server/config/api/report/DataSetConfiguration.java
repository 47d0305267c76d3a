/*
 * Serializable report data set configuration that declares no fields and only a no-argument
 * constructor.
 */
package com.pb.spectrum.platform.server.config.api.report;

import java.io.Serializable;

public class DataSetConfiguration implements Serializable {
    public DataSetConfiguration() {
    }
}
