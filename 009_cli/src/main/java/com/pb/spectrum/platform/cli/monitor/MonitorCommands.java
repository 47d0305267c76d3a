/*
 * Two Spring Shell commands read and change which jobs/services log performance statistics on the
 * server, using REST calls on the connection taken from the injected CliContext. The get command
 * fetches a JSON array of names from the dataflows endpoint, sorts it and renders it as a
 * one-column ASCII table. The set command PUTs a plain-text boolean under a per-name path. Neither
 * command lets an exception escape: errors are caught, logged, and the command returns null.
 */
package com.pb.spectrum.platform.cli.monitor;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

/**
 * Performance Monitor Console Commands
 */
@Component
public class MonitorCommands implements CommandMarker
{
    /**
     * Every failure in this class is reported twice: this slf4j logger gets the whole exception at
     * debug level, and errLogger gets a one-line message at severe level.
     */
    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(MonitorCommands.class);
    Logger errLogger = Logger.getLogger(this.getClass().getName());

    public static final String MONITOR_SERVICE_URL = "/managers/PlatformConfiguration/monitor";
    public static final String GET_ENABLED_FLOWS_URL = "/managers/PlatformConfiguration/monitor/dataflows";

    /**
     * Set by Spring through setContext; each command asks it for a RESTConnection at call time
     * rather than keeping one.
     */
    private CliContext context;

    @Autowired
    public void setContext(CliContext context)
    {
        this.context = context;
    }

    /**
     * List which <code>RuntimeComponent</code>s are enabled for Performance Monitoring
     * Uses GET to check the server for a list of enabled <code>RuntimeComponent</code>s
     * </p>
     * To enable monitoring run the command 'performancemonitor enabled set --dataflow <RUNTIME_COMPONENT_NAME> --enabled true|false'
     *
     * @return Returns the list of enabled components
     */
    @CliCommand(value = "performancemonitor enabled get", help = "List all jobs/services that are enabled for logging performance statistics")
    public String listEnabledFlows()
    {
        try
        {
            RESTConnection connection = context.getConnection();
            // The body is parsed as a JSON array, so a response that is not an array makes the
            // constructor below throw into the catch.
            String dataflowsJSONStr = connection.get(GET_ENABLED_FLOWS_URL, MediaType.APPLICATION_JSON_TYPE);
            JSONArray jsonArray = new JSONArray(dataflowsJSONStr);
            List<String> names = new ArrayList<>();
            for (int x = 0; x < jsonArray.length(); x++)
            {
                names.add(jsonArray.getString(x));
            }

            // For an empty array the command prints None enabled rather than a table with only a
            // header.
            if(names.size() <= 0)
                return "None enabled";

            // Sorting makes the table order independent of the server's order, e.g. ["b","a"] is
            // shown as a then b.
            Collections.sort(names);

            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();

            return tableGenerator.generateTable("Name", names);
        }
        catch (Throwable e)
        {
            logger.debug("Unable to get performancemonitor", e);
            errLogger.severe(e.getMessage());
        }
        // Reached only after an exception; the shell gets null, and the message has already gone
        // to errLogger.
        return null;
    }

    /**
     * Enable or disable performance monitoring for the specified <code>RuntimeComponent</code>
     *
     * @param enabled True/False
     * @param dataflowName  Name of the <code>RuntimeComponent</code> to enable/disable performance monitoring
     * @return a status message, or null on failure
     */
    @CliCommand(value = "performancemonitor enabled set", help = "Enable/Disable logging performance statistics for specified job/service")
    public String setPerformanceMonitorEnabled(
            @CliOption(key = {"e", "enabled"}, mandatory = true, help = "Enable/Disable logging performance statistics (true or false)", unspecifiedDefaultValue = "true") boolean enabled,
            @CliOption(key = {"", "d", "dataflow"}, mandatory = true, help = "Name of job/service to enable/disable logging performance statistics") String dataflowName)
    {
        String returnValue = "";

        try
        {
            RESTConnection connection = context.getConnection();
            // Example: dataflow Geocode with enabled=false PUTs the text false to
            // /managers/PlatformConfiguration/monitor/dataflows/Geocode/enabled; the name is
            // concatenated into the path as given.
            connection.put(GET_ENABLED_FLOWS_URL +"/"+dataflowName+"/enabled", String.valueOf(enabled), MediaType.TEXT_PLAIN_TYPE,MediaType.TEXT_PLAIN_TYPE);
            return "Performance monitoring " + (enabled ? "enabled" : "disabled")  +" for "+ dataflowName;
        }
        catch (CliRESTException e)
        {
            logger.debug("Unable to " + (enabled ? "enable" : "disable") + " performance monitoring: ", e);
            // A 404 from the server is taken to mean the job/service name is unknown, so the user
            // sees that name rather than the raw exception text.
            if(e.getStatus().equals(Response.Status.NOT_FOUND))
                returnValue =  "Unable to find job/service with name "+ dataflowName;
            else
                returnValue = "Unable to " + (enabled ? "enable" : "disable") + " performance monitoring: " + e.toString();
        }
        catch (Throwable e)
        {
            logger.debug("Unable to " + (enabled ? "enable" : "disable") + " performance monitoring: ", e);
            returnValue = "Unable to " + (enabled ? "enable" : "disable") + " performance monitoring: " + e.getMessage();
        }

        // Both failure branches end here: the message they built is logged at severe level and the
        // command returns null, so that text reaches the user only through the logger.
        errLogger.severe(returnValue);
        return null;
    }

}
