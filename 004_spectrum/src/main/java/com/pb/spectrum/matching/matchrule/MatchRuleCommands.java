package com.pb.spectrum.matching.matchrule;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.prepare.RuleType;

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
 * Command line commands to perform actions on Spectrum match rules.
 * 
 * A match rule is a rule that dictates how duplicate records are
 * identified.  Match rules make up part of a prepare configuration.
 */
@Component
public class MatchRuleCommands implements CommandMarker {
    /**
     * This logger is package-private and named after the runtime class.
     */
    Logger logger = Logger.getLogger(this.getClass().getName());
    // Absolute paths
    private static final String MATCHRULE_SERVICE_URL = "/managers/CDQConfiguration/matchrules";
    /**
     * Deletion goes through the integration endpoint with the MATCHING rule type, not through
     * MATCHRULE_SERVICE_URL.
     */
    private static final String PREPARE_SERVICE_URL = "/managers/CDQConfiguration/integration";
    
    private CliContext context;
    
    /**
     * The context is injected by Spring and must be set before any command uses it.
     */
    @Autowired
    public void setContext(CliContext context) {
        this.context = context;
    }
    
    /**
     * Lists all match rules on the server.
     *
     * @return A tabular list of the names and read only values of all the match rules.
     */
    @CliCommand(value = "matchrule list", help = "List all matchrules")
    public String listMatchRules() {
        // All failures, including a non-array response, are logged and returned as null.
        try {
            RESTConnection connection = context.getConnection();
            
            String matchRuleJSONstr = connection.get(MATCHRULE_SERVICE_URL, MediaType.APPLICATION_JSON_TYPE);
            
            // Build the list of known match rules
            JSONArray jsonArray = new JSONArray(matchRuleJSONstr);
            
            // An empty array yields a message rather than an empty table.
            if (jsonArray.length() == 0)
                return "No user configured match rules found";
            
            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            tableGenerator.addHeader("name", "name");
            // The label shown differs from the JSON key that is read, so this column prints each
            // element's "readOnly" property.
            tableGenerator.addHeader("read only", "readOnly");
            
            return tableGenerator.generateTable(jsonArray);
        } catch (Throwable e) {
            logger.severe("Unable to list matchrules : " + e.getMessage());
            return null;
        }
    }
    
    /**
     * Exports a match rule and stores it in a specified directory.
     *
     * @param matchRuleName The name of the match rule to export.
     * @param outputDirectory The directory where the match rule is to be exported to.
     *            If not specified then the current directory is assumed.
     * @return A success message, or null on failure.
     */
    @CliCommand(value = "matchrule export", help = "Export match rule")
    public String exportMatchRule(
    		@CliOption(key = {"", "m", "matchRuleName" }, mandatory = true, help = "Name of match rule to export") String matchRuleName,
            @CliOption(key = { "o", "directory" }, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".") String outputDirectory, 
            @CliOption(key = { "j", "exportAsJson" }, mandatory = false, help = "Export rule as JSON", unspecifiedDefaultValue = "false", specifiedDefaultValue = "true") boolean exportAsJson) {
        
        try {
            RESTConnection connection = context.getConnection();
            
            // Build the service URL
            String serviceURL = MATCHRULE_SERVICE_URL + "/" + matchRuleName;
            // By default the rule is fetched from ".../matchrules/<name>/export" as XML and saved
            // with the ".mr" suffix. With exportAsJson it comes from ".../<name>/json" as JSON and
            // is saved as ".json".
            String outputFormat = ".mr";
            // Handle any additional elements on the URL
			if (exportAsJson) {
				serviceURL += "/json";
				outputFormat = ".json";
			}
			else
				serviceURL += "/export";
            
            // The accepted media type must match the chosen suffix. Despite its name, this
            // variable holds JSON when exportAsJson is set.
            String matchRuleXML = connection.get(serviceURL, exportAsJson ? MediaType.APPLICATION_JSON_TYPE : MediaType.APPLICATION_XML_TYPE);
            
            File outputDir = new File(outputDirectory);
            
            // The result of mkdirs is not checked. If the directory cannot be created, opening the
            // file below throws, and the generic handler logs it.
            if (!outputDir.exists())
                outputDir.mkdirs();
            
            File matchRuleFile = new File(outputDirectory, matchRuleName + outputFormat);
            
            // FileWriter replaces any existing file of the same name and uses the platform default
            // charset.
            Writer writer = new BufferedWriter(new FileWriter(matchRuleFile));
            writer.write(matchRuleXML);
            writer.close();
            
            return "Match rule exported [" + matchRuleName + "]";
        } catch (CliRESTException e) {
            // Status codes are compared as numbers. Only NOT_FOUND gets its own message; every
            // other status uses the generic export failure text.
            if (e.getStatus().getStatusCode() == Response.Status.NOT_FOUND.getStatusCode()) {
                logger.severe("Unable to find match rule [" + matchRuleName + "]");
                return null;
            }
            
            logger.severe("Unable to export match rule [" + matchRuleName + "] :" + e.getMessage());
            return null;
        } catch (Throwable e) {
            logger.severe("Unable to export match rule [" + matchRuleName + "] :" + e.getMessage());
            return null;
        }
    }
    
