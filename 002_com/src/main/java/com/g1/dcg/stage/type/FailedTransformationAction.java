package com.g1.dcg.stage.type;

/**
 * What a type conversion does with a value that can't be converted: fail the record,
 * initialize the field with the type's default, or leave the field null.
 */
public enum FailedTransformationAction {
	/**
	 * FAIL is the action of a new ConversionConfiguration.
	 */
	FAIL,
	INITIALIZE,
	NULL
}
