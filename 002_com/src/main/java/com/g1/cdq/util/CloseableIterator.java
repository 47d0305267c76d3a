package com.g1.cdq.util;

import java.util.Iterator;

/**
 * An iterator over a resource (a file, a stream) that is released by close().
 */
public interface CloseableIterator<T> extends Iterator<T> {

	/**
	 * Callers close even when iteration stops early, so the resource is released.
	 */
	void close();
}
