/*
 * Parses XML text or streams into DOM documents and writes documents back out as text, with a
 * fresh default JAXP factory on each call.
 */
package com.g1.cdq.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Parses XML into DOM documents and writes them back as text.
 */
public class XMLUtil {

	public static Document createDocument(String xml) throws ParserConfigurationException, IOException, SAXException {
		// The text reaches the parser as UTF-8 bytes, which is XML's default encoding when no
		// declaration is present.
		return createDocument(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	public static Document createDocument(InputStream in) throws ParserConfigurationException, IOException, SAXException {
		// A default factory is not namespace-aware, so parsed elements carry no namespace URIs.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
	}

	public static String asXML(Document document) {
		try {
			StringWriter writer = new StringWriter();
			// The identity transformer copies the tree with default output: an XML declaration and
			// no indentation.
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(writer));
			return writer.toString();
		} catch (TransformerException e) {
			// The checked exception is rethrown unchecked, so callers need not declare it.
			throw new IllegalStateException("Unable to write the XML document", e);
		}
	}
}
