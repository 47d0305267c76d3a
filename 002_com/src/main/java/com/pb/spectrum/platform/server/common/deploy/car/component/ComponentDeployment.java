package com.pb.spectrum.platform.server.common.deploy.car.component;

import com.g1.dcg.stage.metadata.StageInterface;

import java.util.List;

/**
 * The <code>ComponentDeployment</code> class represents a parsed Spectrum Component Specification document.
 */
public class ComponentDeployment {
    /** The list of stage interfaces defined by this component specification. */
    private List<StageInterface> stageInterfaces;
    /** The list of stage deployments defined by this component specification. */
    private List<DeployedStageSpecification> stageSpecifications;

    public List<StageInterface> getStageInterfaces() {
        return stageInterfaces;
    }

    /**
     * Setters are package-private so only builders in this package fill a deployment. Getters
     * return the stored lists, which are null until set.
     */
    void setStageInterfaces(List<StageInterface> stageInterfaces) {
        this.stageInterfaces = stageInterfaces;
    }

    public List<DeployedStageSpecification> getStageSpecifications() {
        return stageSpecifications;
    }

    void setStageSpecifications(List<DeployedStageSpecification> stageSpecifications) {
        this.stageSpecifications = stageSpecifications;
    }
}
