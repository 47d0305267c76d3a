/*
 * Declares a contract for storing, removing and looking up string settings that are addressed by
 * type, scope name and key, with lookups returning key and value entries.
 */
package com.pb.spectrum.api.setting;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

import java.util.List;

/**
 * The annotation attributes pick a configuration node filter, point-to-point messaging and
 * synchronous calls for this manager.
 */
@RemoteManager(contextName = "PlatformConfiguration", beanName = "settingConfigurationManager", nodeType = NodeFilter.Configuration, destinationType = MessageType.PointToPoint, async = false)
public interface SettingManager {
	
	public static final String BEAN_NAME = "Platform.SettingManager"; //$NON-NLS-1$
	
	public void persist(String type, String scopeName, String key, String value);
	
	public void remove(String type, String scopeName, String key);
	
	public void remove(String type);
	
	public Entry find(String type, String scopeName, String key);
	
	public List<Entry> find(String type, String scopeName);

	public interface Entry {
		
		String getKey();
		
		String getValue();
		
	}
	
}
