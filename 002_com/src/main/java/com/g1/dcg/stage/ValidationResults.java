package com.g1.dcg.stage;

import com.pb.spectrum.platform.server.common.api.flows.ValidationError;

import java.util.HashSet;
import java.util.Set;

/**
 * The problems found when validating a stage's settings.
 */
public class ValidationResults {

	private Set<ValidationError> validationResults = new HashSet<>();

	/**
	 * A copy as Object[], in no set order; empty when nothing was found.
	 */
	public Object[] getErrors() {
		return validationResults.toArray();
	}
}
