package com.g1.dcg.stage;

/**
 * A stage's report data could not be read.
 */
public class ReportException extends Exception {
}
