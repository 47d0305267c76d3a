/*
 * Reads a tagged list by stepping the parser through the wrapper object: it takes the type tag,
 * hands the value to deserializeCollection, then consumes the closing brace.
 */
package com.pb.spectrum.api.persistence.model.marshal;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.pb.spectrum.api.persistence.model.JsonList;

import java.io.IOException;

/**
 * Reads a {@code JsonList} written by {@link JsonCollectionSerializer}: {"type":"list","value":[typed values]}.
 */
public class JsonListDeserializer extends AbstractCollectionDeserializer<JsonList> {

    public JsonListDeserializer() {
        super(JsonList.class);
    }

    @Override
    public JsonList deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        p.nextFieldName();    // "type"
        String type = p.nextTextValue();
        p.nextFieldName();    // "value"
        JsonList list = (JsonList) deserializeCollection(type, p, ctxt);
        // Moving onto END_OBJECT leaves the parser on the wrapper's last token, where Jackson
        // expects a deserializer to stop.
        p.nextToken();        // END_OBJECT
        return list;
    }
}
