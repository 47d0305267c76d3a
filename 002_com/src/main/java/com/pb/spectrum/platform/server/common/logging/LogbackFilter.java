/*
 * Logback filter that can deny ERROR, WARN and INFO events whose formatted message contains one of
 * a set of strings. Other levels and non-matching messages get NEUTRAL, which leaves the decision
 * to later filters.
 */
package com.pb.spectrum.platform.server.common.logging;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

public class LogbackFilter extends Filter<LoggingEvent> {

	private static boolean isDisabled = false;
	static {
		// Read once at class load: setting logFilter.disabled to any value, even an empty one,
		// turns the filter off until restart.
		isDisabled = System.getProperty("logFilter.disabled") != null;
	}

	@Override
	public FilterReply decide(LoggingEvent event) {
		FilterReply result = FilterReply.NEUTRAL;
		if (isDisabled) return result;
		Level level = event.getLevel();
		String message = event.getFormattedMessage();
		assert message != null;
		if (level.equals(Level.ERROR)) {
			result = decide(message);
		}
		else if (level.equals(Level.WARN)) {
			result = decide(message);
		}
		else if (level.equals(Level.INFO)) {
			result = decide(message);
		}
		return result;
	}

	private static FilterReply decide(String message, String... matches) {
		assert message != null;
		FilterReply ret = FilterReply.NEUTRAL;
		// Stops at the first substring match with DENY; with no match strings the loop never runs
		// and the reply is NEUTRAL.
		for (int i = 0; i < matches.length && ret == FilterReply.NEUTRAL; i++) {
			if (message.contains(matches[i])) {
				ret = FilterReply.DENY;
			}
		}
		return ret;
	}
}
