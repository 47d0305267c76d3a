package com.g1.dcg.stage.type;

/**
 * Maps the server's type names ("string", "integer", ...) to Java classes and back; the server hands it in.
 */
public interface TypeMap {

	/** @return the class of the named type, or null when the name is not a known type */
	Class<?> getTypeClass(String typeName) throws TypeConverterException;

	/** @return the name of the type of the class, or null when the class is not a known type */
	String getTypeName(Class<?> typeClass) throws TypeConverterException;
}
