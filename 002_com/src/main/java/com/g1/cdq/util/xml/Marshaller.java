package com.g1.cdq.util.xml;

import org.w3c.dom.Node;

/**
 * Writes an object as XML under a parent node.
 */
public interface Marshaller<T> {

	/**
	 * Failures are reported through the checked MarshallerException.
	 */
	void marshall(T object, Node parent) throws MarshallerException;
}
