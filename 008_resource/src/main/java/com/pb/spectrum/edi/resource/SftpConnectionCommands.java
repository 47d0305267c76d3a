/*
 * Provides Spring Shell commands that list, add, delete, update and test SFTP data source
 * connections, handing storage and testing to an injected ResourceConnectionCli under the fixed
 * type "sftp". Add and update both send their options through buildUrl, which validates them and
 * packs them into one "url" option string. On a caught failure a command logs the stack trace at
 * debug level, writes the message as severe to a java.util.logging logger, and returns null
 * instead of a reply. Listing turns connection names into JSON objects and renders them as an
 * ASCII table.
 */
package com.pb.spectrum.edi.resource;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.cli.resource.ResourceConnectionCli;
import com.pb.spectrum.platform.server.config.api.connection.ResourceConnectionDefinition;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

@Component
public class SftpConnectionCommands implements CommandMarker{

    /**
     * Receives full stack traces at debug level, while errLogger below receives only the exception
     * message at severe level.
     */
    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(SftpConnectionCommands.class);

    private Logger errLogger = Logger.getLogger(getClass().getName());

    /**
     * Passed to every ResourceConnectionCli call so that only SFTP definitions are read, changed
     * or tested.
     */
    private static final String SFTP_CONNECTION_TYPE = "sftp";
    
    /**
     * Used for encoding password and passphrase into base64
     */
    private Base64 base64 = new Base64();

    /**
     * An autoWired object from CLI that manages the connections
     */
    private ResourceConnectionCli resourceConnectionCli;

    /**
     * Setter injection: the field stays null until Spring calls this, and a command run before
     * then throws inside its try block and returns null.
     */
    @Autowired
    public void setResourceConnectionCli(ResourceConnectionCli resourceConnectionCli) {
        this.resourceConnectionCli = resourceConnectionCli;
    }
    
    @CliCommand(value = "data source sftp list", help = "List all SFTP data source connections")
    public String listSftpResourceConnections(){
    	try {
    	    List<ResourceConnectionDefinition> connections=resourceConnectionCli.get(SFTP_CONNECTION_TYPE);
    	        // A null list and an empty list both give "No results", so the helper's own empty
    	        // check is never reached from here.
    	        if(connections == null || connections.isEmpty())
    	        	return "No results";
    	        else
    	        	return getFtpConnectionStrings(connections);
    	} catch (Throwable e) {
            logger.debug("Unable to list all SFTP connection", e);
            errLogger.severe(e.getMessage()); 
            // Null signals failure to the shell; the reason has already been sent to errLogger.
            return null;
        }
    }

    @CliCommand(value = "data source sftp add", help = "Add a SFTP connection")
    public String addSftpResourceConnection(
            @CliOption(key = { "", "n", "connection name" }, mandatory = true, help = "Name of the SFTP connection") String connectionName,
            @CliOption(key = { "h", "host" }, mandatory = true, help = "Host address of SFTP server") String host,
            @CliOption(key = { "o", "port" }, help = "Port of SFTP server", unspecifiedDefaultValue = "22") String port,
            @CliOption(key = { "s", "strictHostCheck" }, help = "Strict server host key checking", unspecifiedDefaultValue = "false") String strictHostCheck,
            @CliOption(key = { "u", "userName" }, mandatory = true, help = "User name") String username,
            @CliOption(key = { "a", "authenticationType" }, help = "Authentication type: Password or Key-Based", unspecifiedDefaultValue = "Password") String authenticationType,
            @CliOption(key = { "p", "password" }, help = "Password") String password,
            @CliOption(key = { "k", "privateKeyFile" }, help = "Private key file path") String privateKeyFile,
            @CliOption(key = { "e", "passphrase" }, help = "Passphrase for the SFTP connection") String passphrase,
            @CliOption(key = { "f", "knownHostFile" }, help = "Known host file path") String knownHostFile) {
        try {
            Map<String, String> options = new HashMap<>();
            // buildUrl throws on any invalid option combination, so nothing is stored unless every
            // check passes.
            String url = buildUrl(host, port, strictHostCheck, authenticationType, username, password, privateKeyFile, passphrase, knownHostFile);
            options.put("url", url);
            // The whole connection, credentials included, is stored as the single "url" option.
            resourceConnectionCli.add(connectionName, SFTP_CONNECTION_TYPE, options);
            return "SFTP connection created";
        } catch (Throwable e) {
            logger.debug("Unable to add SFTP connection", e);
            errLogger.severe(e.getMessage()); 
            return null;
        }
    }

