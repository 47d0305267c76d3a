package com.g1.dcg.stage;

import java.util.Map;

/**
 * Creates the maps that hold the rows of a stage.
 */
public interface DataMapFactory {

	/**
	 * A raw Map: field names to values of any type, as in DataMap.
	 */
	Map create();
}
