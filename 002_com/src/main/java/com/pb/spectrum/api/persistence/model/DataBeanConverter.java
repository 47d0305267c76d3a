package com.pb.spectrum.api.persistence.model;

import java.util.Map;

/**
 * Converts between {@link DataBean}s and JSON maps.
 */
public interface DataBeanConverter {

    /**
     * Only the directions that build a DataBean throw a checked exception.
     */
    DataBean convert(JsonMap map) throws DataBeanConversionException;

    DataBean convert(Map<String, String> schema, JsonMap jsonMap) throws DataBeanConversionException;

    JsonMap convert(DataBean dataBean);
}
