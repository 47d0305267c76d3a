/*
 * Spring Shell commands configure the server's notification features over REST: expiration notices
 * (how many days ahead they go out, whether they are sent, and which email addresses receive them)
 * under the expiration endpoint, and the SMTP mail settings under the notification endpoint,
 * including sending a test message. Each command takes a RESTConnection from the injected
 * CliContext at call time, makes one request (three reads for the expiration listing) and returns
 * a short status text or an ASCII table. Email and port inputs are checked locally before any
 * request. Failures never escape: a CliRESTException is reported with the server's message, any
 * other error with its own message, and the command returns null.
 */
package com.pb.spectrum.platform.cli.notification;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.validator.routines.EmailValidator;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

/**
 * Console commands for SMTP notification
 */
@Component
public class NotificationCommands implements CommandMarker
{

    /**
     * Failures go both to this slf4j logger, with the stack trace at debug level, and to errLogger
     * as a severe one-line message.
     */
    private static final org.slf4j.Logger logger        = LoggerFactory.getLogger(NotificationCommands.class);
    Logger errLogger = Logger.getLogger(this.getClass().getName());

    public final static String NOTIFICATION_SERVICE_URL = "/managers/PlatformConfiguration/notification";
    public final static String EXPIRATION_SERVICE_URL = "/managers/PlatformConfiguration/expiration";

    /**
     * Platform line separator, used to join the lines of the expiration listing.
     */
    static final String NEW_LINE = System.getProperty("line.separator");

    /**
     * Shared Commons Validator instance; the add, delete, set and test commands use it to check an
     * email before any request is sent.
     */
    private static final EmailValidator emailValidator = EmailValidator.getInstance();

    /**
     * Fixed subject and body of the message that testSmtpConfig asks the server to send.
     */
    private static final String testMessage = "This message was sent by Acme Data Suite - CLI Notification SMTP Configuration.";
    private static final String testSubject = "SMTP Configuration test message";

    private CliContext context;

    @Autowired
    public void setContext(CliContext context)
    {
        this.context = context;
    }

    @CliCommand(value = "notification daystoexpire set", help = "Set days to expire notification")
    public String setDaysToExpire(
            @CliOption(key = {"", "d", "days"}, mandatory = true, help = "Days to expire notification") final int days)
    {
        try
        {
            RESTConnection connection = context.getConnection();
            // The day count is sent as plain text, e.g. --days 7 PUTs the text 7 to
            // /managers/PlatformConfiguration/expiration/daystoexpire; no range is checked here.
            connection.put(EXPIRATION_SERVICE_URL + "/" + "daystoexpire", String.valueOf(days), MediaType.TEXT_PLAIN_TYPE, MediaType.TEXT_PLAIN_TYPE);
            return "Days to expire notification is set to: " + days;
        }
        catch (CliRESTException e)
        {
            // This handler has to stay ahead of the Throwable one, because Java rejects a catch
            // for a subclass placed after its superclass; it reports the server's own message
            // rather than the exception text.
            logger.debug("Unable to set days to expire notification", e);
            errLogger.severe("Unable to set days to expire notification: " + e.getServerMessage());
        }
        catch (Throwable e)
        {
            logger.debug("Unable to set days to expire notification: ", e);
            errLogger.severe("Unable to set days to expire notification: " + e.getMessage());
        }
        return null;
    }

