package com.pb.spectrum.api.audit.log;

/**
 * Writes entries to the server's audit log.
 */
public interface AuditLogger {

    /**
     * Severities in rising order.
     */
    enum Level {
        INFO, WARN, ERROR
    }

    void log(String module, Level level, LogEvent event, String message);
}
