package com.pb.spectrum.api.persistence.model.marshal;

import com.fasterxml.jackson.databind.module.SimpleModule;
import com.g1.dcg.stage.type.TypeMap;
import com.pb.spectrum.api.persistence.model.JsonList;
import com.pb.spectrum.api.persistence.model.JsonMap;

/**
 * Binds the typed form of {@code JsonMap} and {@code JsonList} to an ObjectMapper;
 * the {@code TypeMap} names the types outside the built-in ones.
 */
public class JsonCollectionModule extends SimpleModule {

    public JsonCollectionModule(TypeMap typeMap) {
        // Every serializer and deserializer gets the same TypeMap, so type names written by one
        // are read back by the others.
        JsonCollectionSerializer serializer = new JsonCollectionSerializer();
        serializer.setTypeMap(typeMap);
        JsonMapDeserializer mapDeserializer = new JsonMapDeserializer();
        mapDeserializer.setTypeMap(typeMap);
        JsonListDeserializer listDeserializer = new JsonListDeserializer();
        listDeserializer.setTypeMap(typeMap);
        // One serializer serves both types; a JsonList is written as a typed value.
        addSerializer(JsonMap.class, serializer);
        addSerializer(JsonList.class, serializer);
        addDeserializer(JsonMap.class, mapDeserializer);
        addDeserializer(JsonList.class, listDeserializer);
    }
}
