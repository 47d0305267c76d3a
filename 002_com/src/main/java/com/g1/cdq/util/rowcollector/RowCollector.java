package com.g1.cdq.util.rowcollector;

import com.g1.cdq.util.CloseableIterator;

import java.util.Map;

/**
 * Collects rows (maps of field name to value) and gives them back in the order they were added.
 */
public interface RowCollector {

	boolean isExternalStorageUsed();

	int size();

	void addRow(Map row);

	/**
	 * Rows come back in the order added. Close the iterator when done.
	 */
	CloseableIterator<Object> iterator();

	void clear();

	void close();
}
