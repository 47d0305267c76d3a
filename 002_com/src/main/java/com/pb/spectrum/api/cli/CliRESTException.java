package com.pb.spectrum.api.cli;

import javax.ws.rs.core.Response;

/**
 * The server answered a call with a status other than success; carries that status and the body it sent.
 */
public class CliRESTException extends CliException {
    private final Response.Status status;
    private final String serverMessage;

    public CliRESTException(Response.Status status, String serverMessage) {
        // E.g. 404 with an empty body gives "404 Not Found"; a non-empty body is added after ": ".
        // serverMessage must not be null.
        super(status.getStatusCode() + " " + status.getReasonPhrase() + (serverMessage.isEmpty() ? "" : ": " + serverMessage));
        this.status = status;
        this.serverMessage = serverMessage;
    }

    public Response.Status getStatus() {
        return status;
    }

    public String getServerMessage() {
        return serverMessage;
    }
}
