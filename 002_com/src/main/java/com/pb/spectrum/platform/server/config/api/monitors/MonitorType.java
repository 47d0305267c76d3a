package com.pb.spectrum.platform.server.config.api.monitors;

/**
 * The monitors that can be enabled.
 */
public enum MonitorType
{
    /**
     * The only constant, so a MonitorType value is either StageUsage or null.
     */
    StageUsage
}
