/*
 * Contract used by RemoteManagerProxy: it supplies the fallback timeout and builds the proxy from
 * resolved annotation settings.
 */
package com.pb.spectrum.api.remoting;

public interface RemoteManagerProxyFactory {
	
	String BEAN_NAME = "Platform.RemoteManagerProxyFactory";
	
	long getDefaultTimeout();
	
	Object create(String contextName,
				String beanName,
				MessageType defaultDestinationType,
				NodeFilter nodeType,
				long defaultTimeoutMs,
				int maxRetries,
				boolean defaultAsync,
				Class<?> remoteInterface,
				ClassLoader classLoader);
}
