/*
 * Reads each "field" node that getNodes finds under the given element into a Field list. Each name
 * comes from the node's "name" child, and the type is handed to FieldTypeBuilder, which can come
 * back here through SchemaFieldTypeBuilder for nested metadata types.
 */
package com.pb.spectrum.platform.server.common.deploy.car.component.builder;

import com.g1.dcg.stage.metadata.Field;
import com.g1.dcg.stage.metadata.FieldType;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FieldBuilder extends AbstractBuilder<List<Field>> {
	private static final String FIELD = "field";

	private static final String NAME = "name";

	/**
	 * Constructor.
	 */
	FieldBuilder(Element element) {
		super(element);
	}

	@Override
	public List<Field> build() throws BuildException {
		List<Field> fieldList = new ArrayList<Field>();
		// A null element yields an empty list rather than an error.
		if (specElement != null) {
			NodeList nodeList = getNodes(specElement, FIELD);
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element currentNode = (Element) nodeList.item(i);
				Field field = new Field();
				field.setName(getNodeValue(currentNode, NAME));

				// The type builder gets the whole field element, because it looks for a type, list
				// or metadata child of it.
				FieldTypeBuilder fieldTypeBuilder = new FieldTypeBuilder(currentNode);
				FieldType fieldType = (FieldType)fieldTypeBuilder.build();
				field.setType(fieldType);
				fieldList.add(field);
			}
		}
		return fieldList;
	}


}
