package com.pb.spectrum.platform.server.common.deploy.car.component.builder;

import com.g1.cdq.util.XMLUtil;
import com.g1.cdq.util.xml.AbstractMarshaller;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Base for builders that turn one component spec element into metadata. The helper methods below
 * always read relative to specElement.
 */
public abstract class AbstractBuilder<T> extends AbstractMarshaller implements Builder<T> {

	protected Element specElement;

	/**
	 * Constructor.
	 * 
	 * @param xml
	 *            the component specification XML.
	 * @throws BuildException
	 */
	protected AbstractBuilder(String xml) throws BuildException {
		// Parse failures of any kind surface as BuildException, so callers handle a single checked
		// type.
		try {
			specElement = XMLUtil.createDocument(xml).getDocumentElement();
		} catch (ParserConfigurationException | IOException | SAXException e) {
			throw new BuildException(e);
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param element
	 *            the component spec XML.
	 */
	protected AbstractBuilder(Element element) {
		// No parsing happens here, and the element may be null; FieldBuilder and PortBuilder treat
		// null as "nothing declared".
		this.specElement = element;
	}

	/**
	 * Builds the component metadata from the XML document.
	 * 
	 * @return the metadata for the component.
	 * @throws BuildException
	 *             thrown if the XML document could not be parsed, or if the XML
	 *             document does not match the XML Schema specified for
	 *             component specs.
	 */
	@Override
	public abstract T build() throws BuildException;

	protected String getNodeValue(String node) {
		return getNodeValue(specElement, node);
	}

	protected boolean getBooleanValue(String node) {
		return getBooleanValue(specElement, node);
	}

	/**
	 * Returns defaultValue when the node gives no boolean.
	 */
	protected boolean getBooleanNodeValue(String node, boolean defaultValue) {
		return getBooleanValue(specElement, node, defaultValue);
	}
}
