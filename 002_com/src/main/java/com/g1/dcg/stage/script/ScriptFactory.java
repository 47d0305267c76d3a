package com.g1.dcg.stage.script;

import java.util.Map;

/**
 * Compiles script text into a Script bound to the given variables.
 */
public interface ScriptFactory {

	/**
	 * The bindings are the variables the compiled script can read.
	 */
	Script newScript(String script, Map<String, Object> bindings) throws ScriptException;
}
