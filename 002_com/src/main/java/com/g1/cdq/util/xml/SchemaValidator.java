package com.g1.cdq.util.xml;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Validates an XML document against an XML Schema on the classpath.
 */
public class SchemaValidator {

	/**
	 * @throws SAXException when the document does not match the schema
	 * @throws IOException when the schema can't be found or read
	 */
	public void validate(String xml, String schemaPath) throws SAXException, IOException {
		// The context class loader resolves schemaPath, so the path takes no leading slash.
		URL schema = Thread.currentThread().getContextClassLoader().getResource(schemaPath);
		if (schema == null) {
			throw new IOException("Schema not found on the classpath: " + schemaPath);
		}
		// The schema is compiled on every call. Without an error handler, the first mismatch
		// throws a SAXException.
		SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(schema).newValidator()
				.validate(new StreamSource(new StringReader(xml)));
	}
}
