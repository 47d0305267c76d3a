package com.pb.spectrum.platform.server.config.api.webview;

/**
 * Thrown when web views cannot be read.
 */
public class WebViewConfigurationException extends Exception {

	public WebViewConfigurationException(String message) {
		super(message);
	}
}
