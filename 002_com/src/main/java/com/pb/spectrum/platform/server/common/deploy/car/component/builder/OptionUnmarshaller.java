/*
 * Reads one "option" node back into an Option, pulling each property from the child element named
 * in OptionXML. Name, type, label and description go to the constructor and the rest through
 * setters. Legal values and the dependent option are read from their nested elements by two
 * private helpers.
 */
package com.pb.spectrum.platform.server.common.deploy.car.component.builder;

import com.g1.cdq.util.xml.AbstractMarshaller;
import com.g1.cdq.util.xml.MarshallerException;
import com.g1.cdq.util.xml.Unmarshaller;
import com.g1.dcg.stage.metadata.DependentOption;
import com.g1.dcg.stage.metadata.LegalValue;
import com.g1.dcg.stage.metadata.Option;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML unmarshaler for options.
 */
public class OptionUnmarshaller extends AbstractMarshaller implements Unmarshaller<Option>, OptionXML {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.g1.cdq.util.xml.Unmarshaller#unmarshall(org.w3c.dom.Node)
	 */
	@Override
	public Option unmarshall(Node rootNode) throws MarshallerException {
		Option option = new Option(getNodeValue(rootNode, NAME), getNodeValue(rootNode, TYPE),
				getNodeValue(rootNode, LABEL), getNodeValue(rootNode, DESCRIPTION));
		option.setDefaultValue(getStringValue(rootNode, OptionXML.DEFAULT_VALUE));
		option.setMinValue(getNodeValue(rootNode, MIN_VALUE));
		option.setMaxValue(getNodeValue(rootNode, MAX_VALUE));
		// A missing legal_values element gives an empty list, not null, since getLegalValues
		// starts from an empty list.
		option.setLegalValues(getLegalValues((Element) getNode(rootNode, LEGAL_VALUES)));
		option.setCategoryId(getNodeValue(rootNode, CATEGORY));
		option.setGroupId(getNodeValue(rootNode, GROUP));
		option.setSectionId(getNodeValue(rootNode, SECTION));
		option.setColumn(getIntValue(rootNode, COLUMN));
		option.setMultiselect(getBooleanValue(rootNode, MULTISELECT));
		option.setProduct(getNodeValue(rootNode, PRODUCT));
		option.setModule(getNodeValue(rootNode, MODULE));
		// A missing dependent_option element leaves the option's dependent option null.
		option.setDependentOption(getDependentOption((Element) getNode(rootNode, DEPENDENT_OPTION_VALUE)));
		option.setDependentExpression(getNodeValue(rootNode, DEPENDENT_EXPRESSION_VALUE));
		option.setLabelId(getNodeValue(rootNode, LABEL_ID));
		option.setDescriptionId(getNodeValue(rootNode, DESCRIPTION_ID));
		// Visible is read with true passed as its default value, while multiselect is read without
		// a default.
		option.setVisible(getBooleanValue(rootNode, VISIBLE, true));
		option.setExpression(getNodeValue(rootNode, EXPRESSION));

		return option;
	}

	/**
	 * Builds one LegalValue per legal_value child, in document order, from its value, label and
	 * label_id children.
	 */
	private ArrayList<LegalValue> getLegalValues(Element aNodeLegalValues) throws MarshallerException {
		ArrayList<LegalValue> legalValues = new ArrayList<LegalValue>();
		if (aNodeLegalValues != null) {
			NodeList legalNodes = getNodes(aNodeLegalValues, LEGAL_VALUE);

			// The cast to Element assumes every node getNodes returns here is an element.
			for (int i = 0; i < legalNodes.getLength(); i++) {
				Element currentElement = (Element) legalNodes.item(i);
				LegalValue currentValue = new LegalValue(getNodeValue(currentElement, VALUE),
						getNodeValue(currentElement, LABEL), getNodeValue(currentElement, LABEL_ID));
				legalValues.add(currentValue);
			}
		}

		return legalValues;
	}

	/**
	 * Returns null when the element is absent, so only options that have a dependent_option
	 * element get a DependentOption.
	 */
	private DependentOption getDependentOption(Element dependentOptionNode) throws MarshallerException {
		if (dependentOptionNode != null) {
			DependentOption dependentOption = new DependentOption();

			String name = getNodeValue(dependentOptionNode, NAME);
			// The enabled value is read with getStringValue, the same helper used for the option's
			// default value, while the name uses getNodeValue.
			String enabledValue = getStringValue(dependentOptionNode, ENABLED_VALUE);

			dependentOption.setName(name);
			dependentOption.setEnabledValue(enabledValue);

			return dependentOption;
		} else {
			return null;
		}
	}

}
