package com.pb.spectrum.platform.server.common.reporting.impl;

import com.pb.spectrum.platform.server.common.reporting.ReportException;

/**
 * ReportDataSource is a report data source.
 *
 */
public interface ReportDataSource {
  /**
   * Releases whatever the data source holds; JasperDataSource holds nothing and does nothing here.
   */
  void close() throws ReportException;

}
