/*
 * Looks up the reporting field type for a fully qualified Java class name, using a fixed table of
 * seven wrapper and text classes filled once when the class loads.
 */
package com.pb.spectrum.platform.server.common.reporting.jasper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

// Maps the Java class names of template fields to the field types that reporting can handle
public class TypeClassMap
{
    private static final String TYPE_STRING = "string";
    private static final String TYPE_INTEGER = "integer";
    private static final String TYPE_LONG = "long";
    private static final String TYPE_FLOAT = "float";
    private static final String TYPE_DOUBLE = "double";
    private static final String TYPE_BOOLEAN = "boolean";
    private static final String TYPE_BIGDECIMAL = "bigdecimal";

    private static Map<String, String> classNameToType = new HashMap<String, String>();

    /**
     * Keys come from Class.getName, so lookups must use fully qualified names: java.lang.Integer
     * gives integer.
     */
    static
    {
        classNameToType.put(String.class.getName(), TYPE_STRING);
        classNameToType.put(Integer.class.getName(), TYPE_INTEGER);
        classNameToType.put(Long.class.getName(), TYPE_LONG);
        classNameToType.put(Double.class.getName(), TYPE_DOUBLE);
        classNameToType.put(Float.class.getName(), TYPE_FLOAT);
        classNameToType.put(Boolean.class.getName(), TYPE_BOOLEAN);
        classNameToType.put(BigDecimal.class.getName(), TYPE_BIGDECIMAL);
    }

    public static String getType(String className)
    {
        assert className != null;
        // Returns null for any name not in the table; the assert checks for a null argument only
        // when assertions are enabled.
        return classNameToType.get(className);
    }

}
