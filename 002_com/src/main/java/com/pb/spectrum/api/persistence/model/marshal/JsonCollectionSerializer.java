/*
 * Writes JsonMap and JsonList values with a type tag on each value so readers can rebuild the same
 * Java types. serialize sends a JsonMap to serializeMap, which writes a plain object whose values
 * each pass through serializeValue; anything else goes straight to serializeValue, which wraps it
 * as {"type":tag,"value":...} and recurses into nested maps and lists. Tags for classes outside
 * the built-in set come from the TypeMap, so setTypeMap must be called first.
 */
package com.pb.spectrum.api.persistence.model.marshal;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.g1.dcg.stage.type.TypeConverterException;
import com.g1.dcg.stage.type.TypeMap;
import com.pb.spectrum.api.persistence.model.JsonMap;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Writes a {@code JsonMap} or a {@code JsonList} in the form {@link AbstractCollectionDeserializer} reads:
 * each value as {"type":name,"value":value}; a {@code JsonList} itself is written so too.
 */
public class JsonCollectionSerializer extends StdSerializer<Object> {

    private TypeMap typeMap;
    private BigDecimalSerializer bigDecimalSerializer = new BigDecimalSerializer();

    public JsonCollectionSerializer() {
        super(Object.class);
    }

    public void setTypeMap(TypeMap typeMap) {
        this.typeMap = typeMap;
    }

    @Override
    public void serialize(Object value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Only a top-level JsonMap is written untagged; a top-level JsonList gets the wrapper,
        // e.g. a list [1] becomes {"type":"list","value":[{"type":"integer","value":1}]}.
        if (value instanceof JsonMap) {
            serializeMap((Map<String, Object>) value, gen, provider);
        } else {
            serializeValue(value, gen, provider);
        }
    }

    private void serializeMap(Map<String, Object> map, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeStartObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            gen.writeFieldName(entry.getKey());
            serializeValue(entry.getValue(), gen, provider);
        }
        gen.writeEndObject();
    }

    private void serializeValue(Object value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeStartObject();
        gen.writeStringField("type", getTypeName(value));
        gen.writeFieldName("value");
        if (value instanceof Map) {
            serializeMap((Map<String, Object>) value, gen, provider);
        } else if (value instanceof List) {
            gen.writeStartArray();
            for (Object entry : (List<?>) value) {
                serializeValue(entry, gen, provider);
            }
            gen.writeEndArray();
        } else if (value instanceof BigDecimal) {
            // BigDecimal goes out as a JSON string that keeps its scale, e.g. 1.50 becomes "1.50".
            gen.writeString(bigDecimalSerializer.serialize((BigDecimal) value));
        } else {
            // Other values, including custom types tagged from the TypeMap, use Jackson's default
            // serializer for their class; null is written as JSON null.
            provider.defaultSerializeValue(value, gen);
        }
        gen.writeEndObject();
    }

    /**
     * Null and the built-in types get fixed tags; only other classes reach the TypeMap, whose
     * TypeConverterException is rethrown as IOException to fit Jackson's signature.
     */
    private String getTypeName(Object value) throws IOException {
        if (value == null) {
            return "null";
        } else if (value instanceof String) {
            return "string";
        } else if (value instanceof Integer) {
            return "integer";
        } else if (value instanceof Long) {
            return "long";
        } else if (value instanceof Float) {
            return "float";
        } else if (value instanceof Double) {
            return "double";
        } else if (value instanceof Boolean) {
            return "boolean";
        } else if (value instanceof BigDecimal) {
            return "bigdecimal";
        } else if (value instanceof Map) {
            return "map";
        } else if (value instanceof List) {
            return "list";
        }
        try {
            return typeMap.getTypeName(value.getClass());
        } catch (TypeConverterException e) {
            throw new IOException(e);
        }
    }
}
