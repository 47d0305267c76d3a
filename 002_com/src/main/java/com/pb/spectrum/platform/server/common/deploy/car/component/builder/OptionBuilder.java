/*
 * Collects the "option" nodes under an options element into Option objects, parsing each one with
 * a single shared OptionUnmarshaller.
 */
package com.pb.spectrum.platform.server.common.deploy.car.component.builder;

import com.g1.cdq.util.xml.AbstractMarshaller;
import com.g1.cdq.util.xml.MarshallerException;
import com.g1.dcg.stage.metadata.Option;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * XML builder for options.
 */
public class OptionBuilder extends AbstractMarshaller implements OptionXML {
	/**
	 * Static and shared by every OptionBuilder; the OptionUnmarshaller shown declares no fields,
	 * so the calls do not interfere through it.
	 */
	private static final OptionUnmarshaller unmarshaller = new OptionUnmarshaller();

	public List<Option> unmarshall(Element optionsElement) throws MarshallerException {
		List<Option> options = new ArrayList<Option>();
		// A null options element gives an empty list, so an interface with no options block still
		// builds.
		if (optionsElement != null) {
			NodeList nodeList = getNodes(optionsElement, OPTION);
			for (int i = 0; i < nodeList.getLength(); i++) {
				options.add(unmarshaller.unmarshall(nodeList.item(i)));
			}
		}

		return options;
	}
}
