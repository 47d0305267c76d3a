package com.pb.spectrum.api.productsdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This is to identify a DeploymentManager class type to be used to deploy a custom deployable type.
 * A DeploymentManager must be in a module which is contained in a product device that is referenced by
 * a product configuration. It is the DeploymentAgent whichever in the same context
 * that's responsible by collecting product configuration data from a data storage
 * such as File, DB or Http end point and process it to a Deployable object model.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface DeployableManager {
}
