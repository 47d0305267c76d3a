package com.g1.dcg.stage.script;

/**
 * A script could not be compiled or instantiated.
 */
public class ScriptException extends Exception {

	/**
	 * Wraps the failure; the message becomes the cause's toString().
	 */
	public ScriptException(Throwable cause) {
		super(cause);
	}
}
