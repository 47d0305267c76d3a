package com.pb.spectrum.api.remoting;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an interface as a remote manager.  REST methods need to follow certain restrictions.
 * 
 * <ul>
 * <li>Parameters must be serializable</li>
 * <li>Return types, where a return exists, must be serializable</li>
 * <li>Exceptions in methods need to follow ProductException interface so they can be marshaled
 * properly</li>
 * <li>Method names should not be overloaded</li>
 * <li>Asynchronous methods must return void</li>
 * <li>Synchronous methods must not use the destinationType PublishSubscribe</li>
 * </ul>
 * 
 * Annotation is inherited by implementing subclasses.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Inherited
public @interface RemoteManager
{
	// -1 means not set, and RemoteManagerProxy then uses
	// RemoteManagerProxyFactory.getDefaultTimeout() instead. Any other value, including 0, is
	// passed to the factory as is.
	static final long DEFAULT_TIMEOUT = -1;
	// Zero means no retries. RemoteManagerProxy rejects values below 0 or above
	// RemoteManagerProxy.MAX_RETRIES (5) with IllegalArgumentException when it builds the proxy.
	static final int DEFAULT_MAX_RETRIES = 0;
	
	/**
	 * Context for the target component.
	 */
	String contextName() default "";
	
	/**
	 * Static bean name of the remote component representing the type
	 * to call. This name is expected to select from dynamic targets.
	 * Must not be blank.
	 */
	String beanName();
	
	/**
	 * The component's node type
	 */
	NodeFilter nodeType() default NodeFilter.Runtime;
	
	/**
	 * Default messaging pattern for the bean
	 */
	MessageType destinationType() default MessageType.PublishSubscribe;
	
	/**
	 * Timeout in milliseconds for all methods when making remote calls
	 */
	long timeout() default DEFAULT_TIMEOUT;

	/**
	 * Whether messages to the component should be send asynchronously by default.
	 * 
	 * This must be true if the destination type is PublishSubscribe
	 */
	boolean async() default true;

	/**
	 * If auto-retry is enabled, then the max number of times a request
	 * should be retries before it is considered failed. 
	 */
	int maxRetries() default DEFAULT_MAX_RETRIES;
}
