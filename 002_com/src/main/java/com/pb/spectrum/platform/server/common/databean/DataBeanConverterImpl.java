/*
 * Turns JSON maps into DataBeans, each holding a schema of key-to-type-name pairs and a data map.
 * One convert infers the schema from the values; the other checks the values against a schema it
 * is given. Both get type names from the injected TypeMap, falling back to "map" or "list", and
 * wrap nested maps and lists as JsonMap and JsonList. A TypeConverterException from an unsupported
 * value type is rethrown as DataBeanConversionException.
 */
package com.pb.spectrum.platform.server.common.databean;

import com.g1.dcg.stage.type.TypeConverterException;
import com.g1.dcg.stage.type.TypeMap;
import com.pb.spectrum.api.persistence.model.DataBean;
import com.pb.spectrum.api.persistence.model.DataBeanConversionException;
import com.pb.spectrum.api.persistence.model.DataBeanConverter;
import com.pb.spectrum.api.persistence.model.JsonList;
import com.pb.spectrum.api.persistence.model.JsonMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBeanConverterImpl implements DataBeanConverter {

    /**
     * Must be set before any convert call that meets a non-null value, because getTypeName reads
     * it.
     */
    private TypeMap typeMap;

    public void setTypeMap(TypeMap typeMap) {
        this.typeMap = typeMap;
    }

    @Override
    public DataBean convert(JsonMap map) throws DataBeanConversionException {
        Map<String, String> schema = new HashMap<String, String>();
        Map<String, Object> data = new HashMap<String, Object>();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value != null) {
                    String typeName = getTypeName(value);
                    schema.put(key, typeName);
                    Object convertedValue = convertValue(value);
                    data.put(key, convertedValue);
                }
                else {
                    // A null value has no class to look up, so the key is typed "string" with a
                    // null entry; for example {"a": null} gives schema a to "string" and data a to
                    // null.
                    schema.put(key, "string");
                    data.put(key, null);
                }
            }
            return new DataBean(schema, data);
        }
        catch (TypeConverterException e) {
            throw new DataBeanConversionException(e);
        }
    }

    @Override
    public DataBean convert(Map<String,String> schema, JsonMap jsonMap) throws DataBeanConversionException {
        if (schema == null) {
            throw new IllegalArgumentException("schema cannot be null");
        }
        Map<String, Object> data = new HashMap<String, Object>();
        try {
            // Only schema keys are read. Extra keys in jsonMap are dropped, and a schema key whose
            // value is null or absent keeps its schema entry but gets no data entry.
            for (Map.Entry<String, String> entry : schema.entrySet()) {
                String key = entry.getKey();
                Object value = jsonMap.get(key);
                if (value != null) {
                    String typeName = getTypeName(value);
                    // TODO: handle typeNames of Object here too
                    if (!entry.getValue().equals(typeName)) {
                        throw new IllegalArgumentException("value does not match schema: '" + entry.getKey() + "'" +
                            " is of type '" + entry.getValue() + "' but found " + value);
                    }
                    Object convertedValue = convertValue(value);
                    data.put(key, convertedValue);
                }
            }
            return new DataBean(schema, data);
        }
        catch (TypeConverterException e) {
            throw new DataBeanConversionException(e);
        }
    }

    @Override
    public JsonMap convert(DataBean dataBean) {
        // Only the data map is carried over, so the schema is not part of the result.
        return new JsonMap(dataBean.getData());
    }

    private String getTypeName(Object value) throws TypeConverterException {
        assert value != null : "value cannot be null";

        Class<?> actualClass = value.getClass();
        // The exact runtime class is tried first, so the Map and List fallbacks apply only to
        // classes that TypeMap does not name.
        String typeName = typeMap.getTypeName(actualClass);
        if (typeName != null) {
            return typeName;
        }
        if (value instanceof Map) { //todo map types?
            return "map";
        }
        if (value instanceof List) {
            return "list";//todo x-spectrum-type = list[entry-type] where entry-type is the type of values of the list
        }

        throw new TypeConverterException("Type not supported in DataBean: " + actualClass);
    }

    private Object convertValue(Object value) {
        // Only the top-level map or list is wrapped here; any other value is stored as it is.
        if (value instanceof Map) {
            return new JsonMap((Map) value);
        } else if (value instanceof List) {
            return new JsonList((List) value);
        }
        return value;
    }

}
