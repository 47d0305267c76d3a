/*
 * Spring Shell commands that list services, show and change per-service options, and read or set
 * per-service and default pool sizes, all through REST calls under one configuration base path.
 * Each command asks the injected CliContext for a RESTConnection, builds a path from the base plus
 * any service name and suffix, and then either formats the GET response as a table or sentence, or
 * POSTs a plain-text value. Errors never leave a command: where CliRESTException is caught,
 * statuses 404 and 406 get their own one-line messages, other failures are logged, and the command
 * returns null. setContext must run before any command.
 */
package com.pb.spectrum.platform.cli.service;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;

import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

/**
 * Commands for manage service options and pool sizes
 * 
 */

@Component
public class ServiceCommands implements CommandMarker {
	private static final org.slf4j.Logger logger = LoggerFactory.getLogger(ServiceCommands.class);
	/**
	 * JDK logger for the one-line severe messages; the slf4j logger above receives the full
	 * exception at debug level.
	 */
	Logger errLogger = Logger.getLogger(this.getClass().getName());
	/**
	 * Every request in this class appends to this path, e.g. service "S" options become
	 * ".../serviceoptions/S/options".
	 */
	private static final String SERVICE_SERVICE_URL = "/managers/PlatformConfiguration/serviceoptions";

	/**
	 * Set only by setContext; until then getConnection throws NullPointerException inside each
	 * try, so the command logs it and returns null.
	 */
	private CliContext context;

	@CliCommand(value = "service list", help = "List services")
	public String listServices() {
		try {
			RESTConnection connection = context.getConnection();
			// The body is expected to be a JSON array text; anything else makes the JSONArray
			// constructor throw, which the Throwable handler catches.
			String dataflowsJSONStr = connection.get(SERVICE_SERVICE_URL, MediaType.APPLICATION_JSON_TYPE);

			JSONArray jsonArray = new JSONArray(dataflowsJSONStr);
			
            // An empty array gives a short message instead of a table with only a header.
            if(jsonArray.length() == 0){
            	return "No results";
            }
            
            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            tableGenerator.addHeader("service", "name");
            
            return tableGenerator.generateTable(jsonArray);
		} catch (Throwable e) {
			logger.debug("Unable to list services", e);
			errLogger.severe("Unable to list services: " + e.getMessage());
			return null;
		}
	}

	@CliCommand(value = "service option list", help = "List options for service")
	public String listServiceOptions(
			@CliOption(key = { "", "s", "serviceName" }, mandatory = true, help = "Service name") final String serviceName)
	{
		try {
			RESTConnection connection = context.getConnection();
			// The service name goes into the path exactly as typed, between the base path and
			// "/options".
			String dataflowsJSONStr = connection.get(SERVICE_SERVICE_URL + "/" + serviceName + "/options", MediaType.APPLICATION_JSON_TYPE);

			JSONArray jsonArray = new JSONArray(dataflowsJSONStr);
			
            if(jsonArray.length() == 0){
            	return "No results";
            }
            
            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            tableGenerator.addHeader("name", "name");
            tableGenerator.addHeader("value", "value");
            String title = "Service Options: " + serviceName;
            
            // The title sits on its own line above the table so the output names the service whose
            // options are shown.
            return title + "\n" + tableGenerator.generateTable(jsonArray);
		} catch(CliRESTException e){
			// A 404 means the server has no such service, so only a short message is logged,
			// without a stack trace.
			if(e.getStatus().getStatusCode() == Response.Status.NOT_FOUND.getStatusCode())
			{
				errLogger.severe("Unable to find service: " + serviceName);
				return null;
			}
			else
			{
				logger.debug("Unable to list service option values", e);
				errLogger.severe("Unable to list service option value: " + e.getMessage());
				return null;
			}
		} catch (Throwable e) {
			logger.debug("Unable to list service option values", e);
			errLogger.severe("Unable to list service option value: " + e.getMessage());
			return null;
		}
	}

