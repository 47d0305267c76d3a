/*
 * Spring Shell commands that manage FTP data source connections through the injected
 * ResourceConnectionCli, with every call scoped to the connection type "ftp". Add and update build
 * a single "url" option with buildUrl from the host, port, user name and password, then pass it to
 * the client. List renders the name and url of each connection in an ASCII table, while delete and
 * test send only the connection name. Failures are caught, logged at debug and severe level, and
 * returned as null.
 */
package com.pb.spectrum.platform.cli.resource;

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
public class FtpConnectionCommands implements CommandMarker {

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(FtpConnectionCommands.class);
    /**
     * Carries the one-line severe messages, while the slf4j logger records the full exception at
     * debug level.
     */
    Logger errLogger = Logger.getLogger(getClass().getName());

    static final String NEW_LINE = System.getProperty("line.separator");
    /**
     * Passed to every ResourceConnectionCli call, so these commands only see and change
     * connections of this type.
     */
    static final String FTP_CONNECTION_TYPE = "ftp";

    /**
     * Commons Codec encoder that buildUrl uses for the password.
     */
    private Base64 base64 = new Base64();

    /**
     * Injected through the setter; every command delegates to it.
     */
    private ResourceConnectionCli resourceConnectionCli;

    public FtpConnectionCommands() {
    }

    @Autowired
    public void setResourceConnectionCli(ResourceConnectionCli resourceConnectionCli) {
        this.resourceConnectionCli = resourceConnectionCli;
    }


    @CliCommand(value = "data source ftp list", help = "List all ftp data source connections")
    public String listFtpResourceConnection() {

        try {
            List<ResourceConnectionDefinition> connections = resourceConnectionCli.get(FTP_CONNECTION_TYPE);
            // A null list and an empty list both give "No results".
            if (connections == null || connections.isEmpty()) {
                return "No results";
            }
            else {
                return getFtpConnectionStrings(connections);
            }

        } catch (Throwable e) {
            logger.debug("Unable to delete ftp connection", e);
            errLogger.severe(e.getMessage());
            return null;
        }
    }

    @CliCommand(value = "data source ftp delete", help = "Delete a ftp connection")
    public String addFtpResourceConnection(
            @CliOption(key = {"", "n", "connection name"}, mandatory = true, help = "Name of the ftp connection") String connectionName) {

        try {
            // Removal is keyed by the connection name together with the ftp type.
            resourceConnectionCli.delete(connectionName, FTP_CONNECTION_TYPE);
            return "FTP connection deleted";

        } catch (Throwable e) {
            logger.debug("Unable to delete ftp connection", e);
            errLogger.severe(e.getMessage());
            return null;
        }
    }


    @CliCommand(value = "data source ftp add", help = "Add a ftp connection")
    public String addFtpResourceConnection(
            @CliOption(key = {"", "n", "connection name"}, mandatory = true, help = "Name of the ftp connection") String connectionName,
            @CliOption(key = {"h", "host"}, mandatory = true, help = "Host address of ftp server") String host,
            @CliOption(key = {"o", "port"}, mandatory = false, help = "Port of ftp server", unspecifiedDefaultValue = "21") String port,
            @CliOption(key = {"u", "user name"}, mandatory = false, help = "User name") String username,
            @CliOption(key = {"p", "password"}, mandatory = false, help = "Password") String password) {

        try {
            Map<String, String> options = new HashMap<>();
            String url = buildUrl(username, password, host, port);
            // The options map carries only "url", so the user name and password travel inside it.
            options.put("url", url);
            resourceConnectionCli.add(connectionName, FTP_CONNECTION_TYPE, options);
            return "FTP connection created";

        } catch (Throwable e) {
            logger.debug("Unable to add ftp connection", e);
            errLogger.severe(e.getMessage());
            return null;
        }

    }

