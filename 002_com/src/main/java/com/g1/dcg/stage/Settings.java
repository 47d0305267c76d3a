package com.g1.dcg.stage;

/**
 * The settings of a stage, kept as XML; each stage has its own implementation with a no-argument constructor.
 */
public interface Settings {

	/**
	 * Reads the settings from their XML form.
	 * @return the problems found in the settings (none when they are valid)
	 */
	ValidationResults initialize(String xml);

	/**
	 * The settings as XML, in the form initialize(String) reads back.
	 */
	String asXML();
}
