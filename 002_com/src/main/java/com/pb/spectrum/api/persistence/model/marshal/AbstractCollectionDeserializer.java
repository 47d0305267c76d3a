package com.pb.spectrum.api.persistence.model.marshal;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.g1.dcg.stage.type.TypeConverterException;
import com.g1.dcg.stage.type.TypeMap;
import com.pb.spectrum.api.persistence.model.JsonList;
import com.pb.spectrum.api.persistence.model.JsonMap;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * Reads JSON in which every value is wrapped as {"type": name, "value": v}. setTypeMap must be
 * called before any type name outside the built-in cases is read.
 */
public abstract class AbstractCollectionDeserializer<T> extends StdDeserializer<T> {
    
    private TypeMap typeMap;
    /**
     * Converts the string form of "bigdecimal" values.
     */
    private BigDecimalSerializer bigDecimalSerializer = new BigDecimalSerializer();
    
    protected AbstractCollectionDeserializer(Class<?> vc) {
        super(vc);
    }
    
    public void setTypeMap( TypeMap typeMap ) {
        this.typeMap = typeMap;
    }
    
    /**
     * Deserialize a {@code JsonMap}.
     * 
     * @param p JSON parser about to provide map data; pointing at a START_OBJECT token.
     * @param ctxt a {@code DeserializationContext}
     * @return A {@code JsonMap} parsed from the given {@code JsonParser}.
     * @throws IOException if the {@code JsonParser} throws such exception
     */
    Map<String, Object> deserializeMap(JsonParser p, DeserializationContext ctxt) throws IOException {
        // TypeConverterException is wrapped in IOException, the checked exception Jackson
        // deserializers declare.
        try {
            
            Map<String, Object> map = new JsonMap();
            
            // START_OBJECT already consumed by caller
            while (p.nextToken() == JsonToken.FIELD_NAME) {
                // For example, {"a":{"type":"integer","value":5}} yields a→5. The loop ends at
                // END_OBJECT or at any token that is not a field name.
                String fieldName = p.getText();
                p.nextValue();        // START_OBJECT for type/value type descriptor
                // Field names are not checked, so "type" must come before "value".
                p.nextFieldName();    // "type"
                String fieldTypeName = p.nextTextValue(); // type name string value
                // nextTextValue returns null for a non-string token, so a missing or non-string
                // type is rejected.
                if( fieldTypeName == null ) {
                    throw new IllegalArgumentException( "type cannot be null: " + p );
                }
                p.nextFieldName();    // "value"
                Object value = deserializeValue(fieldTypeName, p, ctxt);
                // Consumes the wrapper's END_OBJECT so the loop's next step reads the following
                // field name.
                p.nextToken();       // next field or END_OBJECT
                // When field names repeat, the last value wins.
                map.put(fieldName, value);
            }
            
            return map;
        } catch( TypeConverterException e ) {
            throw new IOException(e);
        }
    }
    
    /**
     * Deserialize a {@code JsonList}
     * 
     * @param type the type of the collection.
     * @param p JSON parser about to provide list data.
     * @param ctxt a {@code DeserializationContext}
     * @return A {@code JsonList} parsed from the given {@code JsonParser}.
     * @throws IOException if the {@code JsonParser} throws such exception
     */
    Collection deserializeCollection(String type, JsonParser p, DeserializationContext ctxt) throws IOException {
        assert type != null : "type cannot be null";
        try {
            
            // Steps onto START_ARRAY, after which each wrapper object is read until END_ARRAY. An
            // empty array gives an empty list.
            p.nextToken();
            Collection<Object> collection = new JsonList<Object>();
            
            while (p.nextToken() == JsonToken.START_OBJECT) {
                p.nextFieldName();    // "type"
                String fieldTypeName = p.nextTextValue(); // type name string value
                if( fieldTypeName == null ) {
                    throw new IllegalArgumentException( "type cannot be null: " + p );
                }
                p.nextFieldName();    // "value"
                Object value = deserializeValue(fieldTypeName, p, ctxt);
                // Consumes each element's END_OBJECT before the loop looks for the next
                // START_OBJECT.
                p.nextToken();       // next field or END_OBJECT
                collection.add(value);
            }
            
            return collection;
        } catch( TypeConverterException e ) {
            throw new IOException(e);
        }
    }

    private Object deserializeValue(String type, JsonParser p, DeserializationContext ctxt)
            throws IOException, TypeConverterException {
        // Each case leaves the parser on the last token of the value, so the caller's next
        // nextToken reaches the wrapper's END_OBJECT.
        switch(type) {
        case "string":
            return p.nextTextValue();
        case "integer":
            // A token that is not an integer yields 0 rather than an error. The "long" case
            // behaves the same way.
            return p.nextIntValue(0);
        case "long":
            return p.nextLongValue(0L);
        case "float":
            p.nextValue();
            // getFloatValue throws on a non-numeric token, whereas getValueAsDouble for "double"
            // converts it or yields 0.0.
            return p.getFloatValue();
        case "double":
            p.nextValue();
            return p.getValueAsDouble();
        case "boolean":
            // Yields null when the token is not a boolean.
            return p.nextBooleanValue();
        case "bigdecimal":
            // Read as text so that no precision is lost to a double.
            return bigDecimalSerializer.deserialize(p.nextTextValue());
        case "map":
            // deserializeMap expects its START_OBJECT to be consumed already.
            p.nextToken();
            return deserializeMap(p, ctxt);
        case "list":
            // deserializeCollection moves onto START_ARRAY itself.
            return deserializeCollection(type, p, ctxt);
        case "null":
            // A JSON null value yields null here.
            return p.nextTextValue();
        default:
            // Any other name is looked up in typeMap, which throws NullPointerException if
            // setTypeMap was never called.
            Class<?> typeClass = typeMap.getTypeClass(type);
            if( typeClass != null ) {
                // Moves from the "value" name onto the value's first token, which is where
                // readValueAs begins.
                if( p.getCurrentToken() == JsonToken.FIELD_NAME ) {
                    p.nextFieldName(); // move to value
                }
                return p.readValueAs(typeClass);
            }
            else {
                throw new UnsupportedOperationException("Unsupported type: " + type);
            }        
        }
    }

}
