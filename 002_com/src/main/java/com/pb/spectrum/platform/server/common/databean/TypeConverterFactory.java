/*
 * Keeps a registry of converters that turn values of a given Java class into strings and back. The
 * registry is filled once in the constructor, and get looks converters up by exact class, throwing
 * PersistenceException when none is registered. Scalar and date-time types become their text or
 * millisecond forms, while Map and List values are written and read as JSON through the injected
 * Jackson ObjectMapper. That mapper is read only when a Map or List converter runs, so it can be
 * set after construction but must be set before those converters are used.
 */
package com.pb.spectrum.platform.server.common.databean;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.api.datetime.Date;
import com.pb.spectrum.api.datetime.DateTime;
import com.pb.spectrum.api.datetime.Time;
import com.pb.spectrum.api.persistence.PersistenceException;
import com.pb.spectrum.api.persistence.model.JsonList;
import com.pb.spectrum.api.persistence.model.JsonMap;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeConverterFactory {

    private ObjectMapper jsonObjectMapper;

    public void setJsonObjectMapper(ObjectMapper jsonObjectMapper) {
        this.jsonObjectMapper = jsonObjectMapper;
    }

    public TypeConverterFactory() {
        initialize();
    }

    /**
     * Field initializers run before the constructor body, so this map already exists when
     * initialize runs, even though it is declared below the constructor.
     */
    private Map<Class<?>, TypeConverter> typeConverters = new HashMap<Class<?>, TypeConverter>();

    public TypeConverter get(Class<?> type) {
        // Lookup uses the exact class key, so asking for ArrayList.class or HashMap.class finds
        // nothing and throws; callers must pass List.class or Map.class.
        TypeConverter typeConverter = typeConverters.get(type);
        if (typeConverter == null) {
            throw new PersistenceException("Unable to find type converter to convert [" + type + "] to/from a string");
        }
        return typeConverter;
    }

    private void initialize() {
        // Strings pass through unchanged, including null.
        typeConverters.put(String.class, new TypeConverter<String>() {
            public String marshal(String value) {
                return value;
            }

            public String unmarshal(String value) {
                return value;
            }
        });

        // Null maps to null both ways; a non-numeric string such as "1.5" makes parseInt throw
        // NumberFormatException, while "12" gives 12.
        typeConverters.put(Integer.class, new TypeConverter<Integer>() {
            public String marshal(Integer value) {
                return value != null ? value.toString() : null;
            }

            public Integer unmarshal(String value) {
                return (value != null ? Integer.parseInt(value) : null);
            }
        });

        typeConverters.put(Long.class, new TypeConverter<Long>() {
            public String marshal(Long value) {
                return (value != null ? value.toString() : null);
            }

            public Long unmarshal(String value) {
                return (value != null ? Long.parseLong(value) : null);
            }
        });

        typeConverters.put(Float.class, new TypeConverter<Float>() {
            public String marshal(Float value) {
                return (value != null ? value.toString() : null);
            }

            public Float unmarshal(String value) {
                return (value != null ? Float.parseFloat(value) : null);
            }
        });

        typeConverters.put(Double.class, new TypeConverter<Double>() {
            public String marshal(Double value) {
                return (value != null ? value.toString() : null);
            }

            public Double unmarshal(String value) {
                return (value != null ? Double.parseDouble(value) : null);
            }
        });

        // parseBoolean never throws: it returns true only for "true" in any letter case, so "yes"
        // reads back as false.
        typeConverters.put(Boolean.class, new TypeConverter<Boolean>() {
            public String marshal(Boolean value) {
                return (value != null ? value.toString() : null);
            }

            public Boolean unmarshal(String value) {
                return (value != null ? Boolean.parseBoolean(value) : null);
            }
        });

        // toString can use exponent form, for example "1E+3", which the BigDecimal constructor
        // reads back with the same value and scale.
        typeConverters.put(BigDecimal.class, new TypeConverter<BigDecimal>() {

            @Override
            public String marshal(BigDecimal value) {
                return (value != null ? value.toString() : null);
            }

            @Override
            public BigDecimal unmarshal(String value) {
                return (value != null ? new BigDecimal(value) : null);
            }
        });

        typeConverters.put(Date.class, new TypeConverter<Date>() {
            @Override
            public String marshal(Date value) {
                if (value == null) {
                    return null;
                }
                // Stored as the decimal text of the millisecond count; unmarshal parses it with
                // Long.valueOf, which throws NumberFormatException on non-numeric text.
                long time = value.getTimeInMilliSeconds();
                return String.valueOf(time);
            }

            @Override
            public Date unmarshal(String value) {
                if (value == null) {
                    return null;
                }
                long time = Long.valueOf(value);
                return new Date(time);
            }
        });

        typeConverters.put(Time.class, new TypeConverter<Time>() {
            @Override
            public String marshal(Time value) {
                if (value == null) {
                    return null;
                }
                // Only the milliseconds within the day are kept, for example 3600000 for one hour,
                // and they are handed back to the Time constructor.
                long time = value.getMillisOfDay();
                return String.valueOf(time);
            }

            @Override
            public Time unmarshal(String value) {
                if (value == null) {
                    return null;
                }
                long time = Long.valueOf(value);
                return new Time(time);
            }
        });

        typeConverters.put(DateTime.class, new TypeConverter<DateTime>() {
            @Override
            public String marshal(DateTime value) {
                if (value == null) {
                    return null;
                }
                // Stored the same way as Date, as the text of getTimeInMilliSeconds, and rebuilt
                // through the DateTime constructor.
                long time = value.getTimeInMilliSeconds();
                return String.valueOf(time);
            }

            @Override
            public DateTime unmarshal(String value) {
                if (value == null) {
                    return null;
                }
                long time = Long.valueOf(value);
                return new DateTime(time);
            }
        });

        typeConverters.put(Map.class, new TypeConverter() {
            @Override
            public String marshal(Object object) {
                try {
                    // The value is wrapped in a JsonMap before Jackson writes it, and any
                    // IOException is rethrown as the unchecked IllegalArgumentException.
                    JsonMap map = new JsonMap((Map) object);
                    Writer writer = new StringWriter();
                    jsonObjectMapper.writeValue(writer, map);
                    return writer.toString();
                }
                catch (IOException ioe) {
                    throw new IllegalArgumentException(ioe);
                }
            }

            @Override
            public Object unmarshal(String value) {
                try {
                    if (value == null) {
                        return null;
                    }
                    Reader reader = new StringReader(value);
                    // Always reads into a JsonMap, whatever Map type was written.
                    return jsonObjectMapper.readValue(reader, JsonMap.class);
                }
                catch (IOException ioe) {
                    throw new IllegalArgumentException(ioe);
                }
            }
        });

        typeConverters.put(List.class, new TypeConverter() {
            @Override
            public String marshal(Object object) {
                try {
                    // Lists are handled like maps: wrapped in a JsonList, written as JSON, and
                    // read back as a JsonList.
                    JsonList list = new JsonList((List) object);
                    Writer writer = new StringWriter();
                    jsonObjectMapper.writeValue(writer, list);
                    return writer.toString();
                }
                catch (IOException ioe) {
                    throw new IllegalArgumentException(ioe);
                }
            }

            @Override
            public Object unmarshal(String value) {
                try {
                    if (value == null) {
                        return null;
                    }
                    Reader reader = new StringReader(value);
                    return jsonObjectMapper.readValue(reader, JsonList.class);
                }
                catch (IOException ioe) {
                    throw new IllegalArgumentException(ioe);
                }
            }
        });

    }

}
