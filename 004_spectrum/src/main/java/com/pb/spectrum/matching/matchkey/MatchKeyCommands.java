package com.pb.spectrum.matching.matchkey;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.prepare.RuleType;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.shell.support.util.FileUtils;
import org.springframework.stereotype.Component;

/**
 * Command line commands to perform actions on Spectrum match keys.
 * <p/>
 * A match key is a set of matching rules that dictates how duplicate records are
 * identified.  Match keys make up part of a prepare configuration.
 */
@Component
public class MatchKeyCommands implements CommandMarker
{
    /**
     * The logger is named after the runtime class, so log lines from a subclass carry that
     * subclass's name.
     */
    private Logger logger = Logger.getLogger(this.getClass().getName());
    private CliContext context;
    /**
     * Deletion uses this integration endpoint rather than SERVICE_URL. The rule type and the name
     * are appended as further path segments.
     */
    public static final String PREPARE_SERVICE_URL = "/managers/CDQConfiguration/integration";

    /**
     * Spring injects the context through this setter. Every command dereferences it, so it must be
     * set before any command runs.
     */
    @Autowired
    public void setContext(CliContext context)
    {
        this.context = context;
    }

    /**
     * Lists all match keys on the server.
     * 
     * @return A tabular list of the names of all the match keys.
     */
    @CliCommand(value = "matchkey list", help = "List all match keys")
    public String listMatchKeys()
    {
        // Any failure, including a response body that is not a JSON array, is logged and turned
        // into a null result. Null is the only failure signal returned to the shell.
        try
        {
            RESTConnection connection = context.getConnection();

            String matchKeyString = connection.get(MatchKeyConstant.SERVICE_URL, MediaType.APPLICATION_JSON_TYPE);

            //build the list of known match keys
            JSONArray jsonArray = new JSONArray(matchKeyString);

            // An empty array gives a readable message instead of a table with only a header row.
            if(jsonArray.length() == 0) return MatchKeyConstant.NO_MATCH_KEY_IN_REPOSITORY;

            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();

            // The header label and the JSON key are both "name", so the table shows one column
            // taken from each element's "name" property.
            tableGenerator.addHeader(MatchKeyConstant.NAME, MatchKeyConstant.NAME);

            return tableGenerator.generateTable(jsonArray);
        }
        catch (Throwable e)
        {
            logger.severe("Unable to list matchkeys : " + e.getMessage()
            );
            return null;
        }
    }

    /**
     * Exports a match key and stores it in a specified directory.
     * 
     * @param matchKeyName The name of the match key to export.
     * @param outputDirectory The directory where the match key is to be exported to.
     *        If not specified then the current directory is assumed.
     * @return A success message, or null on failure.
     */
    @CliCommand(value = "matchkey export", help = "Export match key")
    public String exportMatchKey(@CliOption(key = {"", "m", "matchKeyName"}, mandatory = true, help = "Name of match key to export") String matchKeyName, @CliOption(key = {"o", "directory"}, help = "Output directory", unspecifiedDefaultValue = ".") String outputDirectory)
    {
        try
        {
            RESTConnection connection = context.getConnection();

            // The name is put into the export URL as given, with no encoding. For example,
            // "Customer" becomes "/managers/CDQConfiguration/matchkeysV2/export/Customer".
            String matchKey = connection.get(String.format(MatchKeyConstant.SERVICE_URL_EXPORT_MATCH_KEY, matchKeyName), MediaType.APPLICATION_JSON_TYPE);

            // Ensure the directory/directories exist
            Files.createDirectories(Paths.get(outputDirectory));

            // The file is the match key name plus ".json" inside outputDirectory, for example
            // "./Customer.json". FileWriter replaces an existing file of that name and uses the
            // platform default charset. Try-with-resources closes the writer even if the write
            // throws.
            try (Writer writer = new BufferedWriter(new FileWriter(new File(outputDirectory, matchKeyName + MatchKeyConstant.JSON_FORMAT))))
            {
                writer.write(matchKey);
            }

            return String.format(MatchKeyConstant.EXPORT_MATCH_KEY_COMPLETED, matchKeyName);
        }
        catch (CliRESTException e)
        {
            // Only UNAUTHORIZED and NOT_FOUND get their own messages. Any other status logs the
            // generic failure text with the server's message, and every branch falls through to
            // return null.
            if (e.getStatus().equals(Response.Status.UNAUTHORIZED))
            {
                logger.severe(MatchKeyConstant.EXPORT_MATCH_KEY_UNAUTHORIZED);
            }
            else if (e.getStatus().equals(Response.Status.NOT_FOUND))
            {
                logger.severe(String.format(MatchKeyConstant.MATCH_KEY_NOT_FOUND, matchKeyName));
            }
            else
            {
                logger.severe(String.format(MatchKeyConstant.EXPORT_MATCH_KEY_FAILED, matchKeyName) + " : " + e.getMessage());
            }

            return null;
        }
        catch (Throwable e)
        {
            // EXPORT_MATCH_KEY_FAILED already ends with ":", so the exception message is appended
            // straight after it.
            logger.severe(String.format(MatchKeyConstant.EXPORT_MATCH_KEY_FAILED, matchKeyName) + e.getMessage());
            return null;
        }
    }

