package com.g1.dcg.component;

/**
 * A component is configured wrongly, or can't be handed out as configured.
 */
public class ConfigurationException extends Exception {

    public ConfigurationException(String message) {
        super(message);
    }

    /**
     * Only wraps a cause; the message becomes the cause's toString().
     */
    public ConfigurationException(Throwable cause) {
        super(cause);
    }
}
