/*
 * Three health event kinds: health check, error status, and error reset.
 */
package com.lanrarix.spectrum.contextgraph.server.api.messagebus.healthcheck;

public enum HealthStatusEventType {

    healthCheck,

    errorStatus,

    resetErrors
}
