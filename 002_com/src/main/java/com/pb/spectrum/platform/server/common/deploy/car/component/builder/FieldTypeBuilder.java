/*
 * Picks the type of one field by looking for a "type", then a "list", then a "metadata" child, and
 * handing the first one found to the matching builder.
 */
package com.pb.spectrum.platform.server.common.deploy.car.component.builder;

import com.g1.dcg.stage.metadata.Field;

import org.w3c.dom.Element;

public class FieldTypeBuilder extends AbstractBuilder{
	private static final String TYPE = "type";
	private static final String LIST = "list";
	private static final String METADATA = "metadata";
	protected FieldTypeBuilder(Element element) {
		super(element);
	}

	@Override
	public Object build() throws BuildException {
		// The check order sets precedence: if a field has both a type and a list child, the type
		// wins.
		Element namedType = (Element)getNode(specElement, TYPE);
		if(namedType != null) {
			ConcreteFieldTypeBuilder builder = new ConcreteFieldTypeBuilder(namedType);
			return builder.build();
		}
		
		Element listType = (Element)getNode(specElement, LIST);
		if(listType != null) {
			ListFieldTypeBuilder builder = new ListFieldTypeBuilder(listType);
			return builder.build();
		}
		
		Element schemaType = (Element)getNode(specElement, METADATA);
		if(schemaType != null) {
			SchemaFieldTypeBuilder builder = new SchemaFieldTypeBuilder(schemaType);
			return builder.build();
		}
		
		// With none of the three children present, Field's default type is returned.
		return Field.createDefaultType();
	}

}
