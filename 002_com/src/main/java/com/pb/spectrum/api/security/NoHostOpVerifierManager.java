package com.pb.spectrum.api.security;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

/**
 * The explicit contextName is used as is, with no name derived from the application context. The
 * calls are synchronous, so destinationType must be PointToPoint instead of the PublishSubscribe
 * default.
 */
@RemoteManager(
	contextName = "PlatformConfiguration", beanName = "NoHostOpVerifierConfigurationManager",
	nodeType = NodeFilter.Runtime,
	destinationType = MessageType.PointToPoint,
	async = false
)
public interface NoHostOpVerifierManager
{
	public static final String BEAN_NAME = "Platform.NoHostOpVerifierManager";
	
	/**
	 * Returns a boolean for noHostOpVerifierConfiguration is on/off
	 * 
	 * @return true if on, false if off
	 */
	boolean isNoHostOpVerifierConfiguration();
	
	/**
	 * Sets noHostOpVerifierConfiguration state
	 * 
	 * @param on boolean state (true = on, false = off)
	 */
	void setNoHostOpVerifierConfiguration(boolean on);
}
