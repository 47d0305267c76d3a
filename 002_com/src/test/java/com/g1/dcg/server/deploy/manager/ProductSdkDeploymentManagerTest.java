/*
 * Checks the path annotated beans take to deployment. DeployableManagerBeanPostProcessor passes
 * the bean factory to DeployableManagerScanner, which registers @DeployableManager beans with
 * ProductSdkDeploymentManager, and DeployableScanner registers @Deployable beans as entities.
 * Nothing reaches a manager until initialize, which starts it and deploys the entities it accepts.
 * Undeploying removes the entities first and then the managers.
 */
package com.g1.dcg.server.deploy.manager;

import static org.junit.Assert.assertEquals;

import com.pb.spectrum.api.productsdk.DeployableManager;
import com.pb.spectrum.api.productsdk.DeploymentManager;
import com.pb.spectrum.productsdk.api.Deployable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;

public class ProductSdkDeploymentManagerTest {
    /**
     * Static because the manager is a registered bean rather than a test field. Only the first
     * test adds to it.
     */
    static final List<String> EVENTS = new ArrayList<>();

    @DeployableManager
    public static class RuleManager implements DeploymentManager {
        public void start() {
            EVENTS.add("start");
        }
        /**
         * Accepts only Rule, so Other is held as an entity but never handed to this manager.
         */
        public boolean accepts(Object deployable) {
            return deployable instanceof Rule;
        }
        public void deploy(Object deployed) {
            EVENTS.add("deploy " + deployed);
        }
        public void undeploy(Object deployed) {
            EVENTS.add("undeploy " + deployed);
        }
    }

    @Deployable
    public static class Rule {
        public String toString() {
            return "rule";
        }
    }

    @Deployable
    public static class Other {
    }

    @Test
    public void scannedManagersDeployTheEntitiesTheyAccept() {
        DefaultListableBeanFactory context = new DefaultListableBeanFactory();
        context.registerSingleton("manager", new RuleManager());
        context.registerSingleton("rule", new Rule());
        context.registerSingleton("other", new Other());
        ProductSdkDeploymentManager deployment = new ProductSdkDeploymentManager();
        DeployableManagerScanner managerScanner = new DeployableManagerScanner();
        managerScanner.setDeploymentManager(deployment);
        DeployableManagerBeanPostProcessor postProcessor = new DeployableManagerBeanPostProcessor();
        postProcessor.setDeployableManagerScanner(managerScanner);
        DeployableScanner entityScanner = new DeployableScanner();
        entityScanner.setDeploymentManager(deployment);

        postProcessor.postProcessBeanFactory(context);
        entityScanner.scanDeploy(context);
        // Both Rule and Other are listed as entities, whether or not a manager accepts them.
        assertEquals(2, deployment.listEntities().size());
        // No manager has been called before initialize.
        assertEquals("[]", EVENTS.toString());

        deployment.initialize();
        entityScanner.scanUndeploy(context);
        managerScanner.scanUndeploy(context);

        // Start, then deploy and undeploy of the accepted Rule only; Other never appears.
        assertEquals("[start, deploy rule, undeploy rule]", EVENTS.toString());
        // After the manager scanner's undeploy, no entity manager remains.
        assertEquals(0, deployment.listEntityManagers().size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesDeployableManagerThatIsNoDeploymentManager() {
        DefaultListableBeanFactory context = new DefaultListableBeanFactory();
        context.registerSingleton("notAManager", new NotAManager());
        DeployableManagerScanner scanner = new DeployableManagerScanner();
        scanner.setDeploymentManager(new ProductSdkDeploymentManager());
        scanner.scanDeploy(context);
    }

    @DeployableManager
    public static class NotAManager {
    }
}
