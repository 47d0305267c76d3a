/*
 * Builds a StageInterface from an interface element. The name is read with the "@name" path, input
 * and output ports come from the input_ports and output_ports children through PortBuilder, and
 * options come from the options child through OptionBuilder. Every step runs inside one try block,
 * so any failure surfaces as a BuildException.
 */
package com.pb.spectrum.platform.server.common.deploy.car.component.builder;

import com.g1.cdq.util.xml.MarshallerException;
import com.g1.dcg.stage.metadata.Option;
import com.g1.dcg.stage.metadata.Port;
import com.g1.dcg.stage.metadata.StageInterface;

import java.util.List;

import org.w3c.dom.Element;

public class StageInterfaceBuilder extends AbstractBuilder<StageInterface> {
	private static final String NAME = "@name";
	private static final String INPUT_PORTS = "input_ports";
	private static final String OUTPUT_PORTS = "output_ports";
	private static final String OPTIONS = "options";
	private OptionBuilder optionBuilder = new OptionBuilder();

	/**
	 * Constructor.
	 * 
	 * @param element
	 */
	public StageInterfaceBuilder(Element element) {
		super(element);
	}

	@Override
	public StageInterface build() throws BuildException {
		StageInterface compIface = new StageInterface();

		try {
			String interfaceName = getNodeValue(NAME);
			compIface.setName(interfaceName);

			compIface.setInputPorts(getInputPorts());
			compIface.setOutputPorts(getOutputPorts());
			compIface.setOptions(getOptions());
		} catch (Exception e) {
			throw new BuildException(e);
		}

		return compIface;
	}

	private List<Port> getInputPorts() throws BuildException {
		// When getNode returns null here, PortBuilder yields an empty input port list.
		Element inputsNode =(Element)getNode(specElement, INPUT_PORTS);
		return new PortBuilder(inputsNode).build();
	}

	private List<Port> getOutputPorts() throws BuildException {
		Element outputsNode =(Element)getNode(specElement, OUTPUT_PORTS);
		return new PortBuilder(outputsNode).build();
	}

	private List<Option> getOptions() throws MarshallerException {
		// When getNode returns null here, OptionBuilder yields an empty option list.
		Element optionsNode =(Element)getNode(specElement, OPTIONS);
		return optionBuilder.unmarshall(optionsNode);
	}
}
