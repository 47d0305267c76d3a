package com.pb.spectrum.platform.server.common.deploy.car.component;

import com.g1.cdq.util.XMLUtil;
import com.g1.cdq.util.xml.SchemaValidator;
import com.g1.dcg.stage.metadata.StageInterface;
import com.pb.spectrum.platform.server.common.deploy.car.component.builder.AbstractBuilder;
import com.pb.spectrum.platform.server.common.deploy.car.component.builder.BuildException;
import com.pb.spectrum.platform.server.common.deploy.car.component.builder.Builder;
import com.pb.spectrum.platform.server.common.deploy.car.component.builder.StageInterfaceBuilder;
import com.pb.spectrum.platform.server.common.deploy.car.component.builder.StageSpecificationBuilderFactory;
import com.pb.spectrum.platform.server.common.deploy.car.metadata.CarMetadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The <code>ComponentDeploymentBuilder</code> parses and validates a Component Deployment specification.
 */
public class ComponentDeploymentBuilder extends AbstractBuilder<ComponentDeployment> {
    /** Name of the element containing stage interface specifications. */
    private static final String INTERFACE_SPEC = "interface";
    /** Name of the element containing stage specifications. */
    private static final String STAGE_SPEC = "stage";
    /** Logger. */
    private static final Log log = LogFactory.getLog(ComponentDeploymentBuilder.class);
    
    /** CAR metadata */
    private CarMetadata carMetaData;
    /**The version of the schema*/
    private String version;
    
    /**
     * Instantiates an instance of a component spec builder.
     * @param document the Component Specification document
     * @throws BuildException thrown if the document is not valid
     */
    public ComponentDeploymentBuilder(String document, CarMetadata carMetaData, String version) throws BuildException {
        // The version must be assigned before validate, because the schema lookup reads it.
        // Validating in the constructor means no builder exists for an invalid document.
        super(document);
        this.carMetaData = carMetaData;
        this.version = version;
        validate(document);
    }

    /**
     * Instantiates an instance of a component spec builder for a sub-document.
     * @param element the specification sub-document
     */
    ComponentDeploymentBuilder(Element element, CarMetadata carMetaData, String version) throws BuildException {
        super(element);
        this.carMetaData = carMetaData;
        this.version = version;
        // The whole owning document is validated, not just this element.
        validate(XMLUtil.asXML(element.getOwnerDocument()));
    }
    
    /**
     * Validates the Component Spec against the scheme.
     * @throws BuildException when the Component Specification is not valid
     */
    protected void validate(String xmlDocument) throws BuildException {
        try {
            // An unsupported version throws IllegalArgumentException inside the try, so it is
            // reported as the same BuildException as a schema failure.
            String schemaPath = ComponentSpecificationSchemaFactory.getInstance().getSchemaPath(version);
        	SchemaValidator validator = new SchemaValidator();
            validator.validate(xmlDocument, schemaPath);
        } catch (Exception exc) {
            throw new BuildException("Invalid CAR specification: Failed schema validation.", exc);
        } 
    }
    
    /**
     * Parses the associated Component Spec document into a ComponentDeployment.
     * @return the ComponentDeployment object representing the parsed component
     * @throws BuildException thrown if the document is not valid
     * @see AbstractBuilder#build()
     */
    @Override
    public ComponentDeployment build() throws BuildException {
        log.trace("building ComponentDeployment");
        ComponentDeployment deployment = new ComponentDeployment();
        // Interfaces are built first because stage specifications are resolved against the name
        // map made from them.
        List<StageInterface> interfaceSpecs = getInterfaceSpecs();
        Map<String, StageInterface> interfaceMap = getInterfaceMap(interfaceSpecs);
        // The full list is kept, including entries the map may have dropped as duplicates.
        deployment.setStageInterfaces(interfaceSpecs);
        deployment.setStageSpecifications(getStageSpecs(interfaceMap));
        return deployment;
    }
    
    private Map<String, StageInterface> getInterfaceMap(List<StageInterface> interfaceSpecs) {
        // Keyed by interface name. A later interface with a duplicate name replaces the earlier
        // one in the map. A null list gives an empty map.
        Map<String, StageInterface> interfaceMap = new HashMap<String, StageInterface>();
        if (interfaceSpecs != null) {
            for (Object interfaceSpec : interfaceSpecs) {
                StageInterface currentSpec = (StageInterface)interfaceSpec;
                interfaceMap.put(currentSpec.getName(), currentSpec);
            }
        }
        return interfaceMap;
    }
    
    private List<StageInterface> getInterfaceSpecs() throws BuildException {
        List<StageInterface> interfaceSpecs = new ArrayList<StageInterface>();
        NodeList interfaceNodes = getNodes(specElement, INTERFACE_SPEC);
        // Elements are built in document order. The first invalid one aborts the whole build with
        // its BuildException.
        for (int i = 0; i < interfaceNodes.getLength(); i++) {
            Element currentElement = (Element) interfaceNodes.item(i);
            interfaceSpecs.add(new StageInterfaceBuilder(currentElement).build());
        }
        return interfaceSpecs;
    }
    
    private List<DeployedStageSpecification> getStageSpecs(Map<String, StageInterface> interfaceSpecs) throws BuildException {
        List<DeployedStageSpecification> stageSpecs = new ArrayList<DeployedStageSpecification>();
        NodeList nodeList = getNodes(specElement, STAGE_SPEC);
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element currentElement = (Element) nodeList.item(i);
            // The factory chooses the builder for each stage element. It receives the interface
            // map and the CAR metadata.
            Builder<DeployedStageSpecification> builder = StageSpecificationBuilderFactory.make(currentElement, interfaceSpecs, carMetaData);
            stageSpecs.add(builder.build());
        }
        return stageSpecs;
    }
}
