/*
 * Gives every message the same configured key, so the aggregator collects all messages into one
 * group whatever their content.
 */
package com.pb.spectrum.platform.server.common.integration.springintegration;

import org.springframework.integration.aggregator.CorrelationStrategy;
import org.springframework.messaging.Message;

public class SingleStreamBatchingCorrelationStrategy implements CorrelationStrategy {

	private String correlationId;

	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}

	@Override
	public Object getCorrelationKey(Message<?> message) {
		return correlationId;
	}
}
