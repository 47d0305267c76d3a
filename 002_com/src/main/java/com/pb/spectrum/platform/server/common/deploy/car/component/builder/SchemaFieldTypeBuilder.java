/*
 * Builds a SchemaFieldType from a "metadata" element, taking its name from the name child and its
 * fields from the element's field children through FieldBuilder.
 */
package com.pb.spectrum.platform.server.common.deploy.car.component.builder;

import com.g1.dcg.stage.metadata.SchemaFieldType;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class SchemaFieldTypeBuilder extends AbstractBuilder {
	private static final String NAME_ELEMENT = "name";

	/**
	 * Constructor.
	 * 
	 * @param element
	 */
	public SchemaFieldTypeBuilder(Element element) {
		super(element);
	}

	@Override
	public Object build() throws BuildException {
		SchemaFieldType fieldType = new SchemaFieldType();
		String name = getNodeValue(specElement, NAME_ELEMENT);
		fieldType.setName(name);
		FieldBuilder builder = new FieldBuilder(specElement);
		// The raw ArrayList cast holds because FieldBuilder's only return value is the ArrayList
		// it creates.
		fieldType.setFields((ArrayList) builder.build());
		
		return fieldType;
	}

}
