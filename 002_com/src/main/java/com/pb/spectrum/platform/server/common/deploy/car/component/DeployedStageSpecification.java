package com.pb.spectrum.platform.server.common.deploy.car.component;

import com.pb.spectrum.platform.server.common.deploy.car.stage.StageMetadata;

import java.util.List;
import java.util.Map;

/**
 * The <code>DeployedStageSpecification</code> is a stage deployed by a component: its class, component,
 * the tables it uses and the beans it depends on (property name to bean name).
 */
public class DeployedStageSpecification extends StageSpecification {
    /**
     * All fields are null until their setters are called. The constructor sets only the metadata
     * kept in the parent.
     */
    private List<String> tablenames;
    /**
     * Keyed by property name, with the bean name to inject as the value.
     */
    private Map<String, String> dependencies;
    private String classname;
    private String componentName;

    public DeployedStageSpecification(StageMetadata metadata) {
        super(metadata);
    }

    public List<String> getTablenames() {
        return tablenames;
    }

    public void setTablenames(List<String> tablenames) {
        this.tablenames = tablenames;
    }

    public Map<String, String> getDependencies() {
        return dependencies;
    }

    public void setDependencies(Map<String, String> dependencies) {
        this.dependencies = dependencies;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }
}
