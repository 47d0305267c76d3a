/*
 * Runtime-visible method annotation carrying per-method remoting settings; unlike RemoteManager,
 * async has no default here, so every use must set it.
 */
package com.pb.spectrum.api.remoting;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface RemoteManagerMethod
{
	// The value -1 lies outside the 0 to 5 range that RemoteManagerProxy accepts at interface
	// level.
	public static final int DEFAULT_MAX_RETRIES = -1;
	
	public MessageType destinationType() default MessageType.None;
	
	public boolean preferLocal() default false;

	public boolean async();

	public long timeout() default -1;
	
	/**
	 * Overrides the default {@link RemoteManager#maxRetries()} for this
	 * method only. 
	 */
	int maxRetries() default DEFAULT_MAX_RETRIES;

}
