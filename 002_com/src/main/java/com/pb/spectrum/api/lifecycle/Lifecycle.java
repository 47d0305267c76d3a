package com.pb.spectrum.api.lifecycle;

/**
 * A bean that is initialized once the server is up and deinitialized before it stops.
 */
public interface Lifecycle {

	void initialize() throws Exception;

	void deinitialize() throws Exception;
}
