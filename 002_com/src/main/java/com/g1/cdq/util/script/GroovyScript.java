/*
 * Wraps a compiled Groovy script so callers can run it and manage its variables through the Script
 * interface. Every binding method works on the Binding the script already holds, so bound values
 * persist across run calls until clearBindings empties them.
 */
package com.g1.cdq.util.script;

import com.g1.dcg.stage.script.Script;

import groovy.lang.Binding;

import java.util.Collections;
import java.util.Map;

public class GroovyScript implements Script {

	private groovy.lang.Script script;
	
	public GroovyScript(groovy.lang.Script script) {
		this.script = script;
	}
	
	@Override
	public Object run() {
		return script.run();
	}

	@Override
	public void bind(Map bindings) {
		// A null map is ignored. Names already bound get the new value, and other existing
		// variables are kept.
		if (bindings != null) {
			Binding binding = script.getBinding();
			for(Object o : bindings.entrySet()) {
				Map.Entry entry = (Map.Entry)o;
				binding.setVariable((String)entry.getKey(), entry.getValue());
			}
			script.setBinding(binding);
		}
	}

	@Override
	public void clearBindings() {
		script.getBinding().getVariables().clear();
	}

	@Override
	public Map getBindings() {
		return Collections.unmodifiableMap(script.getBinding().getVariables());
	}

	@Override
	public void bind(String name, Object value) {
		Binding binding = script.getBinding();
		binding.getVariables().put(name, value);
		script.setBinding(binding);
	}
	
}