    /**
     * Imports a match key from the specified file location.
     * <p/>
     * Match keys stored on the server are uniquely identified by their name.  This is also the name of the file when
     * the match key is exported from the server.  When importing match keys, if a match key already exists in the
     * repository then by default this existing match key will be replaced.  The updateIfExists parameter will change
     * this behaviour so the existing match key is not replaced.
     * 
     * @param file               The file containing the match key to be imported.
     * @param updateIfExists     A flag (default behaviour = true) to indicate if an existing match key file
     *                           on the server should be updated with the given match key if it exists.
     * @return A success message, or null on failure.
     * @see MatchKeyCommands#exportMatchKey(String, String)
     */
    @CliCommand(value = "matchkey import" , help = "Import match key")
    public String importMatchKey(@CliOption(key = {"", "f", "file"}, mandatory = true, help = "Match key file") String file,
                                 @CliOption(key = {"u", "updateIfExists"}, help = "Update if exists", unspecifiedDefaultValue = "true") boolean updateIfExists)
    {
        try
        {
            RESTConnection connection = context.getConnection();
            File matchKeyFile = new File(file);

            // The connection is obtained before this check, so a connection failure is reported
            // even when the file is missing. A missing file gets its own message instead of a
            // generic read failure.
            if (!matchKeyFile.exists())
            {
                logger.severe("Match key file does not exist: " + matchKeyFile.getAbsoluteFile());
                return null;
            }

            // The whole file is read into memory and sent unchanged. Its content is not checked on
            // this side.
            String contents = FileUtils.read(matchKeyFile);

            // The flag becomes the last path segment as "true" or "false", for example
            // ".../matchkeysV2/false". The request is a PUT that sends and accepts JSON.
            connection.put(MatchKeyConstant.SERVICE_URL + "/" + updateIfExists, contents, MediaType.APPLICATION_JSON_TYPE, MediaType.APPLICATION_JSON_TYPE);

            return String.format(MatchKeyConstant.IMPORT_MATCH_KEY_COMPLETED, file);
        }
        catch (CliRESTException e)
        {
            // CONFLICT is reported as a duplicate match key. Every branch returns null so the
            // shell treats the import as failed.
            if (e.getStatus().equals(Response.Status.UNAUTHORIZED))
            {
                logger.severe(MatchKeyConstant.IMPORT_MATCH_KEY_UNAUTHORIZED);
                return null;
            }
            else if(e.getStatus().equals(Response.Status.CONFLICT))
            {
                logger.severe(MatchKeyConstant.IMPORT_MATCH_KEY_DUPLICATE + file);
                return null;
            }
            else
            {
                logger.severe(MatchKeyConstant.IMPORT_MATCH_KEY_FAILED + file + " : " + e.getMessage());
                return null;
            }
        }
        catch (Throwable e)
        {
            logger.severe(MatchKeyConstant.IMPORT_MATCH_KEY_FAILED + file + " : " + e.getMessage());
            return null;
        }
    }

    /**
     * Delete a match key.
     * 
     * @param matchKeyName The name of the match key to be deleted.
     * @return A success message, or null on failure.
     */
    @CliCommand(value = "matchkey delete", help = "Delete match key")
    public String deleteMatchKey(@CliOption(key = {"", "d", "matchKeyName"}, mandatory = true, help = "Match key name") String matchKeyName)
    {

        try
        {
            RESTConnection connection = context.getConnection();

            // Enum name() yields the constant name, so deleting "Customer" calls
            // "/managers/CDQConfiguration/integration/MATCH_KEY/Customer".
            connection.delete(PREPARE_SERVICE_URL + "/" +RuleType.MATCH_KEY.name() + "/" + matchKeyName);

            return String.format(MatchKeyConstant.DELETE_MATCH_KEY_COMPLETED, matchKeyName);
        }
        catch (CliRESTException e)
        {
            // The match key commands test UNAUTHORIZED for permission failures. The match rule
            // delete tests FORBIDDEN instead.
            if (e.getStatus().equals(Response.Status.UNAUTHORIZED))
            {
                logger.severe(String.format(MatchKeyConstant.DELETE_MATCH_KEY_UNAUTHORIZED, matchKeyName) + " : " + e.getMessage());
            }
            else if (e.getStatus().equals(Response.Status.NOT_FOUND))
            {
                logger.severe(String.format(MatchKeyConstant.MATCH_KEY_NOT_FOUND, matchKeyName));
            }
            else
            {
                logger.severe(String.format(MatchKeyConstant.DELETE_MATCH_KEY_FAILED, matchKeyName) + " : " + e.getMessage());
            }

            return null;
        }
        catch (Throwable e)
        {
            // DELETE_MATCH_KEY_FAILED ends with a space after the name, so the exception message
            // follows it directly.
            logger.severe(String.format(MatchKeyConstant.DELETE_MATCH_KEY_FAILED, matchKeyName) + e.getMessage());
            return null;
        }
    }


}
