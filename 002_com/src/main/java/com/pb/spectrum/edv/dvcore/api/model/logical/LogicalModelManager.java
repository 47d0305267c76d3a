package com.pb.spectrum.edv.dvcore.api.model.logical;

import com.pb.spectrum.api.security.ProductSecurityPermission;

import java.util.List;

/**
 * Logical models are addressed by name. Most operations report failures through the checked
 * LogicalModelConfigurationException.
 */
public interface LogicalModelManager {

    void createLogicalModel(LogicalModel model) throws LogicalModelConfigurationException;

    LogicalModel getLogicalModel(String modelName) throws LogicalModelConfigurationException;

    void deleteLogicalModel(String modelName) throws LogicalModelConfigurationException;

    void updateLogicalModel(String modelName, LogicalModel model) throws LogicalModelConfigurationException;

    List<String> listLogicalModelNames() throws LogicalModelConfigurationException;

    List<LogicalModel> listLogicalModels() throws LogicalModelConfigurationException;

    List<String> listLogicalModelEntities(String modelName) throws LogicalModelConfigurationException;

    /**
     * Unlike the lookup methods, this declares no checked exception, so it can be used as a plain
     * test before a create or copy.
     */
    boolean checkIfLogicalModelExists(String logicalModelName);

    void createControlledEntity(LogicalModel model);

    /**
     * Check whether user has specified permission to operate on this logicalModel. If user has the specified permission,
     * this method should simply return. Else, will throw a LogicalModelConfigurationException.
     *
     * @param name
     * @param requestedPermission
     * @throws LogicalModelConfigurationException: A special exception thrown to indicate that user doesn't have the
     *                                             specified permission on the logical model.
     */
    void checkPermissions(String name, ProductSecurityPermission requestedPermission) throws LogicalModelConfigurationException;

    <T> List<T> findRelatedItems(String parentId, String parentType, Class<T> childTypeClass);

    /**
     * Each search takes a pattern and returns the matching items of a single kind: models,
     * entities, links or attributes.
     */
    List<LogicalModel> searchForModels(String pattern);

    List<Entity> searchForEntities(String pattern);

    List<Link> searchForLinks(String pattern);

    List<Attribute> searchForAttributes(String pattern);

    /**
     * These variants declare no checked exception, unlike createLogicalModel and
     * updateLogicalModel. The update is keyed by the name the model had before the change.
     */
    void updateLogicalModelNonTransactional(String oldName, LogicalModel logicalModel);

    void createLogicalModelNonTransactional(LogicalModel model);

    /**
     * The copy is stored under newName, which is separate from the name held by logicalModel.
     */
    void copyLogicalModel(LogicalModel logicalModel, String newName) throws LogicalModelConfigurationException;
}
