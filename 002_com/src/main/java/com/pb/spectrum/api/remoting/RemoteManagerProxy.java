/*
 * Spring factory bean that turns an interface annotated with RemoteManager into a singleton proxy.
 * Spring first injects the interface and, optionally, the factory, then calls
 * setApplicationContext, which looks up the factory bean by name if none was injected. It then
 * calls afterPropertiesSet, which reads the annotation, fills in the context name and timeout,
 * checks maxRetries and asks the factory for the proxy. getObject returns that cached proxy, so it
 * is null until afterPropertiesSet has run.
 */
package com.pb.spectrum.api.remoting;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class RemoteManagerProxy implements FactoryBean<Object>, ApplicationContextAware, InitializingBean {
	private static final Logger logger = LoggerFactory.getLogger(RemoteManagerProxy.class);
	
	/**
	 * Upper bound for the maxRetries value of a remote manager.
	 */
	public static final int MAX_RETRIES = 5;
	
	/** The names of the three standard contexts. */
	private static final String CONFIGURATION = "Configuration";
	private static final String RUNTIME = "Runtime";
	private static final String TRANSACTION = "Transaction";

	private Class<?> remoteInterface;
	private ApplicationContext applicationContext;
	private RemoteManagerProxyFactory remoteManagerProxyFactory;

	private Object proxy;

	/**
	 * Sets the interface definition, which defines the beanName and contextName, etc. of the call.
	 */
	public void setRemoteInterface(Class<?> remoteInterface) {
		this.remoteInterface = remoteInterface;
	}
	
	public void setRemoteManagerProxyFactory(RemoteManagerProxyFactory remoteManagerProxyFactory) {
		this.remoteManagerProxyFactory = remoteManagerProxyFactory;
	}

	// 
	// FactoryBean interface
	//
	
	public Object getObject() {
		return proxy;
	}

	public Class<?> getObjectType() {
		return remoteInterface;
	}

	public boolean isSingleton() {
		return true;
	}

	//
	// InitializingBean interface
	//

	public void afterPropertiesSet() {
		// remoteInterface must be set before this runs, or this call throws NullPointerException.
		RemoteManager remoteManager = remoteInterface.getAnnotation(RemoteManager.class);

		if (remoteManager == null) {
			throw new IllegalStateException("Remote manager interfaces must have @RemoteManager annotation");
		}

		String contextName = remoteManager.contextName();
		// An empty contextName is derived from the display name: for example, "PlatformRuntime"
		// with nodeType Configuration gives "Platform" + "Configuration" =
		// "PlatformConfiguration".
		if (contextName.isEmpty()) {
			contextName = stripName(applicationContext.getDisplayName()) + remoteManager.nodeType();
		}
		
		// -1 (DEFAULT_TIMEOUT) means unset, so the factory's default is used; any other value,
		// including 0, passes through unchanged.
		long timeout = remoteManager.timeout() != -1 ? remoteManager.timeout() : remoteManagerProxyFactory.getDefaultTimeout();
		
		// Only 0 to MAX_RETRIES inclusive is accepted; for example, 6 or -1 throws before any
		// proxy is created.
		if (remoteManager.maxRetries() > MAX_RETRIES || remoteManager.maxRetries() < 0) {
			throw new IllegalArgumentException("Invalid value for maxRetries. Must be between 0 and " + MAX_RETRIES + ": " + remoteManager.maxRetries());
		}
		
		proxy = remoteManagerProxyFactory.create(
				contextName,
				remoteManager.beanName(),
				remoteManager.destinationType(),
				remoteManager.nodeType(),
				timeout,
				remoteManager.maxRetries(),
				remoteManager.async(),
				remoteInterface,
				applicationContext.getClassLoader());
	}

	//
	// ApplicationContextAware interface
	//

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;

		// Initialize the proxy factory from the appContext if it wasn't provided in spring config
		if (remoteManagerProxyFactory == null) {
			// This lookup runs only when no factory was injected earlier, and it fails if no bean
			// is registered under RemoteManagerProxyFactory.BEAN_NAME.
			remoteManagerProxyFactory = (RemoteManagerProxyFactory) applicationContext.getBean(RemoteManagerProxyFactory.BEAN_NAME);
		}
	}

	/**
	 * Strips out the type name, ie "Configuration", "Runtime", or "Transaction" in order
	 * to provide the context name.
	 */
	private String stripName(String contextName) {
		// The assertion fires only when assertions are enabled; otherwise a null name throws
		// NullPointerException at endsWith.
		assert contextName != null: "contextName cannot be null";
		
		// Only the first matching suffix is removed, and only once: "PlatformRuntime" becomes
		// "Platform", while a name without any of the three suffixes is returned unchanged.
		if (contextName.endsWith(RUNTIME)) {
			return contextName.substring(0, contextName.length()-RUNTIME.length());
		} else if (contextName.endsWith(TRANSACTION)) {
			return contextName.substring(0, contextName.length()-TRANSACTION.length());
		} else if (contextName.endsWith(CONFIGURATION)) {
			return contextName.substring(0, contextName.length()-CONFIGURATION.length());
		}
		
		return contextName;
	}
}
