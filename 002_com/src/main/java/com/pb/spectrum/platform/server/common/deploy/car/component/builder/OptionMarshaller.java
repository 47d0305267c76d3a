/*
 * Writes an Option's metadata as XML under a given DOM node. marshall creates an option element
 * and appends one child per scalar property in a fixed order. It hands the legal-value list and
 * the dependent option to two private helpers, which nest their own child elements and add nothing
 * when their input is null.
 */
package com.pb.spectrum.platform.server.common.deploy.car.component.builder;

import com.g1.cdq.util.xml.AbstractMarshaller;
import com.g1.cdq.util.xml.Marshaller;
import com.g1.cdq.util.xml.MarshallerException;
import com.g1.dcg.stage.metadata.DependentOption;
import com.g1.dcg.stage.metadata.LegalValue;
import com.g1.dcg.stage.metadata.Option;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XML marshaller for options.
 */
public class OptionMarshaller extends AbstractMarshaller implements Marshaller<Option>, OptionXML {
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.g1.cdq.util.xml.Marshaller#marshall(java.lang.Object,
	 * org.w3c.dom.Node)
	 */
	@Override
	public void marshall(Option option, Node parentElement) throws MarshallerException {
		// Every following child is added under this element, so child order in the output follows
		// the order of the calls below.
		Element rootElement = addElement(parentElement, OPTION);
		addElement(rootElement, NAME, option.getName());
		addElement(rootElement, TYPE, option.getType());
		addElement(rootElement, LABEL, option.getLabel());
		addElement(rootElement, LABEL_ID, option.getLabelId());
		addElement(rootElement, DESCRIPTION, option.getDescription());
		addElement(rootElement, DESCRIPTION_ID, option.getDescriptionId());
		addElement(rootElement, OptionXML.DEFAULT_VALUE, option.getDefaultValue());
		addElement(rootElement, MIN_VALUE, option.getMinValue());
		addElement(rootElement, MAX_VALUE, option.getMaxValue());
		addElement(rootElement, CATEGORY, option.getCategoryId());
		addElement(rootElement, GROUP, option.getGroupId());
		addElement(rootElement, SECTION, option.getSectionId());
		// Concatenating with "" turns the column and flag values into text; for example, column 2
		// becomes "2" and a true flag becomes "true".
		addElement(rootElement, COLUMN, "" + option.getColumn());
		addElement(rootElement, MULTISELECT, "" + option.isMultiselect());
		addElement(rootElement, PRODUCT, option.getProduct());
		addElement(rootElement, MODULE, option.getModule());
		addElement(rootElement, VISIBLE, "" + option.isVisible());
		addElement(rootElement, EXPRESSION, option.getExpression());
		// Legal values and the dependent option are nested structures rather than single text
		// values, so helpers build them.
		addLegalValuesElement(rootElement, LEGAL_VALUES, option.getLegalValues());
		addDependentOptionElement(rootElement, DEPENDENT_OPTION_VALUE, option.getDependentOption());
		addElement(rootElement, DEPENDENT_EXPRESSION_VALUE, option.getDependentExpression());
	}

	/**
	 * A null list adds no element, while an empty list still adds an empty container. Each legal
	 * value becomes one child holding its value, label and label id.
	 */
	private void addLegalValuesElement(Element rootElement, String elementName, List<LegalValue> legalValues) {
		if (legalValues != null) {
			// The container is given null text because it holds only child elements.
			Element legalValuesElement = addElement(rootElement, elementName, null);
			for (LegalValue legalValue : legalValues) {
				Element legalValueElement = addElement(legalValuesElement, LEGAL_VALUE, null);
				addElement(legalValueElement, VALUE, legalValue.getValue());
				addElement(legalValueElement, LABEL, legalValue.getLabel());
				addElement(legalValueElement, LABEL_ID, legalValue.getLabelId());
			}
		}
	}

	/**
	 * Nothing is added for a null dependent option; otherwise the wrapper holds its name and
	 * enabled value.
	 */
	private void addDependentOptionElement(Element rootElement, String elementName, DependentOption dependentOption) {
		if (dependentOption != null) {
			Element dependentOptionElement = addElement(rootElement, elementName, null);
			addElement(dependentOptionElement, NAME, dependentOption.getName());
			addElement(dependentOptionElement, ENABLED_VALUE, dependentOption.getEnabledValue());
		}
	}
}
