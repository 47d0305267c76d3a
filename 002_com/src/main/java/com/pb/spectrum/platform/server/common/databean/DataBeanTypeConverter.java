package com.pb.spectrum.platform.server.common.databean;

import com.pb.spectrum.api.persistence.model.DataBeanConversionException;

/**
 * Converts values of an internal type {@code F} to and from values of a data bean type {@code T}.
 */
public interface DataBeanTypeConverter<F, T> {

    /**
     * Internal value to data bean value.
     */
    T convertTo(F value) throws DataBeanConversionException;

    /**
     * Data bean value back to internal value.
     */
    F convertFrom(T value) throws DataBeanConversionException;
}
