/*
 * Spring Shell commands browse, create, move, rename and delete folders by turning a user-given
 * folder path into a URL under FOLDER_SERVICE_URL and sending GET, POST, PUT or DELETE through the
 * connection taken from the injected CliContext. Every command strips leading slashes and
 * URL-encodes what remains, so a nested path such as "Jobs/Sub" travels as one segment,
 * "Jobs%2FSub". On failure each command logs the stack trace at debug level, reports a one-line
 * reason through errLogger, preferring the server's message over the exception's, and returns
 * null. The commands dereference context, so setContext must run before any of them.
 */
package com.pb.spectrum.platform.cli.folder;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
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
import org.springframework.util.StringUtils;

/**
 * CLI commands for managing folders in Spectrum
 */
@Component
public class FolderCommands implements CommandMarker {

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(FolderCommands.class);
    /**
     * Carries the user-facing error lines, while the slf4j logger above gets the debug detail with
     * stack traces.
     */
    Logger errLogger = Logger.getLogger(this.getClass().getName());

    public static final String FOLDER_SERVICE_URL =  "/managers/PlatformConfiguration/folders";

    /**
     * The characters renameFolder rejects in a new name; the doubled backslash is Java escaping,
     * so the set is \ / : * ? < > |.
     */
    static final String invalidFolderNameChar = "\\/:*?<>|";
    static final String NEW_LINE = System.getProperty("line.separator");

    final SimpleDateFormat statusDateFormatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");

    public static final String UTF8_BOM = "\uFEFF";
    private CliContext context;

    /**
     * Setter injection by Spring supplies the context whose connection every command uses.
     */
    @Autowired
    public void setContext(CliContext context) {
        this.context = context;
    }


    /**
     * Both defaults are "/", so the path is "/" whether the option is left out or given without a
     * value.
     */
    @CliCommand(value = "folder browse", help = "Show the immediate contents of a folder in Server Explorer of Enterprise Designer")
    public String browseFolder(
            @CliOption(key = {"", "p", "path"}, mandatory = false, help="full path of a folder in Server Explorer of Enterprise Designer",specifiedDefaultValue = "/", unspecifiedDefaultValue = "/")
            String folder) {

        try
        {
            RESTConnection connection = context.getConnection();
            String dir = folder;
            String url = FOLDER_SERVICE_URL;
            if (!StringUtils.isEmpty(dir)) {
                // A lone "/" is kept rather than stripped, so browsing the root sends base +
                // "/%2F"; "//Jobs/Sub" becomes "Jobs/Sub" and then base + "/Jobs%2FSub".
                if (!"/".equals(dir)) {
                    dir = dir.replaceAll("^/+", "");
                }
                // This guard matters for inputs like "//", which strip to empty and leave the
                // request on the bare base URL.
                if(!StringUtils.isEmpty(dir))
                    url = FOLDER_SERVICE_URL + "/" + URLEncoder.encode(dir, "UTF-8");
            }

            // The response body is parsed as a JSON array with one object per entry in the folder.
            String folderJSONStr = connection.get(url, MediaType.APPLICATION_JSON_TYPE);
            JSONArray jsonArray = new JSONArray(folderJSONStr);

            // An empty array returns early so no header-only table is printed.
            if(jsonArray.length() == 0)
                return "No results";

            // put the type of the folder for the table header
            for(int i=0; i<jsonArray.length(); i++)
            {
                // The cast assumes every element is an object; any other element throws, and the
                // Throwable handler below reports it.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String folderType = "Folder";
                if(jsonObject.has("type"))
                {
                     folderType = jsonObject.getString("type");
                }
                // Entries without a "type" field are shown as "Folder", so the type column is
                // never blank.
                jsonObject.put("folderType", folderType);
            }

            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            tableGenerator.addHeader("name", "label");
            // The second argument is the key set by the loop above, which is why folderType is
            // added before the table is built.
            tableGenerator.addHeader("type", "folderType");
            return tableGenerator.generateTable(jsonArray);
        }
        catch (CliRESTException e)
        {
            logger.debug("Unable to browse folder: " + folder, e);
            // The server's own message is shown when present, since it usually says more than the
            // exception text.
            if(StringUtils.isEmpty(e.getServerMessage()))
                errLogger.severe("Unable to browse folder: " + e.getMessage());
            else
                errLogger.severe("Unable to browse folder: " + e.getServerMessage());
            // Returning null leaves the shell with no result text, and the severe log line is the
            // only output.
            return null;
        }
        catch (Throwable e)
        {
            logger.debug("Unable to browse folder: " + folder, e);
            errLogger.severe("Unable to browse folder: " + e.getMessage());
        }
        return null;
    }

