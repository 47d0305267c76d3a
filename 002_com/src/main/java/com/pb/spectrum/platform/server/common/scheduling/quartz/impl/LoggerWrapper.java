/*
 * Logging abstraction with message and message-plus-Throwable variants for five levels (info,
 * warn, debug, error, trace), plus a check for whether each level is enabled.
 */
package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

public interface LoggerWrapper {

    void info(String msg);

    void info(String msg, Throwable t);

    void warn(String msg);

    void warn(String msg, Throwable t);

    void debug(String msg);

    void debug(String msg, Throwable t);

    void error(String msg);

    void error(String msg, Throwable t);

    void trace(String msg);

    void trace(String msg, Throwable t);

    boolean isDebugEnabled();

    boolean isErrorEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isTraceEnabled();

}
