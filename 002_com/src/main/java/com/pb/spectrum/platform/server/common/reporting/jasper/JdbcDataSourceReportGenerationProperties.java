package com.pb.spectrum.platform.server.common.reporting.jasper;

import com.pb.spectrum.platform.server.common.reporting.impl.ReportGenerationProperties;

import javax.sql.DataSource;

/**
 * Report generation properties whose report is filled from a JDBC {@link DataSource}.
 */
public class JdbcDataSourceReportGenerationProperties extends ReportGenerationProperties {

  /**
   * Null until set; this class only holds it and opens no connections.
   */
  private DataSource dataSource;


  public DataSource getDataSource() {
    return dataSource;
  }

  public void setDataSource(DataSource dataSource) {
    this.dataSource = dataSource;
  }
}
