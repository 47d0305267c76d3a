/*
 * Checks that LogicalModelConfigurationException keeps the code it was given and builds its
 * message from that code's detail text, with the arguments filled in order: the permission
 * "MODIFY" first, then the model name "Customers".
 */
package com.pb.spectrum.edv.dvcore.api.model.logical;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LogicalModelConfigurationExceptionTest {

  @Test
  public void messageIsTheCodeDetailFilledWithTheArguments() {
    LogicalModelConfigurationException e =
        new LogicalModelConfigurationException(LogicalModelErrorCodes.SDF_CFG_LM_ACCESS_DENIED, "MODIFY", "Customers");
    assertEquals(LogicalModelErrorCodes.SDF_CFG_LM_ACCESS_DENIED, e.getErrorCode());
    assertEquals("The user does not have the MODIFY permission on the Logical Model: Customers", e.getMessage());
  }
}
