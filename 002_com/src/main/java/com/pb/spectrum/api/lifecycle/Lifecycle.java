package com.pb.spectrum.api.lifecycle;

/**
 * A bean that is initialized when its module starts and deinitialized when it stops.
 */
public interface Lifecycle {

    void initialize();

    void deinitialize();
}
