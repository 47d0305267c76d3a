package com.pb.spectrum.api.remoting;

/**
 * Types of ways to send messages to jms
 */
public enum MessageType {
	/**
	 * Send message to only one provider
	 */
	PointToPoint,
	
	/**
	 * Send message to all providers
	 */
	PublishSubscribe,
	
	/**
	 * Automatically choose the messaging type based on 
	 * the return type and parameters
	 */
	None
}
