/*
 * Spring Shell commands that read and change log levels through the platform REST logging
 * resource, covering per-service set and list plus system-wide set and get. Each command takes its
 * RESTConnection from the CliContext injected by setContext, so that setter must have run first.
 * The set commands send the level as plain text with a PUT, and the read commands fetch JSON and
 * render label and level columns as an ASCII table. On failure a command logs a severe message and
 * returns null, with specific messages for 404 and 400 replies on the set commands.
 */
package com.pb.spectrum.platform.cli.logging;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

@Component
public class LoggingCommands implements CommandMarker
{
    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(LoggingCommands.class);
    Logger errLogger = Logger.getLogger(this.getClass().getName());

    /**
     * Base path of the logging resource; "/logs" serves per-service levels and "/system" the
     * system level.
     */
    public static final String LOGGING_SERVICE_URL = "/managers/PlatformConfiguration/logging";

    private CliContext context;

    @Autowired
    public void setContext(CliContext context)
    {
        this.context = context;
    }
    
    /**
     * The level is forwarded as typed, with no check against the values named in the help; only
     * the server's 400 reply flags an invalid one.
     */
    @CliCommand(value = "service loglevel set", help = "Set logging level for service")
    public String setServiceLogLevel(
            @CliOption(key = { "", "s", "serviceName" }, mandatory = true, help = "Service name") String serviceName,
            @CliOption(key = { "l", "level" }, mandatory = true, help = "Log level (FATAL, ERROR, WARN, INFO, DEBUG, TRACE, OFF, DEFAULT)") String level)
    {
        try {
            RESTConnection connection = context.getConnection();
            // The service name becomes the last path segment, for example "MyService" targets
            // ".../logging/logs/MyService".
            connection.put(LOGGING_SERVICE_URL + "/logs/" + serviceName, level, MediaType.TEXT_PLAIN_TYPE,
                    MediaType.TEXT_PLAIN_TYPE);
            return "Log level updated for service [" + serviceName + "/" + level + "]";
        }
        catch (CliRESTException e) {
            // A 404 means the service name is unknown and a 400 that the level was refused; only
            // other statuses log the exception for debugging.
            if (e.getStatus().getStatusCode() == Response.Status.NOT_FOUND.getStatusCode()) {
                errLogger.severe("Unable to find service [" + serviceName + "]");
            }
            else if (e.getStatus().getStatusCode() == Response.Status.BAD_REQUEST.getStatusCode()) {
                errLogger.severe("Invalid log level [" + level + "]");
            }
            else {
                logger.debug("Unable to set log level for service [" + serviceName + "]", e);
                errLogger.severe("Unable to set log level for service [" + serviceName + "]: " + e.getMessage());
            }
            return null;
        }
        catch (Throwable e) {
            // Reached for failures that are not REST status errors, including any thrown by
            // getConnection, so the shell still receives null.
            logger.debug("Unable to set log level for service [" + serviceName + "]", e);
            errLogger.severe("Unable to set log level for service [" + serviceName + "]: " + e.getMessage());
            return null;
        }
    }


    /**
     * @return All available service logging levels
     */
    @CliCommand(value = "service loglevel list", help = "List all service logging levels")
    public String listServiceLogLevels()
    {
        try {
            RESTConnection connection = context.getConnection();
            // Expects a JSON array with one object per service; a reply that is not an array makes
            // the JSONArray constructor throw, which the catch below reports.
            String servicelogJSONStr = connection.get(LOGGING_SERVICE_URL + "/logs", MediaType.APPLICATION_JSON_TYPE);
            JSONArray jsonArray = new JSONArray(servicelogJSONStr);

            // An empty array gets a message instead of a table with only headers.
            if (jsonArray.length() == 0) {
                return "No results";
            }

            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            // Each object's label key fills the service column, and its level key fills the level
            // column.
            tableGenerator.addHeader("service", "label");
            tableGenerator.addHeader("level", "level");
            return tableGenerator.generateTable(jsonArray);
        }
        catch (Throwable e) {
            logger.debug("Unable to list service log levels", e);
            // Only the exception message is logged as severe here, without a prefix naming the
            // command.
            errLogger.severe(e.getMessage());
            return null;
        }
    }
    
    /**
     * Command to set Logging level for System
     *
     * @param level
     * @return Message with the updated system logging level
     */
    @CliCommand(value = "system loglevel set", help = "Set logging level for System")
    public String setSystemLogLevel(
            @CliOption(key = { "l", "level" }, mandatory = true, help = "Log level (FATAL, ERROR, WARN, INFO, DEBUG, TRACE, OFF)") String level)
    {
        try {
            RESTConnection connection = context.getConnection();
            // Uses the same "/system" path the get command reads, so set and get work on one
            // resource.
            connection.put(LOGGING_SERVICE_URL + "/system", level, MediaType.TEXT_PLAIN_TYPE,
                     MediaType.TEXT_PLAIN_TYPE);
            return "System log level updated to  [" + level + "]";
        }
        catch (CliRESTException e) {
            // For the system level a 404 is reported as the system service being missing, and a
            // 400 as a refused level.
            if (e.getStatus().getStatusCode() == Response.Status.NOT_FOUND.getStatusCode()) {
                errLogger.severe("Unable to find System service ");
            }
            else if (e.getStatus().getStatusCode() == Response.Status.BAD_REQUEST.getStatusCode()) {
                errLogger.severe("Invalid log level [" + level + "]");
            }
            else {
                logger.debug("Unable to set System log level. ", e);
                errLogger.severe("Unable to set System log level. " + e.getMessage());
            }
            return null;
        }
        catch (Throwable e) {
            logger.debug("Unable to set System log level. ", e);
            errLogger.severe("Unable to set System log level. " + e.getMessage());
            return null;
        }
    }
    
    
    /**
     * @return System logging levels
     */
    @CliCommand(value = "system loglevel get", help = "Get System log level")
    public String listSystemLogLevels()
    {
        try {
            RESTConnection connection = context.getConnection();
            String systemlogJSONStr = connection.get(LOGGING_SERVICE_URL + "/system", MediaType.APPLICATION_JSON_TYPE);
            // The endpoint returns a single object, so it is wrapped in a one-element list to
            // reuse the table generator, which takes an array.
            JSONObject jsonSystemLog = new JSONObject(systemlogJSONStr);
            List<JSONObject> jsonList = new ArrayList<JSONObject>();
            jsonList.add(jsonSystemLog);
            JSONArray jsonArray = new JSONArray(jsonList);

            if (jsonArray.length() == 0) {
                return "No results";
            }

            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            // Uses the same label and level keys as the service list, shown under a "system"
            // column.
            tableGenerator.addHeader("system", "label");
            tableGenerator.addHeader("level", "level");
            return tableGenerator.generateTable(jsonArray);
        }
        catch (Throwable e) {
            logger.debug("Unable to list system log level", e);
            errLogger.severe(e.getMessage());
            return null;
        }
    }
}
