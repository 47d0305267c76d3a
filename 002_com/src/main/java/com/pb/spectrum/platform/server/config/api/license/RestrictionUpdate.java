package com.pb.spectrum.platform.server.config.api.license;

import java.io.Serializable;

/**
 * A change to the usage of a licence restriction, sent to the licence manager.
 */
public class RestrictionUpdate implements Serializable {
}
