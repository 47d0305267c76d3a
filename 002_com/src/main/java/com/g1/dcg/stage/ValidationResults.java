package com.g1.dcg.stage;

import java.util.ArrayList;
import java.util.List;

/**
 * The problems found when validating a stage's settings.
 */
public class ValidationResults {

	private final List<String> errors = new ArrayList<>();

	public void addError(String error) {
		errors.add(error);
	}

	public Object[] getErrors() {
		return errors.toArray(new String[errors.size()]);
	}
}
