package com.g1.dcg.stage;

import java.util.Iterator;

/**
 * A stage that gives the rows of its report.
 */
public interface Reportable {

	/**
	 * Gives the report's rows for these settings, one DataMap per row.
	 */
	Iterator<DataMap> readData(Settings settings) throws ReportException;
}
