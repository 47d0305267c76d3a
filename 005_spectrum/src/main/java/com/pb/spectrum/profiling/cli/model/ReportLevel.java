/*
 * Names the scope a report covers: model, table or column.
 */
package com.pb.spectrum.profiling.cli.model;

public enum ReportLevel {
    Model,
    Table,
    Column
}