    @CliCommand(value = "data source sftp delete", help = "Delete a SFTP connection")
    public String deleteSftpResourceConnection(
           @CliOption(key = {"", "n", "connection name"}, mandatory = true, help = "Name of the SFTP connection") String connectionName) {
        try {
        	// Looked up first so that an unknown name produces a specific severe message instead
        	// of whatever delete would do.
        	if(resourceConnectionCli.get(connectionName, SFTP_CONNECTION_TYPE)==null)
        	{
        		errLogger.severe("No SFTP connection instance found by the given name");
        		return null;
        	}
        	resourceConnectionCli.delete(connectionName, SFTP_CONNECTION_TYPE);
        	return "SFTP connection deleted";
        } catch (Throwable e) {
            logger.debug("Unable to delete ftp connection", e);
            errLogger.severe(e.getMessage()); 
            return null;
        }

    }

    @CliCommand(value = "data source sftp update", help = "Update a SFTP connection")
    public String updateSftpResourceConnection(
            @CliOption(key = { "", "n", "connection name" }, mandatory = true, help = "Name of the SFTP connection") String connectionName,
            @CliOption(key = { "h", "host" }, mandatory = true, help = "Host address of SFTP server") String host,
            @CliOption(key = { "o", "port" }, help = "Port of SFTP server", unspecifiedDefaultValue = "22") String port,
            @CliOption(key = { "s", "strictHostCheck" }, help = "Strict server host key checking", unspecifiedDefaultValue = "false") String strictHostCheck,
            @CliOption(key = { "u", "userName" }, mandatory = true, help = "User name") String username,
            @CliOption(key = { "a", "authenticationType" }, help = "Authentication type - Password or Key-Based", unspecifiedDefaultValue = "Password") String authenticationType,
            @CliOption(key = { "p", "password" }, help = "Password") String password,
            @CliOption(key = { "k", "privateKeyFile" }, help = "Private key file path") String privateKeyFile,
            @CliOption(key = { "e", "passphrase" }, help = "Passphrase for the SFTP connection") String passphrase,
            @CliOption(key = { "f", "knownHostFile" }, help = "Known host file path") String knownHostFile) {
        

        try {
            Map<String, String> options = new HashMap<String, String>();
            // The URL is rebuilt from the given options alone, so any omitted option takes its
            // default (port 22, strictHostCheck false, Password) rather than keeping the stored
            // value.
            String url = buildUrl(host, port, strictHostCheck, authenticationType, username, password, privateKeyFile, passphrase, knownHostFile);            
            options.put("url", url);
            resourceConnectionCli.update(connectionName, SFTP_CONNECTION_TYPE, options);
            return "SFTP connection updated";
        } catch (Throwable e) {
            logger.debug("Unable to add SFTP connection", e);
            errLogger.severe(e.getMessage()); 
            return null;
        }
    }

    @CliCommand(value = "data source sftp test", help = "Test a SFTP connection")
    public String testSftpResourceConnection(
           @CliOption(key = {"", "n", "connection name"}, mandatory = true, help = "Name of the SFTP connection") String connectionName) {
        try {
            // False means the test ran without throwing but could not connect; that case is logged
            // and also returns null.
            boolean result = resourceConnectionCli.test(connectionName, SFTP_CONNECTION_TYPE);
            if(result)
            	return "Test successful - Connection established.";
			else {
				errLogger.severe("Test failed - Connection not established.");
				return null;
			  }
        } catch (Throwable e) {
            logger.debug("Unable to test SFTP connection", e);
            errLogger.severe(e.getMessage()); 
            return null;
        }
    }
    
