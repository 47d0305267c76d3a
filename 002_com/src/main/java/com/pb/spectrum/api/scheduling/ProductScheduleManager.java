package com.pb.spectrum.api.scheduling;

/**
 * A product's scheduling: gives the callbacks the product registered, by name.
 */
public interface ProductScheduleManager {

    /**
     * The name must match the one used at registration.
     */
    ScheduleCallback getScheduleCallback(String name);
}
