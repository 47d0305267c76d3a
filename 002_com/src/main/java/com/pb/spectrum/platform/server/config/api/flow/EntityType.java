/*
 * Two kinds of flow entity: dataflows and process flows.
 */
package com.pb.spectrum.platform.server.config.api.flow;

public enum EntityType {
    Dataflow,
    ProcessFlow
}