	private String buildUrl(String host, String port, String strictHostCheck,
			String authenticationType, String username, String password,
			String privateKeyFile, String passphrase, String knownHostFile) throws Exception {

		//Validating arguments
		if (StringUtils.isEmpty(username)
				&& !StringUtils.isEmpty(password))
			throw new Exception(
					"Cannot have a connection with password and empty username");
		// Port is only empty if passed explicitly as empty, because the option defaults to "22".
		if (StringUtils.isEmpty(host) || StringUtils.isEmpty(port))
            throw new Exception("Host and port cannot be empty");
		// The comparison is exact and case-sensitive, so only "true" demands a known host file;
		// any other value passes and is written into the URL unchanged.
		if (strictHostCheck.equals("true")
				&& StringUtils.isEmpty(knownHostFile))
			throw new Exception(
					"For strict host checking to function, a known host file needs to be provided");
		// Auth types are matched case-sensitively; a value such as "password" skips both of these
		// checks and is rejected by the final check.
		if (authenticationType.equals("Key-Based")
				&& StringUtils.isEmpty(privateKeyFile))
			throw new Exception(
					"The private key file needs to be provided for key-based authentication");
		if (authenticationType.equals("Password")
				&& StringUtils.isEmpty(password))
			throw new Exception(
					"The password needs to be provided for password-based (default) authentication");
		if (!authenticationType.equals("Key-Based")
				&& !authenticationType.equals("Password"))
			throw new Exception(
					"Authentication option selected must either be 'Key-Based' or 'Password'");
		
		//Checking for matching data type for port number
		int portNumber;
		try {
		    // Only the integer form is checked, and the parsed value goes into the URL, so "022"
		    // becomes 22 while " 22" fails.
		    portNumber = Integer.parseInt(port);
		} catch (NumberFormatException e) {
		    throw new Exception("Port number is not an integer");
		}

		//Building URL string using input 
		String url = "sftp://";
		// Only the username is URL-encoded; host and file paths are appended as given.
		if (!StringUtils.isEmpty(username))
			url += URLEncoder.encode(username, "UTF-8");
		if (!StringUtils.isEmpty(password))
			url += ":"+ new String(base64.encode(password.getBytes()), "UTF-8");
		url += "@" + host + ":" + portNumber + "?" + "strictHostKeyChecking="
				+ strictHostCheck + "&authType=" + authenticationType;
		// Key-based options are appended only for Key-Based; the private key file is known to be
		// non-empty from the earlier check.
		if (authenticationType.equals("Key-Based")) {
			url += "&pkFile=" + privateKeyFile;
			// Only a null passphrase is left out; any other value is base64-encoded and appended.
			url += (passphrase != null) ? "&passphrase="
                    + new String(base64.encode(passphrase.getBytes()), "UTF-8") : "";
		}
		// The known host file is added only for the exact string "true", matching the validation
		// above.
		if (strictHostCheck.equals("true")) {
			url += "&knownHostFile=" + knownHostFile;
		}
		return url;
	}
    
    private String getFtpConnectionStrings(List<ResourceConnectionDefinition> connections)
            throws CliException {
        // Guard for direct callers; listSftpResourceConnections already handles null and empty
        // before calling.
        if (connections == null || connections.isEmpty())
            return "";

        JSONArray jsonArray = new JSONArray();

        ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
        // The table has a single column, filled from each object's "name" key.
        tableGenerator.addHeader("name", "name");

        for (ResourceConnectionDefinition connection : connections) {
            JSONObject conn = new JSONObject();

            conn.put("name", connection.getName());
            
            jsonArray.put(conn);
        }

        // One row per connection, in the order the list was returned.
        return tableGenerator.generateTable(jsonArray);
    }
}
