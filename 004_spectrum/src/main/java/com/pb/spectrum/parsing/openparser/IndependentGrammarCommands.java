/*
 * Shell commands that list, export and import open parser independent grammars through the CDQ
 * configuration REST service. Spring injects a CliContext through the setter, and each command
 * gets a RESTConnection from it on every call, so no connection is kept between commands. Listing
 * turns the returned JSON array into an ASCII table, export writes the fetched JSON to a file
 * named after the grammar, and import posts a file's contents unchanged. Failures are logged at
 * severe level, and many failure paths return null rather than a message.
 */
package com.pb.spectrum.parsing.openparser;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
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
 * Interacts with CDQManager and provides list, export and import
 * functionality of independent grammar.
 */
@Component
public class IndependentGrammarCommands implements CommandMarker {
    /**
     * Logger named after the runtime class; error reports in this class all use its severe level.
     */
    Logger logger = Logger.getLogger(getClass().getName());

    /**
     * Base path of the grammar REST resources; each command appends its own sub-path, such as
     * /grammars or /grammarsbyname/<name>.
     */
    private static final String OPENPARSER_SERVICE_URL = "/managers/CDQConfiguration/openparser/independentgrammar";
    
    /**
     * CliContext injected through the setter.
     */
    private CliContext context;

    /**
     * Get CliContext injected
     * 
     * @param context
     */
    @Autowired
    public void setContext(CliContext context) {
        // Must run before any command is invoked, because every command dereferences context
        // without a null check.
        this.context = context;
    }

    /**
     * to list the grammars
     * 
     * @return table of grammars
     */

    @CliCommand(value = "openparser independentgrammar list", help = "List all open parser independent grammars")
    public String listGrammars() {
        // The try also covers getConnection, so a failure to obtain a connection is logged by the
        // Throwable handler below.
        try {
            RESTConnection connection = context.getConnection();

            String JSONstr = connection.get(OPENPARSER_SERVICE_URL + "/grammars", MediaType.APPLICATION_JSON_TYPE);

            // The service answers with a JSON array; an empty array gives a message instead of a
            // table with only headers.
            JSONArray jsonArray = new JSONArray(JSONstr);
            if (jsonArray.length() == 0) {
                return "No independent grammars found";
            }
            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();

            // Each header pairs a column title with the JSON key read from every array element, so
            // the read only column shows each grammar's readOnly field.
            tableGenerator.addHeader("name", "name");
            tableGenerator.addHeader("description", "description");
            tableGenerator.addHeader("read only", "readOnly");

            return tableGenerator.generateTable(jsonArray);

        } catch (CliRESTException e) {
            // Only a 403 is reported as denied and gives null; every other REST error status is
            // shown to the user as no user configured grammar found.
            if (e.getStatus().equals(Response.Status.FORBIDDEN)) {
                logger.severe("Open parser independent grammar access is denied.");
                return null;
            }
            return "No user configured independent grammar found";
        } catch (Throwable e) {
            logger.severe("Unable to list open parser independent grammar: " + e.getMessage());
            return null;
        }
    }

    /**
     * 
     * export a grammar
     * 
     * @return json file of grammars
     */

    @CliCommand(value = "openparser independentgrammar export", help = "Export open parser independent grammar")
    public String exportGrammar(
            @CliOption(key = { "", "g", "grammar name" }, mandatory = true, help = "Name of open parser independent grammar to export") final String grammarName,
            @CliOption(key = { "o", "directory" }, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".") final String outputDirectory) {
        // The grammar name goes into the URL path as typed, and the same name forms the output
        // file name.
        try {
            RESTConnection connection = context.getConnection();

            String serviceURL = OPENPARSER_SERVICE_URL + "/grammarsbyname/" + grammarName;
            String grammar = connection.get(serviceURL, MediaType.APPLICATION_JSON_TYPE);
            // The directory is created together with any missing parents; with the default '.', it
            // already exists and nothing is created.
            File outputDir = new File(outputDirectory);
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }

            // For grammar Names and the default directory, the JSON is written to ./Names.json,
            // replacing any existing file because FileWriter truncates it.
            File matchRuleFile = new File(outputDirectory, grammarName + ".json");
            Writer writer = new BufferedWriter(new FileWriter(matchRuleFile));
            writer.write(grammar);
            writer.close();

            return "Open parser independent grammar exported : [" + grammarName + "]";
        } catch (CliRESTException e) {
            // A 404 is matched by numeric status code; a 403 is logged and then falls through to
            // the shared null return, and other statuses return null with no log entry.
            if (e.getStatus().getStatusCode() == Response.Status.NOT_FOUND.getStatusCode()) {
                logger.severe("Unable to find open parser independent grammar with name : [" + grammarName + "]");
                return null;
            }
            if (e.getStatus().equals(Response.Status.FORBIDDEN)) {
                logger.severe("Open parser independent grammar access is denied.");
            }
            return null;
        } catch (Throwable e) {
            logger.severe("Unable to export open parser independent grammar [" + grammarName + "]: " + e.getMessage());
            return null;
        }
    }

    /**
     * 
     * import a file
     * 
     * @return success messages
     */

    @CliCommand(value = "openparser independentgrammar import", help = "Import open parser independent grammar")
    public String importGrammar(
            @CliOption(key = { "", "f", "file" }, mandatory = true, help = "independent grammar file") final String file) {
        // A missing file is returned as a message with its absolute path, before anything is read
        // or posted; the connection has already been obtained at this point.
        try {
            RESTConnection connection = context.getConnection();

            File grammarFile = new File(file);
            if (!grammarFile.exists()) {
                return "Independent grammar file does not exist: " + grammarFile.getAbsoluteFile();
            }

            String contents = FileUtils.read(grammarFile);

            // The file contents are posted unchanged as JSON, with no local parsing or validation.
            connection.post(OPENPARSER_SERVICE_URL + "/importUpdateGrammars", contents, MediaType.APPLICATION_JSON_TYPE,
                    MediaType.APPLICATION_JSON_TYPE);
            return "Independent grammar imported [" + file + "]";

        } catch (CliRESTException e) {
            // A 409 or 400 is logged and returns null, while a 403 is both logged and returned as
            // the command's output; any other status is logged with the exception message.
            if (e.getStatus().equals(Response.Status.CONFLICT)) {
                logger.severe("Independent grammar already exists: " + file);
                return null;
            }
            if (e.getStatus().equals(Response.Status.BAD_REQUEST)) {
                logger.severe("Independent grammar name and grammar required: " + file);
                return null;
            }
            if (e.getStatus().equals(Response.Status.FORBIDDEN)) {
                logger.severe("Open parser independent grammar access is denied.");
                return "Open parser independent grammar access is denied.";
            }

            logger.severe("Unable to import independent grammar: " + file + ": " + e.getMessage());
            return null;
        } catch (Throwable e) {
            logger.severe("Unable to import independent grammar: " + file + ": " + e.getMessage());
            return null;
        }
    }

}
