package com.g1.dcg.stage.type;

/**
 * A value or a type name can't be converted.
 */
public class TypeConverterException extends Exception {

	/**
	 * Checked, so callers of TypeMap must catch or declare it.
	 */
	public TypeConverterException(String message) {
		super(message);
	}
}
