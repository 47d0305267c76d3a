package com.pb.spectrum.platform.server.config.api.resource;

import java.io.Serializable;

/**
 * The configuration of a product resource.
 */
public class ProductResourceConfiguration implements Serializable {
}
