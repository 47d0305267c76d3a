package com.pb.spectrum.platform.server.config.api.expiration;

import java.io.Serializable;

/**
 * The expiration settings of an entity.
 */
public class ExpirationConfiguration implements Serializable {
}
