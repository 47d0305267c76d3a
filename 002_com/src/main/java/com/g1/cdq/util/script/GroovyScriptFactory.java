/*
 * Turns Groovy source text into a runnable Script: the source is compiled to a class, the class is
 * instantiated, and a new Binding filled from the given map is attached before the instance is
 * wrapped in GroovyScript. Any failure along the way, including empty source, reaches callers of
 * newScript as a ScriptException.
 */
package com.g1.cdq.util.script;

import com.g1.dcg.stage.script.Script;
import com.g1.dcg.stage.script.ScriptException;
import com.g1.dcg.stage.script.ScriptFactory;

import groovy.lang.Binding;
import groovy.lang.GroovyClassLoader;

import java.util.Iterator;
import java.util.Map;

public class GroovyScriptFactory implements ScriptFactory {

	@Override
	public Script newScript(String scriptString, Map<String, Object> bindings) throws ScriptException {
		try {
			Class scriptClass = createGroovyScriptClass(scriptString);
			return createScript(scriptClass, bindings);
		} catch (Exception e) {
			throw new ScriptException(e);
		}
	}
	
	private Binding createBinding(Map<String, Object> values) {
		Binding bind = new Binding();
		if (values != null) {
			Iterator<String> iter = values.keySet().iterator();
			while (iter.hasNext()){
				String key = iter.next();
				Object value = values.get(key);
				bind.setVariable(key, value);
			}
		}
		return bind;
	}
	
	protected Script createScript(Class scriptClass, Map bindings) throws InstantiationException, IllegalAccessException {
		groovy.lang.Script script = (groovy.lang.Script) scriptClass.newInstance();
		script.setBinding(createBinding(bindings));
		return new GroovyScript(script);
	}
	
	/**
	 * Compiles with a GroovyClassLoader whose parent is this class's loader. The loader is closed
	 * after parsing, and each call builds a new one, so the same source is compiled again on every
	 * call.
	 */
	public static Class createGroovyScriptClass(String script) throws Exception {
		if (script == null || script.isEmpty()) {
			throw new IllegalArgumentException("Groovy script cannot be null or empty");
		}
		try (GroovyClassLoader gcl = new GroovyClassLoader(GroovyScriptFactory.class.getClassLoader())) {
			return gcl.parseClass(script);
		}
	}
}
