package com.pb.spectrum.spatial.cli;

import com.jayway.jsonpath.JsonPath;
import com.pb.spectrum.api.cli.CliConnectException;
import com.pb.spectrum.api.cli.CliRESTException;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Not intended to be general, just for the CLI to deal with the errors it expects.
 */
public class MessageExtractor {

    /**
     * Some of the responses may be like this:
     *
     * {"message":"com.g1.dcg.license.LicenseException: NO_SECURITY_LICENSE","at":"1458668014"}
     *
     * or like this:
     *
     * {"code": "IS-JAVA.ERR.CORE.SERVICE.FAILURE","message":"IS-JAVA.ERR.CORE.SERVICE.FAILURE: Failed to create the output DWG file.","at":"20160426131431.017000","scope":"rest"}
     *
     * or, for multiple errors, like this:
     *
     * {"errors":[{"code":"ISS.ERR.ROLL.BACK.TRANSACTION.FAILED","message":"ISS.ERR.ROLL.BACK.TRANSACTION.FAILED: Transaction rollback failed: Error executing ACL operation CREATE for resource ID :MyProj:ID: Attempt to grant a permission that the resource does not support ''0x10000000''","at":"20160429145613.481000","scope":"rest"}],"severity":"ERROR","code":"ISS.ERR.NRS.MUTLIPLE","message":"ISS.ERR.NRS.MUTLIPLE: Multiple errors occurred when performing this operation","at":"20160429145613.481000","scope":"rest"}
     *
     * This method extracts the most useful part of the detail message, which is all we want at the CLI.
     *
     * @param throwable
     *            The throwable
     * @return The extract message, which might be json or might not be.
     */
    public String extract(Throwable throwable) {
        String message = null;
        if (throwable instanceof CliRESTException) {
            CliRESTException clirx = (CliRESTException) throwable;
            String response = clirx.getServerMessage();
            try {
                // A body that is not a JSON object, or that lacks these fields, throws or leaves
                // message null. The catch then lets the raw response be used.
                Map<String, Object> json = JsonPath.read(response, "$");
                // For a multiple-error body, only the top-level message is taken, not the entries
                // under errors.
                message = (String) json.get("message");
                if (json.containsKey("code")) {
                    String code = (String) json.get("code");
                    // Example: code X.Y with message "X.Y: Failed to create" yields "Failed to
                    // create". The +2 drops the colon and the space.
                    if (message.startsWith(code + ": ")) { // Just in case the code and message contain the same as above
                        message = message.substring(code.length() + 2);
                    }
                }
            } catch (Exception e) {
                //OK
            }
            if (StringUtils.isBlank(message)) {
                message = response;
            }
        } else if (throwable instanceof CliConnectException) {
            //org.apache.http.conn.HttpHostConnectException: Connect to localhost:9880 [localhost/127.0.0.1] failed: Connection refused
            message = throwable.getMessage();
            // Strips the exception class prefix so that only the "Connect to ... failed" text
            // remains.
            if (message.startsWith("org.apache.http.conn.HttpHostConnectException: ")) {
                message = message.substring("org.apache.http.conn.HttpHostConnectException: ".length());
            }
        }

        if (StringUtils.isBlank(message)) {
            message = throwable.getMessage();
        }

        // Throwable.toString is never null, so extract always returns a non-null message.
        if (StringUtils.isBlank(message)) {
            message = throwable.toString();
        }

        return message;
    }
}
