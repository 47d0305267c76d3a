/*
 * Adapts a single-value DataBeanTypeConverter to lists. Each entry goes through the element
 * converter in order, in both directions, into a new list. The element converter must be set
 * before either method is called.
 */
package com.pb.spectrum.platform.server.common.databean;

import com.pb.spectrum.api.persistence.model.DataBeanConversionException;
import com.pb.spectrum.api.persistence.model.JsonList;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper class for converting lists of some internal type into lists of objects that
 * are values for a type
 */
public class JsonListDataBeanTypeConverter implements DataBeanTypeConverter<List, JsonList> {

    private DataBeanTypeConverter dataBeanTypeConverter;

    public void setDataBeanTypeConverter(DataBeanTypeConverter dataBeanTypeConverter) {
        this.dataBeanTypeConverter = dataBeanTypeConverter;
    }

    @Override
    public JsonList convertTo(List value) throws DataBeanConversionException {
        JsonList list = new JsonList();
        // A null list fails in the loop, while null entries are passed on to the element converter
        // as they are.
        for (Object entry : value) {
            list.add(dataBeanTypeConverter.convertTo(entry));
        }
        return list;
    }

    @Override
    public List convertFrom(JsonList value) throws DataBeanConversionException {
        ArrayList list = new ArrayList();
        for (Object entry : value) {
            list.add(dataBeanTypeConverter.convertFrom(entry));
        }
        return list;
    }
}
