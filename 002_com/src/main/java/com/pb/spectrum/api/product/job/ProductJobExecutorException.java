/*
 * Checked exception carrying only a message, with no cause.
 */
package com.pb.spectrum.api.product.job;

public class ProductJobExecutorException extends Exception {

    public ProductJobExecutorException(String message) {
        super(message);
    }
}
