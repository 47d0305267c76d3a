package com.g1.cdq.util.xml;

import org.w3c.dom.Node;

/**
 * Reads an object from its XML node.
 */
public interface Unmarshaller<T> {

	/**
	 * Builds the object the node describes; fails with MarshallerException when it can't.
	 */
	T unmarshall(Node node) throws MarshallerException;
}
