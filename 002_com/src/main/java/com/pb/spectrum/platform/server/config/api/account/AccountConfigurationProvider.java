/*
 * Declares user-account operations exposed as a remote manager named accountConfigurationManager
 * in the PlatformConfiguration context. They add an account, look one up by username, update it,
 * list all accounts and change a password. Every method is marked synchronous with preferLocal
 * set, and failures surface as AccountConfigurationException.
 */
package com.pb.spectrum.platform.server.config.api.account;

import com.g1.dcg.server.security.UserAccount;
import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.api.remoting.RemoteManagerMethod;

import java.util.Collection;

@RemoteManager(
		contextName = "PlatformConfiguration",
		beanName = "accountConfigurationManager",
		nodeType = NodeFilter.Configuration,
		destinationType = MessageType.PointToPoint,
        async = false
)
public interface AccountConfigurationProvider {

	@RemoteManagerMethod(async=false, preferLocal = true)
	void addAccount(UserAccount account) throws AccountConfigurationException;

	@RemoteManagerMethod(async=false, preferLocal = true)
	UserAccount getAccount(String username) throws AccountConfigurationException;

	@RemoteManagerMethod(async=false, preferLocal = true)
	void updateAccount(UserAccount account) throws AccountConfigurationException;

	@RemoteManagerMethod(async=false, preferLocal = true)
	Collection<UserAccount> getAccounts() throws AccountConfigurationException;

	/**
	 * Unlike addAccount and updateAccount, this takes the username and new password directly
	 * rather than a UserAccount.
	 */
	@RemoteManagerMethod(async=false, preferLocal = true)
	void changePassword(String username, String newPassword) throws AccountConfigurationException;
}
