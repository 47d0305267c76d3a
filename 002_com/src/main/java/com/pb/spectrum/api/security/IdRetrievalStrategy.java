/*
 * Serializable callback that extracts a serializable id from any entity object.
 */
package com.pb.spectrum.api.security;

import java.io.Serializable;

public interface IdRetrievalStrategy extends Serializable {
	public Serializable getId(Object entity);
}
