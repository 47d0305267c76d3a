/*
 * Contract by which a caller deploys or undeploys the car that a CarInfo describes.
 */
package com.pb.spectrum.platform.server.common.deploy.car;

import com.g1.dcg.server.deploy.DeploymentException;

public interface CarDeploymentFactory
{

   public void deploy(CarInfo carInfo) throws DeploymentException;

   public void undeploy(CarInfo carInfo) throws DeploymentException;

}
