/*
 * Turns one stage's XML element from a car descriptor into a DeployedStageSpecification. build()
 * reads the element's name, flags, interface, tables, property references and exposure settings,
 * and merges them with car-level data from CarMetadata: product group, car name and licensing
 * modules. The stage interface is looked up in a caller-supplied map. The stage name read first
 * drives both the license lookup and the SOAP operation name.
 */
package com.pb.spectrum.platform.server.common.deploy.car.component.builder;

import com.g1.dcg.stage.metadata.StageInterface;
import com.pb.spectrum.platform.server.common.NameUtil;
import com.pb.spectrum.platform.server.common.deploy.car.component.DeployedStageSpecification;
import com.pb.spectrum.platform.server.common.deploy.car.metadata.CarMetadata;
import com.pb.spectrum.platform.server.common.deploy.car.metadata.LicensedStage;
import com.pb.spectrum.platform.server.common.deploy.car.metadata.Module;
import com.pb.spectrum.platform.server.common.deploy.car.stage.StageMetadata;
import com.pb.spectrum.platform.server.common.deploy.car.stage.exposure.SOAPServiceExposure;
import com.pb.spectrum.platform.server.common.deploy.car.stage.exposure.ServiceExposure;
import com.pb.spectrum.platform.server.common.deploy.car.stage.exposure.ServiceExposureBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StageSpecificationBuilder extends AbstractBuilder<DeployedStageSpecification> {

	/**
	 * Paths read relative to the stage element through the inherited lookup helpers; entries
	 * starting with '@' are attributes.
	 */
	private static final String NAME_ATTRIBUTE = "@name";
	private static final String CLASSNAME      = "classname";
	private static final String COMPONENT      = "component";
	private static final String SETTINGS_CLASSNAME  = "settings/classname";
	private static final String INTERFACE  = "interface";
	private static final String PALETTE  = "palette";
	private static final String PASSTHROUGH  = "passthrough";
	private static final String REPORTABLE  = "reportable";
	private static final String REMOTABLE  = "remotable";
	private static final String DYNAMIC_INPUT_PORTS  = "dynamic_ports/input";
	private static final String DYNAMIC_OUTPUT_PORTS  = "dynamic_ports/output";
	private static final String TABLES  = "tables/table";
	private static final String SERVICE_SPEC = "service";
	private static final String PROPERTIES = "properties/property";
	private static final String EXPOSURE_SETTINGS_PROPERTY = "exposure_settings/property";

	/**
	 * Car-wide descriptor that supplies the product group, the car name and the licensing modules
	 * searched by stage name.
	 */
	private CarMetadata carMetaData;

	/**
	 * Keyed by the interface name read from each stage element; a name with no entry leaves the
	 * stage interface null.
	 */
	private Map<String, StageInterface> interfaces;


	/**
	 * Package-private, so code outside this package obtains builders through
	 * StageSpecificationBuilderFactory.
	 */
	StageSpecificationBuilder(Element element, Map<String, StageInterface> interfaces, CarMetadata carMetaData) {
		super(element);
		this.carMetaData = carMetaData;
		this.interfaces = interfaces;
	}

	@Override
	public DeployedStageSpecification build() {
		StageMetadata metadata = new StageMetadata();

		// The name attribute fills both the stage name and its type name.
		metadata.setName(getNodeValue(NAME_ATTRIBUTE));
		metadata.setTypeName(getNodeValue(NAME_ATTRIBUTE));
		// A car without a product group puts its stages in 'Other Services'.
		metadata.setProductGroup(carMetaData.getProductGroup() != null ? carMetaData.getProductGroup() : "Other Services");
		metadata.setCarName(carMetaData.getName());
		metadata.setSettingsClassname(getNodeValue(SETTINGS_CLASSNAME));
		String interfaceName = getNodeValue(INTERFACE);
		metadata.setStageInterface(interfaces.get(interfaceName));
		// Must come after setName, since the license lookup and the service exposures both read
		// metadata.getName().
		metadata.setLicenseModule(getStageLicenseModule(metadata.getName()));
		metadata.setPassthrough(getBooleanNodeValue(PASSTHROUGH, true));
		metadata.setAllowDynamicInputPorts(getBooleanValue(DYNAMIC_INPUT_PORTS));
		metadata.setAllowDynamicOutputPorts(getBooleanValue(DYNAMIC_OUTPUT_PORTS));
		metadata.setReportable(getBooleanNodeValue(REPORTABLE, false));
		metadata.setRemotable(getBooleanNodeValue(REMOTABLE, true));
		metadata.setPaletteItem(getBooleanValue(PALETTE));
		metadata.setService(getBooleanValue(SERVICE_SPEC));
		metadata.setServiceExposures(getServiceExposures(metadata.getName()));

		DeployedStageSpecification spec = new DeployedStageSpecification(metadata);
		spec.setTablenames(getTablenames());
		spec.setDependencies(getDependencies());
		spec.setClassname(getNodeValue(CLASSNAME));
		spec.setComponentName(getNodeValue(COMPONENT));
		return spec;
	}

	/**
	 * Collects the name attribute of each tables/table node in document order; an element with no
	 * tables yields an empty list, not null.
	 */
	private List<String> getTablenames() {
		List<String> tablenames = new ArrayList<String>();

		NodeList nodeList = getNodes(specElement, TABLES);
		for(int i=0; i < nodeList.getLength(); i++) {
			String tablename = getStringValue(nodeList.item(i), NAME_ATTRIBUTE);
			tablenames.add(tablename);
		}
		return tablenames;
	}

	/**
	 * Returns the name of the first module, in list order, whose stages include stageName, or null
	 * when there is no licensing, no module list or no match. For modules A [x, y] and B [y],
	 * stage y maps to A: the inner break leaves the stage loop and the outer check stops the
	 * module loop.
	 */
	private String getStageLicenseModule(String stageName) {
		String licensedModule = null;

		if( carMetaData.getLicensing() != null && carMetaData.getLicensing().getModules() != null) {

			List<Module> modules = carMetaData.getLicensing().getModules();

			for( Module module : modules ) {
				List<LicensedStage> stageLicenses = module.getStages();
				for( LicensedStage licensedStage : stageLicenses ) {
					if(licensedStage.getName().equals( stageName) ) {
						licensedModule = module.getName();
						break;
					}
				}
				if( licensedModule != null )
					break;
			}
		}
		return licensedModule;
	}

	/**
	 * Maps each property name to its ref attribute; properties lacking either attribute are
	 * skipped, and a repeated name keeps the last ref read.
	 */
	private Map<String, String> getDependencies() {
		Map<String, String> dependencies = new HashMap<String, String>();
		NodeList nodeList = getNodes(specElement, PROPERTIES);
		for(int i=0; i < nodeList.getLength(); i++) {
			Element node = (Element)nodeList.item(i);

			String property = getNodeValue(node,NAME_ATTRIBUTE);
			String ref = getNodeValue(node,"@ref");

			if( property != null && ref != null ) {
				dependencies.put(property,ref);
			}
		}
		return dependencies;
	}

	/**
	 * Gathers settings like getDependencies, then adds a SOAP exposure when SOAP.Enabled is true
	 * and a default REST exposure when REST.GET.Enabled is true, SOAP first. Boolean.valueOf
	 * ignores case and reads anything else as false, so 'TRUE' enables and 'yes' does not.
	 */
	private List<ServiceExposure> getServiceExposures(String serviceName) {
		Map<String, String> exposureSettings = new HashMap<String, String>();
		NodeList nodeList = getNodes(specElement, EXPOSURE_SETTINGS_PROPERTY);
		for(int i=0; i < nodeList.getLength(); i++) {
			Element node = (Element)nodeList.item(i);

			String property = getNodeValue(node,NAME_ATTRIBUTE);
			String value = getNodeValue(node,"@value");

			if( property != null && value != null ) {
				exposureSettings.put(property,value);
			}
		}
		List<ServiceExposure> serviceExposures = new ArrayList<ServiceExposure>();

		if(exposureSettings.get("SOAP.Enabled") != null && Boolean.valueOf(exposureSettings.get("SOAP.Enabled"))) {
			SOAPServiceExposure serviceExposure = new SOAPServiceExposure();
			serviceExposure.setOperationName(NameUtil.encodeName(serviceName));
			serviceExposures.add(serviceExposure);
		}
		if(exposureSettings.get("REST.GET.Enabled") != null && Boolean.valueOf(exposureSettings.get("REST.GET.Enabled"))) {
			serviceExposures.add(ServiceExposureBuilder.createDefaultREST());
		}

        return serviceExposures;
	}
}