	@CliCommand(value = "service option set", help = "Set service option")
	public String setServiceOption(
			@CliOption(key = { "", "s", "serviceName" }, mandatory = true, help = "Service name") final String serviceName,
			@CliOption(key = { "o", "optionName" }, mandatory = true, help = "Option name") final String optionName,
			@CliOption(key = { "v", "optionValue" }, mandatory = true, help = "Option value") final String optionValue)
	{
		try {
			RESTConnection connection = context.getConnection();
			// Posts optionValue as a text/plain body to ".../S/options/o" for service S and option
			// o; the response body is not read, and the success text is built only from the
			// inputs.
			connection.post(SERVICE_SERVICE_URL + "/" + serviceName + "/options/" + optionName, optionValue, MediaType.TEXT_PLAIN_TYPE, MediaType.TEXT_PLAIN_TYPE);
			
            return "Service option updated for service [" + serviceName + "/" + optionName + "=" + optionValue + "]";
		} catch(CliRESTException e){
			// 404 covers both an unknown service and an unknown option, because the path contains
			// both names; 406 means the server rejected the value.
			if(e.getStatus().getStatusCode() == Response.Status.NOT_FOUND.getStatusCode())
			{
				errLogger.severe("Unable to find service or option: " + serviceName);
				return null;
			}
			else if(e.getStatus().getStatusCode() == Response.Status.NOT_ACCEPTABLE.getStatusCode())
			{
				errLogger.severe("Invalid legal value for service option: " + serviceName);
				return null;
			}
			else
			{
				logger.debug("Unable to set service option [" + optionName + "] for service [" +  serviceName + "]", e);
				errLogger.severe("Unable to set service option [" + optionName + "] for service [" + serviceName + "]: " + e.getMessage());
				return null;
			}
		} catch(Throwable e){
			logger.debug("Unable to set service option [" + optionName + "] for service [" +  serviceName + "]", e);
			errLogger.severe("Unable to set service option [" + optionName + "] for service [" + serviceName + "]: " + e.getMessage());
			return null;
		}
	}

	@CliCommand(value = "service poolsize set", help = "Set pool size for service")
	public String setPoolSize(
			@CliOption(key = { "", "s", "serviceName" }, mandatory = true, help = "Service name") final String serviceName,
			@CliOption(key = { "p", "poolSize" }, mandatory = true, help = "Pool size") final String poolSize)
	{
		try
		{
			// The first parse only filters out text that is not an int: "abc", "" or "3000000000"
			// (beyond int range) all return the message here.
			Integer.parseInt(poolSize);
		}
		catch(NumberFormatException e)
		{
			return "Invalid value for pool size. Must be positive integer: " + poolSize;
		}
		
		// The second parse checks the range, so "0" or "-3" are refused before any request is
		// made; the original string, not the parsed int, is what gets posted.
		if(Integer.parseInt(poolSize) < 1)
		{
			return "Invalid value for pool size. Must be positive integer: " + poolSize;
		}

		try {
			RESTConnection connection = context.getConnection();
			// The path ends in the service name plus "/poolSize"; the value travels as the request
			// body, not in the path.
			connection.post(SERVICE_SERVICE_URL + "/" + serviceName + "/poolSize", poolSize, MediaType.APPLICATION_JSON_TYPE, MediaType.TEXT_PLAIN_TYPE);
			
            return "Pool size updated for service [" + serviceName + " pool size = " + poolSize + "]";
		} catch(CliRESTException e){
			// Status handling here mirrors setServiceOption: 404 for an unknown service, 406 for a
			// size the server will not accept.
			if(e.getStatus().getStatusCode() == Response.Status.NOT_FOUND.getStatusCode())
			{
				errLogger.severe("Unable to find service: " + serviceName);
				return null;
			}
			else if(e.getStatus().getStatusCode() == Response.Status.NOT_ACCEPTABLE.getStatusCode())
			{
				errLogger.severe("Invalid legal value for pool size for service: " + serviceName + " pool size = " + poolSize);
				return null;
			}
			else
			{
				logger.debug("Unable to set pool size [" + poolSize + "] for service [" + serviceName + "]", e);
				errLogger.severe("Unable to set service option [" + poolSize + "] for service [" + serviceName + "]: " + e.getMessage());
				return null;
			}
		} catch(Throwable e){
			logger.debug("Unable to set pool size [" + poolSize + "] for service [" + serviceName + "]", e);
			errLogger.severe("Unable to set pool size [" + poolSize + "] for service [" + serviceName + "]: " + e.getMessage());
			return null;
		}
	}

