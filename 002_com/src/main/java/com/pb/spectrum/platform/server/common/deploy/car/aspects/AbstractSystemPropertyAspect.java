/*
 * Redirects woven code's calls to System.getProperty, getProperties, setProperty and setProperties
 * into a private Properties copy held by each concrete aspect. Reads look in that copy first and
 * then fall back to the real system values. Writes change only the copy, so the JVM-wide settings
 * stay as they were.
 */
package com.pb.spectrum.platform.server.common.deploy.car.aspects;

import java.util.Properties;

import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public abstract class AbstractSystemPropertyAspect{
	//properties object backed by the system properties as defaults
	private Properties properties = new Properties(System.getProperties());
	
	/**
	 * Every pointcut below leaves out join points inside the type named SystemPropertyAspect.
	 */
	@Pointcut("!within(SystemPropertyAspect)")
	public void notThisAspect(){
	}; 
	
	@Pointcut("notThisAspect() && args(prop) && call(public String System.getProperty(String))")
	public void systemGetProperty(String prop){}
	
	@Pointcut("notThisAspect() && args(prop, defaultValue) && call(public String System.getProperty(String, String))")
	public void systemGetPropertyWithDefault(String prop, String defaultValue){}
	
	@Pointcut("notThisAspect() && call(public Properties System.getProperties())")
	public void systemGetProperties(){}
	
	@Pointcut("notThisAspect() && args(key, value) && call(public String System.setProperty(String, String))")
	public void systemSetProperty(String key, String value){}
	
	@Pointcut("notThisAspect() && args(props) && call(public void java.lang.System.setProperties(Properties))")
	public void systemSetProperties(Properties props){}
	
	@Around("systemGetProperty(prop)")
	public String executeSystemGetProperty(String prop){
		return getProperty(prop);
	}
	
	@Around("systemGetPropertyWithDefault(prop, defaultValue)")
	public String executeSystemGetPropertyWithDefault(String prop, String defaultValue){
		return getProperty(prop, defaultValue);
	}
	
	@Around("systemGetProperties()")
	public Properties executeSystemGetProperties(){
		// Returns the private Properties object itself, so whatever callers put into it lands in
		// this aspect's copy.
		return properties;
	}
	
	@Around("systemSetProperty(key, value)")
	public String executeSystemSetProperty(String key, String value){
		return setProperty(key, value);
	}
	
	@Around("systemSetProperties(props)")
	public void executeSystemSetProperties(Properties props){
		setProperties(props);
	}
	
	public String setProperty(String key, String value){
		// A null key or value is ignored and gives null. Otherwise the result is the previous
		// value held in this copy, not a value from the defaults.
		if(key != null && value != null){
			return (String)properties.setProperty(key, value);
		}
		else{
			return null;
		}
	}

	public void setProperties(Properties props){
		properties.putAll(props);
	}

	private String getProperty(String key){
		String value = properties.getProperty(key);
		if(value == null){
			// When neither the copy nor its defaults has the key, the real System lookup is asked.
			return System.getProperty(key);
		}
		else{
			return value;
		}
		
	}

	private String getProperty(String key, String defaultValue){
		String value = properties.getProperty(key);
		if(value == null){
			return System.getProperty(key, defaultValue);
		}
		else{
			return value;
		}
		
	}

}