    @CliCommand(value = "folder create", help = "Create one or multiple folders in Server Explorer of Enterprise Designer")
    public String createFolder(@CliOption(key = {"", "p", "path"},mandatory = true, help = "full path of a folder in Server Explorer of Enterprise Designer")
                               String folder) {

        try
        {
            RESTConnection connection = context.getConnection();
            String dir = folder;
            String url = FOLDER_SERVICE_URL;
            if (!StringUtils.isEmpty(dir)) {
                // Unlike browse, a lone "/" is stripped here too, so "/" leaves the URL at the
                // base address.
                dir = dir.replaceAll("^/+", "");
                if(!StringUtils.isEmpty(dir))
                    url = FOLDER_SERVICE_URL + "/" + URLEncoder.encode(dir, "UTF-8");
            }
            // The body is empty; the encoded path alone names the folder to create.
            connection.post(url, "", MediaType.TEXT_PLAIN_TYPE, MediaType.TEXT_PLAIN_TYPE);
            return "Folder [" + folder + "] created";
        }
        catch (CliRESTException e)
        {
            // A 409 Conflict is reported as an existing folder and logged without a stack trace,
            // while other statuses go through the generic message.
            if(e.getStatus().equals(Response.Status.CONFLICT))
            {
                logger.debug("Folder already exists: " + folder);
                errLogger.severe("Folder already exists: " + folder);
            }
            else
            {
                logger.debug("Unable to create folder: " + folder, e);
                if(StringUtils.isEmpty(e.getServerMessage()))
                    errLogger.severe("Unable to create folder: " + e.getMessage());
                else
                    errLogger.severe("Unable to create folder: " + e.getServerMessage());
            }
            return null;
        }
        catch (Throwable e)
        {
            logger.debug("Unable to create folder: " + folder, e);
            errLogger.severe("Unable to create folder: " + e.getMessage());
        }
        return null;
    }

    @CliCommand(value = "folder move", help = "Move a folder to a different parent folder")
    public String moveFolder(@CliOption(key = {"", "p", "path"},mandatory = true, help = "full path of a folder in Server Explorer of Enterprise Designer")
                                 String folder,
                                 @CliOption(key = {"t", "target"},mandatory = true, help = "full path of a folder in Server Explorer of Enterprise Designer")
                                 String targetFolder) {
        try
        {
            RESTConnection connection = context.getConnection();
            String dir = folder;
            String target = targetFolder;
            String url = FOLDER_SERVICE_URL;
            if (!StringUtils.isEmpty(dir))
            {
                // The source must name something below the root; "/" or "///" strips to empty and
                // is refused before any request is sent.
                dir = dir.replaceAll("^/+", "");
                if(StringUtils.isEmpty(dir))
                {
                    errLogger.severe("source folder cannot be empty");
                    return null;
                }
                url = FOLDER_SERVICE_URL + "/" + URLEncoder.encode(dir, "UTF-8");
            }

            if (!StringUtils.isEmpty(target))
            {
                // As in browse, a lone "/" target is kept, so moving to the root encodes as "%2F".
                // For example, "-p /A/B -t /" posts to base + "/A%2FB/%2F".
                if (!"/".equals(target))
                    target = target.replaceAll("^/+", "");
                // Reached only when the target was several slashes, such as "//", which strip to
                // empty.
                if(StringUtils.isEmpty(target))
                {
                    errLogger.severe("target folder cannot be empty");
                    return null;
                }
                url += "/"+ URLEncoder.encode(target, "UTF-8");
            }
            connection.post(url, "", MediaType.TEXT_PLAIN_TYPE, MediaType.TEXT_PLAIN_TYPE);
            // The message echoes the inputs as typed, not the normalized paths.
            return "Folder [" + folder + "] moved to [" + targetFolder + "]";
        }
        catch (CliRESTException e)
        {
            logger.debug("Unable to move folder: " + folder, e);
            if(StringUtils.isEmpty(e.getServerMessage()))
                errLogger.severe("Unable to move folder: " + e.getMessage());
            else
                errLogger.severe("Unable to move folder: " + e.getServerMessage());
            return null;
        }
        catch (Throwable e)
        {
            logger.debug("Unable to move folder: " + folder, e);
            errLogger.severe("Unable to move folder: " + e.getMessage());
        }
        return null;
    }