    @CliCommand(value = "notification expirationsettings list", help = "List expiration notification settings")
    public String getExpirationNotification()
    {
        try
        {
            String ret = "";
            RESTConnection connection = context.getConnection();
            // Three reads build the listing in order; an empty body at any step returns No results
            // and drops the lines already gathered.
            String result = connection.get(EXPIRATION_SERVICE_URL + "/" + "daystoexpire", MediaType.TEXT_PLAIN_TYPE);
            if (StringUtils.isEmpty(result))
            {
                return "No results";
            }

            // A non-numeric body makes parseInt throw into the Throwable handler.
            int daysToExpire = Integer.parseInt(result);
            ret += "Days before expiration to send notification: " + daysToExpire;

            result = connection.get(EXPIRATION_SERVICE_URL + "/" + "destinations/enabled", MediaType.TEXT_PLAIN_TYPE);
            if (StringUtils.isEmpty(result))
            {
                return "No results";
            }

            // parseBoolean yields true only for the text true in any letter case, so any other
            // body is shown as false.
            boolean enabled = Boolean.parseBoolean(result);
            ret += NEW_LINE + "Send expiration notification enabled: " + enabled;

            result = connection.get(EXPIRATION_SERVICE_URL + "/" + "destinations", MediaType.APPLICATION_JSON_TYPE);
            if (StringUtils.isEmpty(result))
            {
                return "No results";
            }

            // Each array element is added on its own line under the Subscribed users heading; an
            // empty array leaves the heading with nothing after it.
            JSONArray jsonArray = new JSONArray(result);
            ret += NEW_LINE + "Subscribed users ";
            if(jsonArray.length() > 0)
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    ret += NEW_LINE + jsonArray.getString(i);
                }
            }
            return ret;
        }
        catch (CliRESTException e)
        {
            logger.debug("Unable to get expiration settings: ", e);
            errLogger.severe("Unable to get expiration settings: " + e.getServerMessage());
        }
        catch (Throwable e)
        {
            logger.debug("Unable to get expiration settings", e);
            errLogger.severe(e.getMessage());
        }
        return null;
    }

    @CliCommand(value = "notification subscriber add", help = "Add a notification subscriber")
    public String addSubscriber(
            @CliOption(key = {"", "e", "email"}, mandatory = true, help = "Email of a notification subscriber") final String email)
    {
        try
        {
            // Null, empty or malformed addresses are rejected before a connection is taken, so the
            // server never receives them.
            if(StringUtils.isEmpty(email) || !emailValidator.isValid(email))
            {
                return "Invalid email address [" + email + "]";
            }

            RESTConnection connection = context.getConnection();
            // The address forms the last path segment and the body is empty; the server's 409
            // Conflict is reported below as a subscriber that already exists.
            connection.put(EXPIRATION_SERVICE_URL + "/" + "destinations/" + email, "", MediaType.TEXT_PLAIN_TYPE, MediaType.TEXT_PLAIN_TYPE);
            return "Email subscriber added [" + email + "]";
        }
        catch (CliRESTException e)
        {
            if(e.getStatus().equals(Response.Status.CONFLICT))
            {
                logger.debug("subscriber [" + email + "] already exists", e);
                errLogger.severe("subscriber [" + email + "] already exists");
            }
            else
            {
                logger.debug("Unable to add subscriber " + email, e);
                errLogger.severe("Unable to add subscriber " + email + ":" + e.getServerMessage());
            }
        }
        catch (Throwable e)
        {
            logger.debug("Unable to add subscriber " + email, e);
            errLogger.severe("Unable to add subscriber " + email + ":" + e.getMessage());
        }
        return null;
    }

    @CliCommand(value = "notification subscriber delete", help = "Delete a notification subscriber")
    public String deleteSubscriber(
            @CliOption(key = {"", "e", "email"}, mandatory = true, help = "Email of a notification subscriber") final String email)
    {
        try
        {
            if(StringUtils.isEmpty(email) || !emailValidator.isValid(email))
            {
                return "Invalid email address [" + email + "]";
            }

            RESTConnection connection = context.getConnection();
            // DELETE on the same per-address path that addSubscriber uses; a 404 is reported as a
            // subscriber that does not exist.
            connection.delete(EXPIRATION_SERVICE_URL + "/" + "destinations/" + email);
            return "Email subscriber deleted [" + email + "]";
        }
        catch (CliRESTException e)
        {
            if(e.getStatus().equals(Response.Status.NOT_FOUND))
            {
                logger.debug("subscriber [" + email + "] does not exist", e);
                errLogger.severe("subscriber [" + email + "] does not exist");
            }
            else
            {
                logger.debug("Unable to delete subscriber " + email, e);
                errLogger.severe("Unable to delete subscriber " + email + ":" + e.getServerMessage());
            }
        }
        catch (Throwable e)
        {
            logger.debug("Unable to delete subscriber " + email, e);
            errLogger.severe("Unable to delete subscriber " + email + ":" + e.getMessage());
        }
        return null;
    }

    /**
     * Enable/Disable expiration notification
     *
     * @param enabled Boolean value to set if the feature is enabled or not
     * @return String indication whether the command was successful or not
     */
    @CliCommand(value = "notification enabled set", help = "Enable/Disable expiration notification")
    public String setUserEnabled(
            @CliOption(key = {"", "e", "enabled"}, mandatory = true, help = "Enable/Disable expiration notification (true or false)", unspecifiedDefaultValue = "true") final boolean enabled)
    {
        // The failure prefix is built once for both handlers, e.g. Unable to disable expiration
        // notification: followed by the server's or the exception's message.
        String returnVal = "Unable to " + (enabled ? "enable" : "disable") + " expiration notification: ";
        try
        {
            RESTConnection connection = context.getConnection();
            // Writes the same destinations/enabled value that the expiration listing reads back as
            // its second line.
            connection.put(EXPIRATION_SERVICE_URL + "/" + "destinations/enabled", String.valueOf(enabled), MediaType.TEXT_PLAIN_TYPE,MediaType.TEXT_PLAIN_TYPE);
            return "Expiration notification " + (enabled ? "enabled" : "disabled");
        }
        catch (CliRESTException e)
        {
            logger.debug(returnVal, e);
            errLogger.severe(returnVal + e.getServerMessage());
            return null;
        }
        catch (Throwable e)
        {
            logger.debug(returnVal, e);
            errLogger.severe(returnVal + e.getMessage());
            return null;
        }
    }

    @CliCommand(value = "notification smtp get", help = "Get notification smtp configuration")
    public String getSmtpConfig()
    {
        try
        {
            RESTConnection connection = context.getConnection();
            String jsonString = connection.get(NOTIFICATION_SERVICE_URL+"/smtp", MediaType.APPLICATION_JSON_TYPE);

            // An empty body is shown as No results rather than parsed, since it is not valid JSON.
            if(StringUtils.isEmpty(jsonString))
            {
                return "No results";
            }

            JSONObject jsonObject = new JSONObject(jsonString);

            // The single settings object is wrapped in a one-element array because the table
            // generator is given a JSONArray; the table therefore has one data row.
            List<JSONObject> objList = new ArrayList<JSONObject>();
            objList.add(jsonObject);
            JSONArray jsonArray = new JSONArray(objList);

            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            // Only these four columns are shown, and other fields in the response are left out;
            // the second argument of each call matches a key that setSmtpConfig sends.
            tableGenerator.addHeader("host", "hostname");//hostname=host
            tableGenerator.addHeader("port", "port");
            tableGenerator.addHeader("userName", "username");//username=userName
            tableGenerator.addHeader("fromAddress", "fromAddress");
            return tableGenerator.generateTable(jsonArray);
        }
        catch (CliRESTException e)
        {
            logger.debug("Unable to get notification smtp configuration: ", e);
            errLogger.severe("Unable to get notification smtp configuration: " + e.getServerMessage());
        }
        catch (Throwable e)
        {
            logger.debug("Unable to get notification smtp configuration", e);
            errLogger.severe(e.getMessage());
        }
        return null;
    }

    @CliCommand(value = "notification smtp set", help = "Set notification smtp configuration. Existing server value will be kept if related argument is not set.")
    public String setSmtpConfig(
            @CliOption(key = {"", "h", "hostname"}, mandatory = false, help = "Host name or ip of the smtp server") final String hostname,
            @CliOption(key = {"o", "port"}, mandatory = false, help = "Port number of the smtp server") final String port,
            @CliOption(key = {"u", "username"}, mandatory = false, help = "Username") final String username,
            @CliOption(key = {"p", "password"}, mandatory = false, help = "Password") final String password,
            @CliOption(key = {"e", "email"}, mandatory = false, help = "From email address") final String email)
    {
        try
        {
            RESTConnection connection = context.getConnection();

            // The digits-only check still accepts a value such as 99999999999 that overflows int,
            // so parseInt below throws and the Throwable handler logs its message.
            if(!StringUtils.isEmpty(port) && !port.matches("\\d+"))
            {
                errLogger.severe("Invalid port [" + port + "]");
                return null;
            }

            if(!StringUtils.isEmpty(email) && !emailValidator.isValid(email))
            {
                errLogger.severe("Invalid email address [" + email + "]");
                return null;
            }

            // Unset options arrive as null, and org.json's put removes a key whose value is null,
            // so they are left out of the body; an unset port is sent as 0 instead. Example:
            // --hostname mail --port 25 sends {"hostname":"mail","port":25}.
            JSONObject smtp = new JSONObject();
            smtp.put("hostname", hostname);
            if(StringUtils.isEmpty(port))
                smtp.put("port", 0);
            else
                smtp.put("port", Integer.parseInt(port));
            smtp.put("username", username);
            smtp.put("password", password);
            smtp.put("fromAddress", email);

            connection.put(NOTIFICATION_SERVICE_URL+"/smtp", smtp);
            return "Notification smtp is set.";
        }
        catch (CliRESTException e)
        {
            logger.debug("Unable to set notification smtp configuration: ", e);
            errLogger.severe("Unable to set notification smtp configuration: " + e.getServerMessage());

        }
        catch (Throwable e)
        {
            logger.debug("Unable to set notification smtp configuration", e);
            errLogger.severe(e.getMessage());

        }
        return null;
    }

    @CliCommand(value = "notification smtp test", help = "Send a test message by using existing smtp configuration")
    public String testSmtpConfig(
            @CliOption(key = {"", "e", "email"}, mandatory = true, help = "Destination email address") final String email)
    {
        try
        {
            JSONObject destination = new JSONObject();
            // An empty or null address and a malformed one are logged with different texts, but
            // both stop the command before a connection is taken.
            if(StringUtils.isEmpty(email))
            {
                errLogger.severe("Invalid email [" + email + "]");
                return null;
            }
            else if(!emailValidator.isValid(email))
            {
                errLogger.severe("Invalid email address [" + email + "]");
                return null;
            }

            RESTConnection connection = context.getConnection();

            // Builds the body
            // {"notification":{"subject":...,"message":...,"destinations":[email]}} with the one
            // destination address.
            JSONObject notification = new JSONObject();
            notification.put("subject", testSubject);
            notification.put("message", testMessage);

            List<JSONObject> objList = new ArrayList<JSONObject>();
            objList.add(destination);
            JSONArray jsonArray = new JSONArray().put(email);
            notification.put("destinations", jsonArray);

            JSONObject notificationConfiguration = new JSONObject();
            notificationConfiguration.put("notification", notification);

            // The body carries no SMTP settings, so the test uses whatever is stored on the
            // server; the success text is returned only if the POST completes without an
            // exception.
            connection.post(NOTIFICATION_SERVICE_URL+"/smtp/test", notificationConfiguration, MediaType.TEXT_PLAIN_TYPE);
            return "A test message was successfully sent to [" + email + "]";
        }
        catch (CliRESTException e)
        {
            logger.debug("Unable to send test message: ", e);
            errLogger.severe("Unable to send test message: " + e.getServerMessage());
        }
        catch (Throwable e)
        {
            logger.debug("Unable to send test message: ", e);
            errLogger.severe(e.getMessage());
        }
        return null;
    }
}
