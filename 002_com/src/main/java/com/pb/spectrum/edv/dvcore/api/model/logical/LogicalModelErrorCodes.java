/*
 * Defines the error codes for logical-model configuration, each paired with a message template
 * that getDetail returns. Some templates contain %s placeholders. Callers must supply the model
 * name for them, or, for SDF_CFG_LM_ACCESS_DENIED, the permission first and then the model name.
 */
package com.pb.spectrum.edv.dvcore.api.model.logical;

public enum LogicalModelErrorCodes {

    SDF_CFG_LM_NOT_FOUND("Logical Model with Name: %s does not exist"),
    SDF_CFG_LM_ALREADY_EXISTS("Logical Model with the given name already exists"),
    SDF_CFG_LM_ACCESS_DENIED_CREATE("The user does not have the permission to create a Logical Model"),
    SDF_CFG_LM_ACCESS_DENIED_DELETE("The user does not have the permission to delete the Logical Model: %s"),
    SDF_CFG_LM_ACCESS_DENIED_WRITE("The user does not have the permission to update the Logical Model: %s"),
    SDF_CFG_LM_ACCESS_DENIED_READ("The user does not have the permission to read the Logical Model: %s"),
    /**
     * Takes two arguments in order, so the permission text comes before the model name.
     */
    SDF_CFG_LM_ACCESS_DENIED("The user does not have the %s permission on the Logical Model: %s"),
    SDF_CFG_LM_VALIDATION_ERROR("Logical Model name shouldn't begin with a number and can have alphanumeric characters and underscore"
            + " only");

    private String detail;

    LogicalModelErrorCodes(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
