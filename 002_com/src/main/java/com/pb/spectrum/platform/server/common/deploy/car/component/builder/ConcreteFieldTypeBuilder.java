/*
 * Turns a named type element into a ConcreteFieldType whose name is the element's whole text
 * content with surrounding whitespace trimmed, so an element holding "  x  " yields the name "x".
 */
package com.pb.spectrum.platform.server.common.deploy.car.component.builder;

import com.g1.dcg.stage.metadata.ConcreteFieldType;

import org.w3c.dom.Element;

public class ConcreteFieldTypeBuilder extends AbstractBuilder {
	/**
	 * Constructor.
	 * 
	 * @param element
	 */
	public ConcreteFieldTypeBuilder(Element element) {
		super(element);
	}

	@Override
	public Object build() throws BuildException {
		String name = specElement.getTextContent().trim();
		if (name != null) {
			return new ConcreteFieldType(name);
		} else {
			return new ConcreteFieldType();
		}
	}

}
