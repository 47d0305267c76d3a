package com.pb.spectrum.platform.server.config.api.resource;

import java.io.Serializable;

/**
 * Files of a product resource that replace the shipped ones.
 */
public class ProductResourceFileOverrides implements Serializable {
}
