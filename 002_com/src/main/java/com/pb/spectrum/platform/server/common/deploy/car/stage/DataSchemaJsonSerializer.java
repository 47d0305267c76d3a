/*
 * Writes a DataSchema as a single JSON string that contains the DdlUtils XML of its Database, the
 * form DataSchemaJsonDeserializer reads back. No other part of the schema goes into the JSON.
 */
package com.pb.spectrum.platform.server.common.deploy.car.stage;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.ddlutils.io.DatabaseIO;

public class DataSchemaJsonSerializer extends StdSerializer<DataSchema> {
    public DataSchemaJsonSerializer() {
        super(DataSchema.class);
    }

    @Override
    public void serialize(DataSchema value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        DatabaseIO io = new DatabaseIO();
        StringWriter writer = new StringWriter();
        io.write(value.getDatabase(), writer);
        gen.writeString(writer.toString());
    }
}
