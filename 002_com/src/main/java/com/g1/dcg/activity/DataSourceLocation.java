package com.g1.dcg.activity;

/**
 * Where an activity of a process flow reads or writes its data.
 */
public interface DataSourceLocation {
}
