package com.g1.cdq.util.velocity;

/**
 * A template could not be initialised or merged.
 */
public class TemplateException extends Exception {

	/**
	 * The exception is checked, so callers of template code must catch or declare it.
	 */
	public TemplateException(String message) {
		super(message);
	}

	public TemplateException(Throwable cause) {
		super(cause);
	}

	public TemplateException(String message, Throwable cause) {
		super(message, cause);
	}
}
