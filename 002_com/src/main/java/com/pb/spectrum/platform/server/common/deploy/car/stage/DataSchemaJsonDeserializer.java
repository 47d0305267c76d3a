/*
 * Turns a JSON string value that holds DdlUtils schema XML back into a DataSchema. The text is
 * encoded with the platform default charset, and the DataSchema stream constructor reads it back
 * with that same default.
 */
package com.pb.spectrum.platform.server.common.deploy.car.stage;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class DataSchemaJsonDeserializer extends StdDeserializer<DataSchema> {
    public DataSchemaJsonDeserializer() {
        super(DataSchema.class);
    }

    @Override
    public DataSchema deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        String xml = p.readValueAs(String.class);
        return new DataSchema(new ByteArrayInputStream(xml.getBytes()));
    }
}
