package com.g1.cdq.util.xml;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Helpers for reading and writing DOM elements. A name is a path relative to the node ("option", "legal-values/legal-value").
 */
public abstract class AbstractMarshaller {

	/**
	 * The name is evaluated as XPath relative to the node, and the first match is returned. A null
	 * node gives null.
	 */
	protected Node getNode(Node node, String name) {
		return (Node) evaluate(node, name, XPathConstants.NODE);
	}

	protected NodeList getNodes(Element element, String name) {
		return (NodeList) evaluate(element, name, XPathConstants.NODESET);
	}

	/** @return the trimmed text of the named child, or null when there is none */
	protected String getNodeValue(Node node, String name) {
		return getNodeValue(node, name, null);
	}

	protected String getNodeValue(Node node, String name, String defaultValue) {
		String value = getStringValue(node, name);
		return value == null ? defaultValue : value.trim();
	}

	/** @return the text of the named child as it is written, or null when there is none */
	protected String getStringValue(Node node, String name) {
		Node child = getNode(node, name);
		// getTextContent joins the text of all descendants, not only the direct text.
		return child == null ? null : child.getTextContent();
	}

	/** @return the named child as an int, 0 when there is none */
	protected int getIntValue(Node node, String name) {
		String value = getNodeValue(node, name);
		// A missing or empty value gives 0. Non-numeric text throws NumberFormatException.
		return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
	}

	protected boolean getBooleanValue(Node node, String name) {
		return getBooleanValue(node, name, false);
	}

	protected boolean getBooleanValue(Node node, String name, boolean defaultValue) {
		String value = getNodeValue(node, name);
		// Only "true", in any case, counts as true. Values such as "yes" or "1" give false.
		return value == null || value.isEmpty() ? defaultValue : Boolean.parseBoolean(value);
	}

	protected Element addElement(Node parent, String name) {
		return addElement(parent, name, null);
	}

	/** Appends a new element, with the text if it is not null, to the parent. */
	protected Element addElement(Node parent, String name, String text) {
		// A Document has no owner document, so it is used itself when it is the parent.
		Document document = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
		Element element = document.createElement(name);
		if (text != null) {
			element.setTextContent(text);
		}
		parent.appendChild(element);
		return element;
	}

	private static Object evaluate(Node node, String name, QName type) {
		if (node == null) {
			return null;
		}
		try {
			// A new XPath is made on each call because XPath objects are not thread-safe. No
			// namespace context is set, so prefixed names can't resolve.
			return XPathFactory.newInstance().newXPath().evaluate(name, node, type);
		} catch (XPathExpressionException e) {
			throw new IllegalArgumentException("Invalid node name: " + name, e);
		}
	}
}