    @CliCommand(value = "folder rename", help = "Rename a folder in Server Explorer of Enterprise Designer")
    public String renameFolder(@CliOption(key = {"", "p", "path"},mandatory = true, help = "full path of a folder in Server Explorer of Enterprise Designer")
                               String folder,
                               @CliOption(key = {"n", "name"},mandatory = true, help = "new folder name")
                               String name)
    {
        try
        {
            RESTConnection connection = context.getConnection();
            String dir = folder;
            String url = FOLDER_SERVICE_URL;

            // The new name is checked before the path is used, so "a:b" is refused with no request
            // made. A null name skips this check and is passed to put as is.
            if(name != null && containsChar(name, invalidFolderNameChar)) {
                errLogger.severe(String.format("Folder name cannot contain any of the following characters [%s]", invalidFolderNameChar));
                return null;
            }

            if (!StringUtils.isEmpty(dir)) {
                dir = dir.replaceAll("^/+", "");
                if(!StringUtils.isEmpty(dir))
                    url = FOLDER_SERVICE_URL + "/" + URLEncoder.encode(dir, "UTF-8");
            }
            // The new name goes as the plain-text body of a PUT to the folder's own URL.
            connection.put(url, name, MediaType.TEXT_PLAIN_TYPE, MediaType.TEXT_PLAIN_TYPE);
            return "Folder [" + folder + "] renamed.";
        }
        catch (CliRESTException e)
        {
            logger.debug("Unable to rename folder: " + folder, e);
            if(StringUtils.isEmpty(e.getServerMessage()))
                errLogger.severe("Unable to rename folder: " + e.getMessage());
            else
                errLogger.severe("Unable to rename folder: " + e.getServerMessage());
            return null;
        }
        catch (Throwable e)
        {
            logger.debug("Unable to rename folder " + folder, e);
            errLogger.severe("Unable to rename folder: " + e.getMessage());
        }
        return null;
    }

    @CliCommand(value = "folder delete", help = "Delete a folder in Server Explorer of Enterprise Designer")
    public String deleteFolder(@CliOption(key = {"", "p", "path"},mandatory = true, help = "full path of a folder in Server Explorer of Enterprise Designer")
                               String folder,
                               @CliOption(key = {"r", "recursive"}, mandatory = false, unspecifiedDefaultValue = "false",
                                          help = "whether to delete the folder if it is non-empty")
                               boolean recursive)
    {
        try
        {
            RESTConnection connection = context.getConnection();
            String dir = folder;
            String url = FOLDER_SERVICE_URL;
            if (!StringUtils.isEmpty(dir)) {
                dir = dir.replaceAll("^/+", "");
                if(!StringUtils.isEmpty(dir))
                    url = FOLDER_SERVICE_URL + "/" + URLEncoder.encode(dir, "UTF-8") + "/" + recursive;
            }
            connection.delete(url);
            return "Folder [" + folder + "] deleted.";
        }
        catch (CliRESTException e)
        {
            logger.debug("Unable to delete folder: " + folder, e);
            if(StringUtils.isEmpty(e.getServerMessage()))
                errLogger.severe("Unable to delete folder: " + e.getMessage());
            else
                errLogger.severe("Unable to delete folder: " + e.getServerMessage());
            return null;
        }
        catch (Throwable e)
        {
            logger.debug("Unable to delete folder: " + folder, e);
            errLogger.severe("Unable to delete folder: " + e.getMessage());
        }
        return null;
    }

    /**
     * Scans input one character at a time and returns at the first one found in targetChars. Null
     * or empty input yields false, and the cost grows with the length of input times the length of
     * targetChars.
     */
    private boolean containsChar(String input, String targetChars) {

        if(input == null || input.length() == 0)
            return false;

        for(int i=0; i<input.length(); i++)
        {
            if(targetChars.contains(String.valueOf(input.charAt(i))))
                return true;
        }

        return false;
    }
}
