/*
 * Holds the one RESTConnection the shell's commands share, created by the connect command, and
 * turns connection errors into messages for the user instead of letting them escape.
 */
package com.pb.spectrum.api.cli;

import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

/**
 * The shell's connection to the server, shared by every command; set by {@code connect}.
 */
@Component
public class CliContext implements CommandMarker {
    /**
     * Replaced only by a successful connect; if the sign-in fails, the previous connection, if
     * any, stays in place.
     */
    private RESTConnection connection;

    /** The signed-in connection, or null before a successful {@code connect}. */
    public RESTConnection getConnection() {
        return connection;
    }

    /**
     * Without options it targets localhost:8080 over plain HTTP; giving ssl with no value turns
     * SSL on.
     */
    @CliCommand(value = "connect", help = "Connect to the server and sign in")
    public String connect(
            @CliOption(key = {"h", "host"}, help = "Server host", unspecifiedDefaultValue = "localhost") String host,
            @CliOption(key = {"s", "port"}, help = "Server port", unspecifiedDefaultValue = "8080") int port,
            @CliOption(key = {"u", "user"}, mandatory = true, help = "User name") String user,
            @CliOption(key = {"p", "password"}, mandatory = true, help = "Password") String password,
            @CliOption(key = {"e", "ssl"}, help = "Use SSL", specifiedDefaultValue = "true", unspecifiedDefaultValue = "false") boolean ssl) {
        try {
            connection = new RESTConnection(host, port, ssl, user, password);
            return "Connected to " + connection.getUrl() + " as " + user;
        } catch (CliRESTException e) {
            return "Server refused the sign-in: " + e.getMessage();
        } catch (CliException e) {
            return "Unable to connect: " + e.getMessage();
        }
    }
}
