/*
 * Turns the "port" nodes under an input_ports or output_ports element into Port objects. For each
 * port it reads the name, the label, and the optional and malformed flags. It then builds a Schema
 * from the port's metadata child, naming it from metadata's name child and filling its fields
 * through FieldBuilder.
 */
package com.pb.spectrum.platform.server.common.deploy.car.component.builder;

import com.g1.dcg.stage.metadata.Field;
import com.g1.dcg.stage.metadata.Port;
import com.g1.dcg.stage.metadata.Schema;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PortBuilder extends AbstractBuilder<List<Port>>{
	private static final String PORTS = "port";
	private static final String NAME = "name";
	private static final String LABEL = "label";
	private static final String OPTIONAL = "optional";
	private static final String MALFORMED = "malformed";
	private static final String METADATA = "metadata";

	/**
	 * Constructor.
	 */
	PortBuilder(Element element) {
		super(element);
	}

	@Override
	public List<Port> build() throws BuildException {
		List<Port> portList = new ArrayList<Port>();
		// A null element, such as a missing ports block, gives an empty list.
		if (specElement != null) {
			NodeList nodeList = getNodes(specElement, PORTS);
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element currentNode = (Element) nodeList.item(i);
				Port port = new Port();
				// The port joins the list before it is filled in; the list holds the same object,
				// so the later setters still show in the result.
				portList.add(port);
				
				port.setName(getNodeValue(currentNode, NAME));
				// The port name is passed as the label default, so the name must be set first for
				// a port without a label element to be labelled by its name.
				port.setLabel(getNodeValue(currentNode, LABEL, port.getName()));
				
				String optionalStr = getNodeValue(currentNode, OPTIONAL);
				// Boolean.valueOf is true only for "true" in any case, so "yes" or "1" parse as
				// false, and an absent element also gives false.
				if (optionalStr != null) {
					port.setOptional(Boolean.valueOf(optionalStr));
				} else {
					port.setOptional(false);
				}
				
				String malformedStr = getNodeValue(currentNode, MALFORMED);
				if (malformedStr != null) {
					port.setMalformed(Boolean.valueOf(malformedStr));
				} else {
					port.setMalformed(Boolean.FALSE);
				}

				Schema schema = new Schema();
				Element metadataElement =(Element)getNode(currentNode,
						METADATA);
				Element nameElement =(Element)getNode(metadataElement,
						NAME);
				String schemaName = null;
				if (nameElement != null) {
					schemaName = nameElement.getTextContent().trim();
				}else{
					// A metadata element without a name child gives a schema called "Row".
					schemaName = "Row";
				}
				schema.setName(schemaName);
				// The field list comes from the metadata element's field children, as for a nested
				// schema field type.
				List<Field> fields = getFields(metadataElement);
				schema.setFields(fields);

				port.setSchema(schema);
			}
		}
		return portList;
	}

	private List<Field> getFields(Element element) throws BuildException {
		return new FieldBuilder(element).build();
	}

}
