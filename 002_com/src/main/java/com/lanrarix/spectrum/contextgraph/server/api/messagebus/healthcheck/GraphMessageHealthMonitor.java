/*
 * Single-method contract for sending a HealthStatusEvent to a health monitor.
 */
package com.lanrarix.spectrum.contextgraph.server.api.messagebus.healthcheck;

public interface GraphMessageHealthMonitor {
    void sendHealthStatusEvent( HealthStatusEvent healthStatusEvent );
}
