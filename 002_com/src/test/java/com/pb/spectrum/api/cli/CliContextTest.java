package com.pb.spectrum.api.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;

import javax.ws.rs.core.MediaType;

import org.junit.Test;

public class CliContextTest extends ShellTestSupport {

    private CliContext context() {
        // Takes the CliContext bean from the running shell; this bean holds the connection made by
        // connect.
        return shell.getApplicationContext().getBean(CliContext.class);
    }

    @Test
    public void connectSignsInAndCallsCarryTheToken() throws IOException {
        assertEquals("Connected to http://localhost:" + server.getPort() + " as admin",
                run("connect --port " + server.getPort() + " --user admin --password admin"));
        serve("GET", "/x", "{\"a\":1}");
        assertEquals("{\"a\":1}", context().getConnection().get("/x", MediaType.APPLICATION_JSON_TYPE));
    }

    @Test
    public void connectWithAWrongPasswordIsRefused() {
        // The sign-in failure comes back as the command's result, carrying the HTTP status 401.
        assertEquals("Server refused the sign-in: 401 Unauthorized",
                run("connect --port " + server.getPort() + " --user admin --password wrong"));
    }

    @Test
    public void connectToAClosedPortSaysTheServerIsUnreachable() throws IOException {
        int port;
        // Opening and then closing a socket on port 0 yields a free port, and nothing listens on
        // it when connect runs.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String answer = run("connect --port " + port + " --user admin --password admin");
        assertTrue(answer, answer.startsWith("Unable to connect: org.apache.http.conn.HttpHostConnectException: Connect to localhost:" + port));
    }

    @Test
    public void failedCallsRaiseTheServersStatusAndMessage() throws IOException {
        RESTConnection connection = context().getConnection();
        try {
            // Nothing was served for /missing, so the call raises CliRESTException carrying 404.
            connection.get("/missing", MediaType.APPLICATION_JSON_TYPE);
            throw new AssertionError("404 must raise");
        } catch (CliRESTException e) {
            assertEquals(javax.ws.rs.core.Response.Status.NOT_FOUND, e.getStatus());
        }
        serve("GET", "/empty", "");
        try {
            connection.get("/empty", MediaType.APPLICATION_JSON_TYPE);
            throw new AssertionError("a GET that answers no content is a failure");
        } catch (CliRESTException e) {
            assertEquals(javax.ws.rs.core.Response.Status.NO_CONTENT, e.getStatus());
        }
    }
}
