/*
 * Checked exception holding only a message, so callers must catch or declare it.
 */
package com.pb.spectrum.scorecard.cli.exception;

public class ScorecardCLIException extends Exception {

	private static final long serialVersionUID = 1L;

	public ScorecardCLIException(String message){
		super(message);
	}

}
