/*
 * Implements the shell's user-account commands. Each @CliCommand method checks its options
 * locally, sends one REST request to the account endpoints under ACCOUNT_SERVICE_URL through the
 * connection held by the injected CliContext, and turns the reply into a one-line message or an
 * ASCII table. Failures never propagate. Where a method catches CliRESTException, the HTTP status
 * picks a specific message, and anything else falls to a Throwable catch-all. In every failure
 * case the text is logged and the method returns null. setContext must run before any command can
 * reach the server.
 */
package com.pb.spectrum.platform.cli.account;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.validator.routines.EmailValidator;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class AccountCommands implements CommandMarker {

    /**
     * The debug-level SLF4J logger; many failure branches pass the exception here so the stack
     * trace is kept, while errLogger gets only the message text.
     */
    private final static org.slf4j.Logger logger = LoggerFactory.getLogger(AccountCommands.class);

    /**
     * One shared validator instance serves both commands that accept an email address; it performs
     * a format check on the string.
     */
    private static final EmailValidator emailValidator = EmailValidator.getInstance();

    /**
     * A java.util.logging logger that receives every failure message at SEVERE level, and also the
     * success message of setUserEnabled.
     */
    Logger errLogger = Logger.getLogger(this.getClass().getName());

    /**
     * The base path of the account service. Commands append /accounts,
     * /accounts/{username}/{field}, /accounts/{username}/roles/{roles} or /rolenames to it.
     */
    public static final String ACCOUNT_SERVICE_URL = "/managers/PlatformConfiguration/security";
    
    private CliContext context;

    /**
     * Spring calls this setter at wiring time. Until it runs, context is null, so a command would
     * throw a NullPointerException that its catch-all logs as an ordinary failure.
     */
    @Autowired
    public void setContext(CliContext context) {
        this.context = context;
    }

    @CliCommand(value = "user create", help = "Create new user")
    public String createUser(
            @CliOption(key = { "", "u", "username" }, mandatory = true, help = "Username") final String username,
            @CliOption(key = { "p", "password" }, mandatory = true, help = "Password") final String password,
            @CliOption(key = { "d", "description" }, mandatory = false, help = "Description of user") final String description,
            @CliOption(key = { "e", "email" }, mandatory = false, help = "Email address") final String email,
            @CliOption(key = { "r", "roles" }, mandatory = false, help = "Comma separated list of roles (no spaces)") final String roles,
            @CliOption(key = { "n", "enabled" }, mandatory = false, help = "Enable/Disable user account (true or false)", unspecifiedDefaultValue = "true") final boolean enabled) {
        // Builds one JSON account object from the options and posts it to /accounts; any local
        // validation failure returns null before a request is made.
        try {
            JSONObject jsonUser = new JSONObject();
            jsonUser.put("name", username);

            // isEmpty is true for both null and "", so a blank password is rejected here and no
            // request is sent.
            if (StringUtils.isEmpty(password)) {
                errLogger.severe("Invalid password [" + password + "]");
                return null;
            }
            jsonUser.put("password", password);

            // Optional fields are added only when the option was given, so the server sees the key
            // absent rather than holding null.
            if (description != null) {
                jsonUser.put("description", description);
            }

            if (email != null) {
                // The address is validated only when supplied; an invalid one aborts the whole
                // command before anything is posted.
                if (emailValidator.isValid(email) == false) {
                    errLogger.severe("Invalid email address [" + email + "]");
                    return null;
                }
                jsonUser.put("emailAddress", email);
            }
            // For roles "admin,user" the split gives ["admin","user"], stored at indexes 0 and 1.
            // With no roles option the array stays empty but is still sent. String.split drops
            // trailing empty strings, so "admin," yields a single role.
            JSONArray jsonRoles = new JSONArray();
            int i = 0;
            if (roles != null) {
                for (String role : roles.split(",")) {
                    jsonRoles.put(i, role);
                    ++i;
                }
            }
            jsonUser.put("roles", jsonRoles);
            // When the option is omitted, enabled arrives as true through unspecifiedDefaultValue.
            jsonUser.put("enabled", enabled);

            RESTConnection connection = context.getConnection();
            // Reaching the next line means the post did not throw, and that alone is reported as
            // success; no response body is read.
            connection.post(ACCOUNT_SERVICE_URL + "/accounts", jsonUser, MediaType.TEXT_PLAIN_TYPE);
            return "User created: " + username;
        } catch (CliRESTException e) {
            // Statuses map to messages: 400 is reported as an invalid role list, 409 as an
            // existing user and 406 as a password-policy rejection. Any other status shows the
            // server's own message.
            if (e.getStatus().equals(Status.BAD_REQUEST)) {
                logger.debug("Invalid role [" + roles + "]");
                errLogger.severe("Invalid role [" + roles + "]");
            } else if (e.getStatus().equals(Status.CONFLICT)) {
                logger.debug("User already exists:" + username);
                errLogger.severe("User already exists: " + username);
            } else if (e.getStatus().equals(Status.NOT_ACCEPTABLE)) {
                logger.debug("Unable to create user [" + username + "]: Account " + username + " violated password policy");
                errLogger.severe("Unable to create user [" + username + "]: Account " + username + " violated password policy");
            } else {
                logger.debug("Unable to create user: " + username, e);
                errLogger.severe("Unable to create user [" + username + "]: " + e.getServerMessage());
            }
            return null;
        } catch (Throwable e) {
            logger.debug("Unable to create user: " + username, e);
            errLogger.severe("Unable to create user [" + username + "]: " + e.getMessage());
            return null;
        }
    }

    @CliCommand(value = "user password set", help = "Change user password")
    public String setUserPassword(
            @CliOption(key = { "", "u", "username" }, mandatory = true, help = "Username") final String username,
            @CliOption(key = { "p", "password" }, mandatory = true, help = "Password") final String password) {
        // Sends the new password as a plain-text body to /accounts/{username}/password; an empty
        // or null password stops before the request.
        try {
            if (StringUtils.isEmpty(password)) {
                errLogger.severe("Invalid password [" + password + "]");
                return null;
            }
            RESTConnection connection = context.getConnection();
            connection.put(ACCOUNT_SERVICE_URL + "/accounts/" + username + "/password", password,
                    MediaType.TEXT_PLAIN_TYPE, MediaType.TEXT_PLAIN_TYPE);

            return "Password updated for user [" + username + "]";
        } catch (CliRESTException e) {
            // A 404 is reported as an unknown user and a 406 as a password-policy rejection; other
            // statuses fall through to the server message.
            if (e.getStatus().getStatusCode() == Status.NOT_FOUND.getStatusCode()) {
                errLogger.severe("Unable to find user: " + username);
            } else if (e.getStatus().equals(Status.NOT_ACCEPTABLE)) {
                errLogger.severe("Unable to update password for user [" + username + "]: Account " + username + " violated password policy");
            } else {
                logger.debug("Unable to update password for user [" + username + "]", e);
                errLogger.severe("Unable to update password for user [" + username + "]: " + e.getServerMessage());
            }
            return null;
        } catch (Throwable e) {
            logger.debug("Unable to update password for user [" + username + "]", e);
            errLogger.severe("Unable to update password for user [" + username + "]: " + e.getMessage());
            return null;
        }
    }

    @CliCommand(value = "user email set", help = "Change user email")
    public String setUserEmail(@CliOption(key = { "", "u", "username" }, mandatory = true, help = "Username") final String username,
            @CliOption(key = { "e", "email" }, mandatory = true, help = "Email") final String email) {
        try {
            // The email option is mandatory here, so it is always validated before the put.
            if (emailValidator.isValid(email) == false) {
                errLogger.severe("Invalid email address [" + email + "]");
                return null;
            }
            RESTConnection connection = context.getConnection();
            // The address travels as the whole plain-text body, unchanged from the option value.
            connection.put(ACCOUNT_SERVICE_URL + "/accounts/" + username + "/email", email, MediaType.TEXT_PLAIN_TYPE, MediaType.TEXT_PLAIN_TYPE);
            return "Email updated for user [" + username + "]";
        } catch (CliRESTException e) {
            if (e.getStatus().getStatusCode() == Status.NOT_FOUND.getStatusCode()) {
                errLogger.severe("Unable to find user: " + username);
            } else {
                logger.debug("Unable to update email for user [" + username + "]", e);
                errLogger.severe("Unable to update email for user [" + username + "]: " + e.getServerMessage());
            }
            return null;
        } catch (Throwable e) {
            logger.debug("Unable to update email for user [" + username + "]", e);
            errLogger.severe("Unable to update email for user [" + username + "]: " + e.getMessage());
            return null;
        }
    }

    @CliCommand(value = "user description set", help = "Change user description")
    public String setUserDescription(@CliOption(key = { "", "u", "username" }, mandatory = true, help = "Username") final String username,
            @CliOption(key = { "d", "description" }, mandatory = true, help = "Description") final String desc) {
        try {
            // No local check is made on the description; whatever the option holds is sent as the
            // body.
            RESTConnection connection = context.getConnection();
            connection.put(ACCOUNT_SERVICE_URL + "/accounts/" + username + "/description", desc, MediaType.TEXT_PLAIN_TYPE, MediaType.TEXT_PLAIN_TYPE);
            return "Description updated for user [" + username + "]";
        } catch (CliRESTException e) {
            if (e.getStatus().getStatusCode() == Status.NOT_FOUND.getStatusCode()) {
                errLogger.severe("Unable to find user: " + username);
            } else {
                logger.debug("Unable to update description for user [" + username + "]", e);
                errLogger.severe("Unable to update description for user [" + username + "]: " + e.getServerMessage());
            }
            return null;
        } catch (Throwable e) {
            logger.debug("Unable to update description for user [" + username + "]", e);
            errLogger.severe("Unable to update description for user [" + username + "]: " + e.getMessage());
            return null;
        }
    }

    @CliCommand(value = "user enabled set", help = "Enable/Disable user account")
    public String setUserEnabled(@CliOption(key = { "", "u", "username" }, mandatory = true, help = "Username") final String username,
            @CliOption(key = { "e", "enabled" }, mandatory = true, help = "Enable/Disable user account (true or false)", unspecifiedDefaultValue = "true") final boolean enabled) {
        try {
            RESTConnection connection = context.getConnection();
            // The boolean is sent as the text "true" or "false".
            connection.put(ACCOUNT_SERVICE_URL + "/accounts/" + username + "/enabled", String.valueOf(enabled), MediaType.TEXT_PLAIN_TYPE,
                    MediaType.TEXT_PLAIN_TYPE);
            // Success is written through errLogger and the method returns null, so the outcome
            // shows only in the log output, not as a command result.
            errLogger.severe("User account " + (enabled ? "enabled" : "disabled") + " [" + username + "]");
            return null;
        } catch (CliRESTException e) {
            if (e.getStatus().getStatusCode() == Status.NOT_FOUND.getStatusCode()) {
                errLogger.severe("Unable to find user: " + username);
            } else {
                logger.debug("Unable to " + ((enabled ? "enable" : "disable")) + " user [" + username + "]", e);
                errLogger.severe("Unable to " + ((enabled ? "enable" : "disable")) + " user [" + username + "]: " + e.getServerMessage());
            }
            return null;
        } catch (Throwable e) {
            logger.debug("Unable to " + ((enabled ? "enabled" : "disabled")) + " user [" + username + "]", e);
            errLogger.severe("Unable to " + ((enabled ? "enable" : "disable")) + " user [" + username + "]: " + e.getMessage());
            return null;
        }
    }

    @CliCommand(value = "user delete", help = "Delete user")
    public String deleteUser(@CliOption(key = { "", "u", "username" }, mandatory = true, help = "Username") final String username) {
        // Deletes the account at /accounts/{username}; the success text is built from the username
        // alone.
        try {
            RESTConnection connection = context.getConnection();
            connection.delete(ACCOUNT_SERVICE_URL + "/accounts/" + username);
            return "User deleted [" + username + "]";
        } catch (CliRESTException e) {
            // A 403 is checked first and reported as a read-only account; a 404 then means the
            // user does not exist.
            if (e.getStatus().equals(Status.FORBIDDEN)) {
                logger.debug("Read-only user cannot be deleted: " + username, e);
                errLogger.severe("Read-only user cannot be deleted [" + username + "]");
            } else if (e.getStatus().getStatusCode() == Status.NOT_FOUND.getStatusCode()) {
                errLogger.severe("Unable to find user: " + username);
            } else {
                logger.debug("Unable to delete user: " + username, e);
                errLogger.severe("Unable to delete user [" + username + "]: " + e.getServerMessage());
            }
            return null;
        } catch (Throwable e) {
            logger.debug("Unable to delete user: " + username, e);
            errLogger.severe("Unable to delete user [" + username + "]: " + e.getMessage());
            return null;
        }
    }

    @CliCommand(value = "user list", help = "List all users")
    public String listUsers() {
        try {
            RESTConnection connection = context.getConnection();
            // A GET with a JSON media type; the body must be a top-level JSON array, otherwise the
            // JSONArray constructor throws and the catch-all logs it.
            String dataflowsJSONStr = connection.get(ACCOUNT_SERVICE_URL + "/accounts", MediaType.APPLICATION_JSON_TYPE);
            JSONArray jsonArray = new JSONArray(dataflowsJSONStr);
            // An empty array yields the text "No results" rather than an empty table.
            if (jsonArray.length() == 0) {
                return "No results";
            } else {
                // Builds a table with five columns, added in the order they appear in the output,
                // from the account objects in the array.
                ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
                tableGenerator.addHeader("username", "name");
                tableGenerator.addHeader("enabled", "enabled");
                tableGenerator.addHeader("description", "description");
                tableGenerator.addHeader("emailAddress", "emailAddress");
                tableGenerator.addHeader("roles", "roles");
                return tableGenerator.generateTable(jsonArray);
            }
        } catch (Throwable e) {
            logger.debug("Unable to list users", e);
            errLogger.severe(e.getMessage());
            return null;
        }
    }

    @CliCommand(value = "user role list", help = "List all principal roles")
    public String listRoles() {
        try {
            RESTConnection connection = context.getConnection();
            // /rolenames is expected to return a JSON array of role-name strings.
            String dataflowsJSONStr = connection.get(ACCOUNT_SERVICE_URL + "/rolenames", MediaType.APPLICATION_JSON_TYPE);
            JSONArray jsonArray = new JSONArray(dataflowsJSONStr);
            if (jsonArray.length() == 0) {
                return "No results";
            } else {
                List<String> roleNames = new ArrayList<String>();

                // Copies the array into a plain list because the table is built with the list
                // overload of generateTable, keyed by the same "role" used in the header.
                for (int i = 0; i < jsonArray.length(); ++i) {
                    roleNames.add(jsonArray.getString(i));
                }
                ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
                tableGenerator.addHeader("role", "name");
                return tableGenerator.generateTable("role", roleNames);
            }
        } catch (Throwable e) {
            logger.debug("Unable to list roles", e);
            errLogger.severe(e.getMessage());
            return null;
        }
    }

    @CliCommand(value = "user role grant", help = "Grant one/multiple roles to a user")
    public String grantRole(@CliOption(key = { "", "u", "username" }, mandatory = true, help = "Username") final String username,
            @CliOption(key = { "r", "roles" }, mandatory = true, help = "Comma separated list of roles (no spaces)") final String roles) {
        try {
            RESTConnection connection = context.getConnection();
            // The comma-separated roles string, e.g. "admin,user", is sent unchanged as a single
            // text body; it is not split or checked locally.
            connection.put(ACCOUNT_SERVICE_URL + "/accounts/" + username + "/roles", roles, MediaType.TEXT_PLAIN_TYPE, MediaType.TEXT_PLAIN_TYPE);
            return "Role granted [" + username + "/" + roles + "]";
        } catch (CliRESTException e) {
            // A 400 is reported as an invalid role and a 404 as an unknown user; any other status
            // shows the server message without a debug trace.
            if (e.getStatus().equals(Status.BAD_REQUEST)) {
                logger.debug("Invalid role [" + roles + "]");
                errLogger.severe("Invalid role [" + roles + "]");
            } else if (e.getStatus().getStatusCode() == Status.NOT_FOUND.getStatusCode()) {
                errLogger.severe("Unable to find user: " + username);
            } else {
                errLogger.severe("Unable to grant role [" + roles + "] from user [" + username + "]: " + e.getServerMessage());
            }
            return null;
        } catch (Throwable e) {
            logger.debug("Unable to grant role [" + roles + "] to user [" + username + "]", e);
            errLogger.severe("Unable to grant role [" + roles + "] to user [" + username + "]: " + e.getMessage());
            return null;
        }
    }

    @CliCommand(value = "user role revoke", help = "Revoke one/multiple roles from a user")
    public String revokeRole(@CliOption(key = { "", "u", "username" }, mandatory = true, help = "Username") final String username,
            @CliOption(key = { "r", "roles" }, mandatory = true, help = "Comma separated list of roles (no spaces)") final String roles) {
        try {
            RESTConnection connection = context.getConnection();
            // The roles go into the path unchanged, so user bob with roles "a,b" deletes
            // ACCOUNT_SERVICE_URL + "/accounts/bob/roles/a,b" in one request.
            connection.delete(ACCOUNT_SERVICE_URL + "/accounts/" + username + "/roles/" + roles);
            return "Role revoked [" + username + "/" + roles + "]";
        } catch (CliRESTException e) {
            // This method matches on numeric codes: 400 is reported as an invalid role and 404 as
            // an unknown user.
            if (e.getStatus().getStatusCode() == Status.BAD_REQUEST.getStatusCode()) {
                logger.debug("Invalid role [" + roles + "]");
                errLogger.severe("Invalid role [" + roles + "]");
            } else if (e.getStatus().getStatusCode() == Status.NOT_FOUND.getStatusCode()) {
                errLogger.severe("Unable to find user: " + username);
            } else {
                logger.debug("Unable to revoke role [" + roles + "] from user [" + username + "]", e);
                errLogger.severe("Unable to revoke role [" + roles + "] from user [" + username + "]: " + e.getServerMessage());
            }
            return null;
        } catch (Throwable e) {
            // The catch-all logs failures that are not HTTP errors, such as a null context, with
            // the exception attached at debug level.
            logger.debug("Unable to revoke role [" + roles + "] from user [" + username + "]", e);
            errLogger.severe("Unable to revoke role [" + roles + "] from user [" + username + "]: " + e.getMessage());
            return null;
        }
    }
}
