/*
 * Builds a ListFieldType whose item type is found by passing this same "list" element back to
 * FieldTypeBuilder.
 */
package com.pb.spectrum.platform.server.common.deploy.car.component.builder;

import com.g1.dcg.stage.metadata.FieldType;
import com.g1.dcg.stage.metadata.ListFieldType;

import org.w3c.dom.Element;

public class ListFieldTypeBuilder extends AbstractBuilder {
	/**
	 * Constructor.
	 * 
	 * @param element
	 */
	public ListFieldTypeBuilder(Element element) {
		super(element);
	}

	@Override
	public Object build() throws BuildException {
		// Because the list element itself is reused, its own type, list or metadata child names
		// the item type, so lists of lists nest to any depth.
		FieldTypeBuilder fieldTypeBuilder = new FieldTypeBuilder(specElement);
		FieldType fieldType = (FieldType)fieldTypeBuilder.build();
		ListFieldType listFieldType = new ListFieldType();
		listFieldType.setFieldType(fieldType);
		return listFieldType;
	}

}
