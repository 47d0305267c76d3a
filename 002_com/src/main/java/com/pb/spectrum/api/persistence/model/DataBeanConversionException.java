/*
 * Checked exception that only wraps the cause of a failed conversion.
 */
package com.pb.spectrum.api.persistence.model;

public class DataBeanConversionException extends Exception {

    public DataBeanConversionException(Throwable cause) {
        super(cause);
    }
}