    @CliCommand(value = "data source ftp update", help = "Update a ftp connection")
    public String updateFtpResourceConnection(
            @CliOption(key = {"", "n", "connection name"}, mandatory = true, help = "Name of the ftp connection") String connectionName,
            @CliOption(key = {"h", "host"}, mandatory = true, help = "Host address of ftp server") String host,
            @CliOption(key = {"o", "port"}, mandatory = false, help = "Port of ftp server", unspecifiedDefaultValue = "21") String port,
            @CliOption(key = {"u", "user name"}, mandatory = false, help = "User name") String username,
            @CliOption(key = {"p", "password"}, mandatory = false, help = "Password") String password) {

        try {

            Map<String, String> options = new HashMap<>();
            String url = buildUrl(username, password, host, port);
            options.put("url", url);

            // The whole URL is rebuilt, so an update without -u or -p stores a URL with no
            // credentials.
            resourceConnectionCli.update(connectionName, FTP_CONNECTION_TYPE, options);
            return "FTP connection updated";

        } catch (Throwable e) {
            logger.debug("Unable to update ftp connection", e);
            errLogger.severe(e.getMessage());
            return null;
        }

    }

    @CliCommand(value = "data source ftp test", help = "Test a ftp connection")
    public String testFtpResourceConnection(
            @CliOption(key = {"", "n", "connection name"}, mandatory = true, help = "Name of the ftp connection") String connectionName) {

        try {
            boolean result = resourceConnectionCli.test(connectionName, FTP_CONNECTION_TYPE);
            if (result) {
                return "Test successful   Connection established.";
            }
            else {
                // A failed test is logged at severe level and returns null rather than a message.
                errLogger.severe("Test failed   Connection not established.");
                return null;
            }

        } catch (Throwable e) {
            logger.debug("Unable to test ftp connection", e);
            errLogger.severe(e.getMessage());
            return null;
        }

    }

    private String getFtpConnectionStrings(List<ResourceConnectionDefinition> connections) throws CliException {
        // listFtpResourceConnection already filters out these cases, so here this only acts as a
        // guard.
        if (connections == null || connections.isEmpty()) {
            return "";
        }

        JSONArray jsonArray = new JSONArray();
        ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
        tableGenerator.addHeader("name", "name");
        tableGenerator.addHeader("url", "url");

        for (ResourceConnectionDefinition connection : connections) {

            JSONObject conn = new JSONObject();

            conn.put("name", connection.getName());
            // Only the first option named "url" is copied; a connection without one gets a row
            // with just its name.
            if (connection.getOptions() != null) {
                for (ResourceConnectionDefinition.OptionValue value : connection.getOptions()) {
                    if ("url".equals(value.getName())) {
                        conn.put("url", value.getValue());
                        break;
                    }
                }

            }
            jsonArray.put(conn);
        }

        return tableGenerator.generateTable(jsonArray);
    }

    private String buildUrl(String username, String password, String host, String port) throws Exception {

        // A password without a user name is rejected, but a user name without a password is
        // allowed.
        if (StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
            throw new Exception("Cannot have a connection with password and empty username");
        }

        // Both are required here, though the port option normally arrives as "21".
        if (StringUtils.isEmpty(host) || StringUtils.isEmpty(port)) {
            throw new Exception("Host and port cannot be empty");
        }

        int portNumber;
        try {
            // Only integer syntax is checked; "+21" parses to 21 and is written back as "21",
            // while "abc" raises the message below.
            portNumber = Integer.parseInt(port);
        }
        catch (NumberFormatException e) {
            throw new Exception("Port number is not an integer");
        }

        String url = "ftp://";
        if (!StringUtils.isEmpty(username)) {
            // The user name is URL-encoded as UTF-8, so "a@b" becomes "a%40b" and the "@" before
            // the host stays unambiguous.
            url += URLEncoder.encode(username, "UTF-8");
        }
        // The password is embedded Base64-encoded in the connection URL.
        if (!StringUtils.isEmpty(password)) {
            // The bytes come from the platform default charset, and the Base64 text, which can
            // contain '+', '/' and '=', is appended without URL-encoding.
            url += ":" + new String(base64.encode(password.getBytes()), "UTF-8");
        }

        url += "@" + host + ":" + String.valueOf(portNumber);

        return url;
    }

}
