/*
 * Four kinds of realtime configuration update that an event can carry.
 */
package com.lanrarix.spectrum.contextgraph.server.common;

import java.io.Serializable;

public enum ContextGraphRealtimeConfigurationUpdateEventType implements Serializable {
    ModelMetadata,
    Settings,
    DBConfiguration,
    ClearCache
}