	@CliCommand(value = "service poolsize get", help = "Get pool size for service")
	public String getPoolSize(
			@CliOption(key = { "", "s", "serviceName" }, mandatory = true, help = "Service name") final String serviceName)
	{

		try {
			RESTConnection connection = context.getConnection();
			// The body is not parsed as JSON; whatever text the server returns is placed into the
			// sentence unchanged.
			String poolSize = connection.get(SERVICE_SERVICE_URL + "/" + serviceName + "/poolSize", MediaType.APPLICATION_JSON_TYPE);
			
			// A null or empty body counts as "no results"; a non-empty body is treated as the
			// size.
			if(StringUtils.isEmpty(poolSize))
			{
            	return "No results";
			}

            return "Pool size for service [" + serviceName + "] is " + poolSize;
		} catch(CliRESTException e){
			if(e.getStatus().getStatusCode() == Response.Status.NOT_FOUND.getStatusCode())
			{
				errLogger.severe("Unable to find service: " + serviceName);
				return null;
			}
			else
			{
				logger.debug("Unable to get pool size for service [" + serviceName + "]", e);
				errLogger.severe("Unable to get pool size for service [" + serviceName + "]: " + e.getMessage());
				return null;
			}
		} catch (Throwable e) {
			logger.debug("Unable to list versioninfo", e);
			errLogger.severe("Unable to list versioninfo: " + e.getMessage());
			return null;
		}
	}

	@CliCommand(value = "service poolsize default set", help = "Set default pool size for services")
	public String setDefaultPoolSize(
			@CliOption(key = { "", "p", "poolSize" }, mandatory = true, help = "Pool size") final String poolSize)
	{
		try
		{
			// Same two-step check as setPoolSize: the first parse rejects non-numeric or
			// out-of-range text, and the second, at the next check, rejects values below 1.
			Integer.parseInt(poolSize);
		}
		catch(NumberFormatException e)
		{
			return "Invalid value for pool size. Must be positive integer: " + poolSize;
		}
		
		if(Integer.parseInt(poolSize) < 1)
		{
			return "Invalid value for pool size. Must be positive integer: " + poolSize;
		}

		try {
			RESTConnection connection = context.getConnection();
			// The default size lives at a fixed path that does not include a service name.
			connection.post(SERVICE_SERVICE_URL + "/defaultPoolSize", poolSize, MediaType.APPLICATION_JSON_TYPE, MediaType.TEXT_PLAIN_TYPE);
			
            return "Default pool size updated [pool size = " + poolSize + "]";			
		} catch(CliRESTException e){
			// No 404 branch here, since the path names no service that could be missing.
			if(e.getStatus().getStatusCode() == Response.Status.NOT_ACCEPTABLE.getStatusCode())
			{
				errLogger.severe("Invalid legal value for default pool size: " + poolSize);
				return null;
			}
			else
			{
				logger.debug("Unable to set default pool size [" + poolSize + "]", e);
				errLogger.severe("Unable to set default pool size [" + poolSize + "]: " + e.getMessage());
				return null;
			}
		} catch(Throwable e){
			logger.debug("Unable to set default pool size [" + poolSize + "]", e);
			errLogger.severe("Unable to set default pool size [" + poolSize + "]: " + e.getMessage());
			return null;
		}
	}

	@CliCommand(value = "service poolsize default get", help = "Get default pool size for services")
	public String getDefaultPoolSize()
	{

		try {
			RESTConnection connection = context.getConnection();
			// Only a Throwable handler here, so a REST error status gets the generic message
			// rather than a specific one.
			String poolSize = connection.get(SERVICE_SERVICE_URL + "/defaultPoolSize", MediaType.APPLICATION_JSON_TYPE);
			
			if(StringUtils.isEmpty(poolSize))
			{
            	return "No results";
			}

            return "Default pool size for services is " + poolSize;
		} catch (Throwable e) {
			logger.debug("Unable to list versioninfo", e);
			errLogger.severe("Unable to list versioninfo: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Spring calls this setter on creation; it supplies the connection source every command uses.
	 */
	@Autowired
	public void setContext(CliContext context) {
		this.context = context;
	}
}
