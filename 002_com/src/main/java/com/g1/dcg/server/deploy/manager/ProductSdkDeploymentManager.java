package com.g1.dcg.server.deploy.manager;

import com.pb.spectrum.api.lifecycle.Lifecycle;
import com.pb.spectrum.api.productsdk.DeploymentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity Manager that follows the Product SDK model, which dynamically
 * deploys/undeploys entities discovered by scanning the application context.
 * 
 *
 */
public class ProductSdkDeploymentManager implements Lifecycle {
    /**
     * Entities and managers added before initialize() are only recorded; initialize() pairs them
     * up. Both lists allow duplicates, so a repeated deploy records the object twice and one
     * undeploy removes one occurrence.
     */
    private List<Object> sdkEntities = new ArrayList<Object>();
    private List<DeploymentManager> sdkManagers = new ArrayList<DeploymentManager>();
    private boolean initialized;

    /**
     * Adds the passed in entity to the list of entities for this entity
     * manager.
     * 
     * @param pojo The Product SDK entity to add.
     */
    public void deployEntity(Object pojo) {
        sdkEntities.add(pojo);
        if (initialized) {
            // The entity manager is already initialized.
            doDeployEntity(pojo);
        }
    }
    
    /**
     * Removes the passed in entity from the list of deployed entities.
     * 
     * @param pojo The Product SDK entity to remove.
     */
    public void undeployEntity(Object pojo) {
        // Removed first, so a manager deployed later never sees it; then every current manager
        // that accepts it undeploys it.
        sdkEntities.remove(pojo);
        if (initialized) {
            // The entity manager is already initialized.
            doUndeployEntity(pojo);
        }
    }

    /**
     * Deploys a new Product SDK DeploymentManger with this entity manager. This
     * will be the "DeploymentManager" that tests entities to see if the
     * manager can deploy them into the system.
     * 
     * @param mgr The manager to add.
     */
    public void deployManager(DeploymentManager mgr) {
        sdkManagers.add(mgr);
        if (initialized) {
            // The entity manager is already initialized. Start the entity
            // manager and then deploy whatever entities it accepts.
            mgr.start();
            for (Object pojo : sdkEntities) {
                if (mgr.accepts(pojo)) {
                    mgr.deploy(pojo);
                }
            }
        }
    }

    /**
     * Undeploys a Product SDK DeployManager from this entity manager. It will
     * also undeploy any entities that it supports.
     * 
     * @param mgr The manager to remove.
     */
    public void undeployManager(DeploymentManager mgr) {
        sdkManagers.remove(mgr);
        if (initialized) {
            // The entity manager is already initialized. Undeploy whatever
            // entities this entity manager handles.
            mgr.stop();
            for (Object pojo : sdkEntities) {
                if (mgr.accepts(pojo)) {
                    mgr.undeploy(pojo);
                }
            }
        }
    }

    @Override
    public void initialize() {
        for (DeploymentManager mgr : sdkManagers) {
            mgr.start();
            for (Object entity : sdkEntities) {
                if (mgr.accepts(entity)) {
                    mgr.deploy(entity);
                }
            }
        }
        // Set only after every manager has started and received its entities; an exception from a
        // manager leaves it false, so later deploys are only recorded.
        initialized = true;
    }

    @Override
    public void deinitialize() {
    }

    /**
     * Lists the currently deployed entities by this entity manager.
     * 
     * @return The list of deployed entities.
     */
    public List<Object> listEntities() {
        // Returns the live list, so changes made by a caller alter what later managers are
        // offered.
        return sdkEntities;
    }

    /**
     * Lists the currently deployed Product SDK Managers for this entity
     * manager.
     * 
     * @return The list of deployed Product SDK DeploymentManagers.
     */
    public List<DeploymentManager> listEntityManagers() {
        return sdkManagers;
    }

    private void doUndeployEntity(Object pojo) {
        for (DeploymentManager mgr : sdkManagers) {
            if (mgr.accepts(pojo)) {
                mgr.undeploy(pojo);
            }
        }
    }

    private void doDeployEntity(Object pojo) {
        for (DeploymentManager mgr : sdkManagers) {
            if (mgr.accepts(pojo)) {
                mgr.deploy(pojo);
            }
        }
    }

}
