/*
 * Holds the XML tag names shared by OptionMarshaller, OptionUnmarshaller and OptionBuilder, so
 * writing and reading options use the same names. Fields declared in an interface are implicitly
 * public, static and final, and the implementing classes use them unqualified.
 */
package com.pb.spectrum.platform.server.common.deploy.car.component.builder;

public interface OptionXML {

	static final String OPTION = "option";

	static final String NAME = "name";
	static final String TYPE = "type";
	static final String LABEL = "label";
	static final String DESCRIPTION = "description";
	static final String DEFAULT_VALUE = "default_value";
	static final String READ_ONLY = "read_only";
	static final String WRITE_ONLY = "write_only";
	static final String MIN_VALUE = "min_value";
	static final String MAX_VALUE = "max_value";
	static final String CATEGORY = "category_id";
	static final String GROUP = "group_id";
	static final String SECTION = "section_id";
	static final String COLUMN = "column";
	static final String MULTISELECT = "multiselect";
	static final String PRODUCT = "product";
	static final String MODULE = "module";
	static final String VISIBLE = "visible";
	static final String EXPRESSION = "expression";

	/**
	 * legal_values wraps a list of legal_value elements, each with value, label and label_id
	 * children.
	 */
	static final String LEGAL_VALUES = "legal_values";
	static final String LEGAL_VALUE = "legal_value";
	static final String VALUE = "value";

	/**
	 * dependent_option wraps name and enabled_value children, while dependent_expression is a
	 * plain text child of the option itself.
	 */
	static final String DEPENDENT_OPTION_VALUE = "dependent_option";
	static final String DEPENDENT_EXPRESSION_VALUE = "dependent_expression";
	static final String ENABLED_VALUE = "enabled_value";

	static final String LABEL_ID = "label_id";
	static final String DESCRIPTION_ID = "description_id";
}
