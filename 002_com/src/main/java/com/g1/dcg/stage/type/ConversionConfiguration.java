package com.g1.dcg.stage.type;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The server's type conversion settings: what a failed conversion does, the locale, and further options by name.
 */
public class ConversionConfiguration {

	/**
	 * A new configuration fails on unconvertible values and uses the JVM's default locale until
	 * the setters change them.
	 */
	private FailedTransformationAction defaultAction = FailedTransformationAction.FAIL;
	private Locale locale = Locale.getDefault();
	private Map<String, String> options = new HashMap<>();

	public FailedTransformationAction getDefaultAction() {
		return defaultAction;
	}

	public void setDefaultAction(FailedTransformationAction defaultAction) {
		this.defaultAction = defaultAction;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public Map<String, String> getOptions() {
		return options;
	}

	/**
	 * Stores the given map itself, so later changes to it show through getOptions.
	 */
	public void setOptions(Map<String, String> options) {
		this.options = options;
	}
}
