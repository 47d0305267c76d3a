package com.pb.spectrum.api.persistence.model.marshal;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.pb.spectrum.api.persistence.model.JsonMap;

import java.io.IOException;

/**
 * Reads a {@code JsonMap} written by {@link JsonCollectionSerializer}: each value with its type.
 */
public class JsonMapDeserializer extends AbstractCollectionDeserializer<JsonMap> {

    public JsonMapDeserializer() {
        super(JsonMap.class);
    }

    @Override
    public JsonMap deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Unlike a JsonList, a JsonMap has no outer typed wrapper, matching how the serializer
        // writes a top-level map.
        return (JsonMap) deserializeMap(p, ctxt);
    }
}
