/*
 * Shell commands that list, export and import transliterator rules through the CDQ configuration
 * REST service. Each command takes a RESTConnection from the injected CliContext when it runs and
 * exchanges JSON with the service. Depending on the command, it prints a table, writes a .json
 * file named after the rule, or posts a file's contents. REST failures are sorted by HTTP status
 * into log messages, and most failing paths return null.
 */
package com.pb.spectrum.transliterator;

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
 * Interacts with CDQManager and provides list ,import and export functionality
 * of transliterator rules.
 */
@Component
public class TransliteratorCommands implements CommandMarker {
	/**
	 * Logger named after the runtime class; error reports go through its severe level.
	 */
	Logger logger = Logger.getLogger(getClass().getName());

	/**
	 * Base path to which the commands append /rules, /rulesbyname/<name> and /importUpdateRules.
	 */
	private static final String SERVICE_URL = "/managers/CDQConfiguration/transliterator/";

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
	 * to list rule
	 * 
	 * @return table of rules
	 */

	@CliCommand(value = "transliteratorrule list", help = "List all transliterator rules")
	public String listRules() {
		// The try also covers getConnection, so a connection failure is logged by the Throwable
		// handler.
		try {
			RESTConnection connection = context.getConnection();

			String jsonStr = connection.get(SERVICE_URL + "/rules", MediaType.APPLICATION_JSON_TYPE);

			// An empty JSON array gives a message instead of a table with only headers.
			JSONArray jsonArray = new JSONArray(jsonStr);
			if (jsonArray.length() == 0) {
				return "No transliterator rule found";
			}
			ASCIITableGenerator tableGenerator = new ASCIITableGenerator();

			// There are five columns, and each reads the named JSON key from every rule object;
			// for example, the accent marks column shows removeAccentMarksFlag.
			tableGenerator.addHeader("name", "name");
			tableGenerator.addHeader("default Transliterator ID ", "defaultTransliteratorID");
			tableGenerator.addHeader("transliterate Input Fields", "transliterateInputFields");
			tableGenerator.addHeader("remove Accent Marks Flag", "removeAccentMarksFlag");
			tableGenerator.addHeader("read Only", "readOnly");

			return tableGenerator.generateTable(jsonArray);

		} catch (CliRESTException e) {
			// Only a 403 is logged and gives null; every other REST error status is reported to
			// the user as no user defined rule found.
			if (e.getStatus().equals(Response.Status.FORBIDDEN)) {
				logger.severe("Transliterator rules access is denied.");
				return null;
			}
			return "No User defined transliterator rule found";
		} catch (Throwable e) {
			logger.severe("Unable to list transliterator rules: " + e.getMessage());
			return null;
		}
	}

	/**
	 * 
	 * export a rule
	 * 
	 * @return json file of rule
	 */

	@CliCommand(value = "transliteratorrule export", help = "Export transliterator rule")
	public String exportRule(
			@CliOption(key = { "", "r", "rulename" }, mandatory = true, help = "Name of transliterator rule to export") final String ruleName,
			@CliOption(key = { "o", "directory" }, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".") final String outputDirectory) {
		try {
			RESTConnection connection = context.getConnection();

			// The rule name is used unchanged both in the URL and in the file name: rule Latin
			// with the default directory '.' is fetched from rulesbyname/Latin and written to
			// ./Latin.json, overwriting any existing file.
			String serviceURL = SERVICE_URL + "/rulesbyname/" + ruleName;
			String rule = connection.get(serviceURL, MediaType.APPLICATION_JSON_TYPE);
			File outputDir = new File(outputDirectory);
			// The directory is created together with any missing parents; with the default '.',
			// nothing is created.
			if (!outputDir.exists()) {
				outputDir.mkdirs();
			}

			File ruleFile = new File(outputDirectory, ruleName + ".json");
			Writer writer = new BufferedWriter(new FileWriter(ruleFile));
			writer.write(rule);
			writer.close();

			return "transliterator rule exported : [" + ruleName + "]";
		} catch (CliRESTException e) {
			// A 404 is matched by numeric status code; a 403 is logged and then falls through to
			// the shared null return, and other statuses return null without logging.
			if (e.getStatus().getStatusCode() == Response.Status.NOT_FOUND.getStatusCode()) {
				logger.severe("Unable to find transliterator rule with name : [" + ruleName + "]");
				return null;
			}
			if (e.getStatus().equals(Response.Status.FORBIDDEN)) {
				logger.severe("Transliterator rule access is denied.");
			}
			return null;
		} catch (Throwable e) {
			logger.severe("Unable to export transliterator rule [" + ruleName + "]: " + e.getMessage());
			return null;
		}
	}

	/**
	 * 
	 * import a file
	 * 
	 * @return success messages
	 */

	@CliCommand(value = "transliteratorrule import", help = "Import transliterator rule")
	public String importRule(
			@CliOption(key = { "", "f", "file" }, mandatory = true, help = "transliterator rule file") final String file) {
		try {
			RESTConnection connection = context.getConnection();

			// A missing file is returned as a message with its absolute path, before anything is
			// read or posted.
			File ruleFile = new File(file);
			if (!ruleFile.exists()) {
				return "Transliterator rule file does not exist: " + ruleFile.getAbsoluteFile();
			}

			String contents = FileUtils.read(ruleFile);

			// The file contents are posted unchanged as JSON, with no local parsing.
			connection.post(SERVICE_URL + "/importUpdateRules", contents, MediaType.APPLICATION_JSON_TYPE,
					MediaType.APPLICATION_JSON_TYPE);
			return "Transliterator rule imported [" + file + "]";

		} catch (CliRESTException e) {
			// A 409, 400 or 403 is each logged with its own message and returns null; any other
			// status is logged together with the exception message.
			if (e.getStatus().equals(Response.Status.CONFLICT)) {
				logger.severe("Transliterator rule with name already exists: [" + file + "]");
				return null;
			}
			if (e.getStatus().equals(Response.Status.BAD_REQUEST)) {
				logger.severe("Transliterator rule name and fields are required:[ " + file + "]");
				return null;
			}
			if (e.getStatus().equals(Response.Status.FORBIDDEN)) {
				logger.severe("Transliterator rule access is denied.");
				return null;
			}

			logger.severe("Unable to import transliterator rule:[ " + file + "]: " + e.getMessage());
			return null;
		} catch (Throwable e) {
			logger.severe("Unable to import transliterator rule: " + file + " : " + e.getMessage());
			return null;
		}
	}

}