    /**
     * Imports a match rule from the specified file location.
     * 
     * Match rules stored on the server are uniquely identified by their name.
     * This is also the name of the file when
     * the match rule is exported from the server. When importing match rules,
     * if a match rule already exists in the
     * repository then by default this existing match rule will be replaced.
     * The updateIfExists parameter will change
     * this behaviour so the existing match rule is not replaced.
     *
     * @param file The file containing the match rule to be imported.
     * @param updateIfExists A flag (default behaviour = true) to indicate if an existing match rule
     *            on the server should be updated with the given match rule if it exists.
     * @return A success message, or null on failure.
     * @see MatchRuleCommands#exportMatchRule(String, String, boolean)
     */
    @CliCommand(value = "matchrule import", help = "Import match rule")
    public String importMatchRule(@CliOption(key = { "", "f", "file" }, mandatory = true, help = "Match rule file") String file, 
    		@CliOption(key = { "u", "updateIfExists" }, mandatory = false, help = "Update if exists", unspecifiedDefaultValue = "true") boolean updateIfExists) {
        
        try {
            RESTConnection connection = context.getConnection();
            File matchRuleFile = new File(file);
            
            if (!matchRuleFile.exists()) {
                logger.severe("Match rule file does not exist: " + matchRuleFile.getAbsoluteFile());
                return null;
            }
            
            String contents = FileUtils.read(matchRuleFile);
            
            // This is a POST with an XML content type and a text/plain accept type. The flag is
            // appended as "true" or "false", for example ".../matchrules/true".
            connection.post(MATCHRULE_SERVICE_URL + "/" + updateIfExists, contents, MediaType.APPLICATION_XML_TYPE, MediaType.TEXT_PLAIN_TYPE);
            
            return "Match rule imported [" + file + "]";
        } catch (CliRESTException e) {
            // CONFLICT is reported as an existing rule. All other statuses share the generic
            // import message.
            if (e.getStatus().equals(Response.Status.CONFLICT)) {
                logger.severe("Match rule already exists:  :" + file);
                return null;
            }
            
            logger.severe("Unable to import match rule: " + file + " :" + e.getMessage());
            return null;
        } catch (Throwable e) {
            logger.severe("Unable to import match rule: " + file + " :" + e.getMessage());
            return null;
        }
    }
    
    /**
     * Delete a match rule.
     * @param matchRuleName The name of the match rule to be deleted.
     * @return A success message, or null on failure.
     */
    @CliCommand(value = "matchrule delete", help = "Delete match rule")
    public String deleteMatchRule(@CliOption(key = { "", "d", "matchRuleName" }, mandatory = true, help = "Match rule name") String matchRuleName) {
        try {
            RESTConnection connection = context.getConnection();
            
            // Enum name() gives the constant name, so deleting "Addr" calls
            // "/managers/CDQConfiguration/integration/MATCHING/Addr".
            connection.delete(PREPARE_SERVICE_URL + "/" + RuleType.MATCHING.name() + "/" + matchRuleName);
            
            return "Match rule deleted [" + matchRuleName + "]";
        } catch (CliRESTException e) {
            // A permission failure is recognised here by FORBIDDEN, not UNAUTHORIZED. The
            // NOT_FOUND and other branches include the server message.
            if (e.getStatus().equals(Response.Status.FORBIDDEN))
                logger.severe("User not authorized to delete match rule [" + matchRuleName + "] : " + e.getMessage());
            else if (e.getStatus().equals(Response.Status.NOT_FOUND))
                logger.severe("Match rule [" + matchRuleName + "] not found. " + e.getMessage());
            else
                logger.severe("Unable to delete match rule [" + matchRuleName + "] : " + e.getMessage());
            return null;
        } catch (Throwable e) {
            logger.severe("Unable to delete match rule: " + matchRuleName + " :" + e.getMessage());
            return null;
        }
    }
}
