package com.pb.spectrum.platform.server.common.reporting;

/**
 * ReportException is thrown when a report template cannot be made or a report cannot be generated.
 *
 */
public class ReportException extends Exception {

  public ReportException(String message) {
    super(message);
  }

  /**
   * The message becomes cause.toString(), or null when cause is null.
   */
  public ReportException(Throwable cause) {
    super(cause);
  }

  public ReportException(String message, Throwable cause) {
    super(message, cause);
  }
}
