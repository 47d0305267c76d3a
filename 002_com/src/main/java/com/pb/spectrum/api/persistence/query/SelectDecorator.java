/*
 * Callback that receives a Select and returns nothing.
 */
package com.pb.spectrum.api.persistence.query;

/**
 * SelectDecorator.
 */
public interface SelectDecorator {

    void decorate(Select select);
}
