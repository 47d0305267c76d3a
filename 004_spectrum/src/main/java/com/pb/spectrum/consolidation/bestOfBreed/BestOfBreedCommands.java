/*
 * Spring Shell commands that list, export, import and delete best-of-breed rules on a server, each
 * through the RESTConnection taken from the injected CliContext. List, export and import use the
 * rules URL; delete goes through the integration URL under the CONSOLIDATION rule type. Export
 * fetches a rule and writes it with Utils.writeToFile to a file named after the rule plus the .bob
 * suffix; import reads a local file with Utils.readFile and posts its text. Every command returns
 * a message string on success and, on any failure, logs a severe message and returns null.
 * setContext must have run before any command, because each one dereferences context.
 */
package com.pb.spectrum.consolidation.bestOfBreed;

import com.pb.spectrum.Utils;
import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.prepare.RuleType;

import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

@Component
public class BestOfBreedCommands implements CommandMarker {
	Logger logger = Logger.getLogger(this.getClass().getName());
	/**
	 * Base path for listing, exporting and importing rules; export and import append a further
	 * path segment to it.
	 */
	public static final String BEST_OF_BREED_SERVICE_URL = "/managers/CDQConfiguration/bestOfBreed/rules";
	/**
	 * Base path used only by delete, which appends the rule type and the rule name.
	 */
	public static final String PREPARE_SERVICE_URL = "/managers/CDQConfiguration/integration";
	/**
	 * Suffix appended to the rule name to form the export file name.
	 */
	private static final String BEST_OF_BREED_FILE_OUTPUT_FORMAT = ".bob";
	/**
	 * Injected through setContext and read by every command to get its connection.
	 */
	private CliContext context;

	@Autowired
	public void setContext(CliContext context) {
		this.context = context;
	}

	/*
	 * List BestOfBreed Rule Command
	 * 
	 * Lists the user configured bestOfBreed rules
	 * 
	 * Syntax : bestofbreedrule list
	 */
	@CliCommand(value = "bestofbreedrule list", help = "List all Best of Breed rules")
	public String listBestOfBreedRules() {
		// The server response is parsed as a JSON array and rendered as a two-column text table;
		// any exception, including a parse error, is logged and null is returned.
		try {
			RESTConnection connection = context.getConnection();
			String bobRuleJsonStr = connection.get(BEST_OF_BREED_SERVICE_URL,
					MediaType.APPLICATION_JSON_TYPE);
			JSONArray jsonArray = new JSONArray(bobRuleJsonStr);
			// An empty array yields a readable message rather than an empty table.
			if (jsonArray.length() == 0) {
				return "No user configured best of breed rules found";
			}
			ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
			tableGenerator.addHeader("name", "name");
			tableGenerator.addHeader("read only", "readOnly");

			return tableGenerator.generateTable(jsonArray);


		} catch (Throwable e) {
			logger.severe("Unable to list Best of Breed rules : "
					+ e.getMessage());
		}
		return null;
	}


	/*
	 * Export bestOfBreed Rule 
	 * 
	 * Syntax : bestofbreedrule export --b bestOfBreedRuleName -o directory
	 *			
	 * Coniditions : 
	 *						-b bestOfBreedRuleName is required field			 
	 *						
	 */
	@CliCommand(value = "bestofbreedrule export", help = "Export Best of Breed rule")
	public String exportBestOfBreedRule(
			@CliOption(key = { "", "b", "bobRuleName" }, mandatory = true, help = "Name of Best of Breed rule to export")
			final String bobRuleName,
			@CliOption(key = { "o", "directory" }, help = "Output directory", unspecifiedDefaultValue = ".")
			final String outputDirectory) {
		try {
			RESTConnection connection = context.getConnection();	
			// The rule name becomes the last path segment: rule Dedup is fetched from
			// /managers/CDQConfiguration/bestOfBreed/rules/Dedup and, with the default directory
			// ".", written to ./Dedup.bob.
			String serviceURL = BEST_OF_BREED_SERVICE_URL + "/"
					+ bobRuleName;
			String bobRule = connection.get(serviceURL,
					MediaType.APPLICATION_JSON_TYPE);
			Utils.writeToFile(outputDirectory, bobRule, bobRuleName
					+ BEST_OF_BREED_FILE_OUTPUT_FORMAT);						
			return "Best of Breed rule exported [" + bobRuleName + "]";
		} catch (CliRESTException e) {
			// The three branches differ only in the logged text; forbidden, not found and any
			// other status all end by returning null.
			if (e.getStatus().equals(Response.Status.FORBIDDEN)) {
				logger.severe("User not authorized to export Best of Breed rule ["
						+ bobRuleName + "] : " + e.getMessage());
			} else if (e.getStatus().getStatusCode() == Response.Status.NOT_FOUND.getStatusCode()) {
				logger.severe("Best of Breed rule [" + bobRuleName
						+ "] not found. " + e.getMessage());
			} else {
				logger.severe("Unable to export Best of Breed rule [" + bobRuleName + "] :"
						+ e.getMessage());			
			}
		} catch (Throwable e) {
			logger.severe("Unable to export Best of Breed rule [" + bobRuleName + "] :"
					+ e.getMessage());
		}
		return null;
	}


	/*
	 * Import BestOfBreed rule 
	 * 
	 * Syntax :  bestofbreedrule import  f file -u either true or false
	 *			
	 *  file -- Best of Breed rule file in local system 	
	 *  
	 * Conditions:
	 * 			f file is required field         
	 *          
	 */
	@CliCommand(value = "bestofbreedrule import", help = "Import Best of Breed rule")
	public String importBestOfBreedRule(
			@CliOption(key = { "", "f", "file" }, mandatory = true, help = "Best of Breed rule file")
			final String file,

			@CliOption(key = { "u", "updateIfExists" },help = "Update if exists", unspecifiedDefaultValue = "true")
			boolean updateIfExists) {
		try {
			// Null means the file is absent, which is reported here without opening a connection.
			String ruleDefinition = Utils.readFile(file);
			if(null == ruleDefinition){
				logger.severe("Best of Breed rule file does not exist: "+file );
				return null;
			}
			RESTConnection connection = context.getConnection();		
			// The update flag is sent as a path segment, not a query parameter; with -u omitted it
			// defaults to true, giving /managers/CDQConfiguration/bestOfBreed/rules/true.
			String url = BEST_OF_BREED_SERVICE_URL + "/" + updateIfExists;							
			// The file text is posted unchanged as the request body, together with the JSON and
			// plain-text media types.
			connection.post(url, ruleDefinition,MediaType.APPLICATION_JSON_TYPE,MediaType.TEXT_PLAIN_TYPE);								
			return "Best of Breed rule imported [" + file + "]";
		} catch (CliRESTException e) {
			if (e.getStatus().equals(Response.Status.FORBIDDEN)) {
				logger.severe("User not authorized to import Best of Breed rule: "
						+ e.getMessage());
			} else if (e.getStatus().equals(Response.Status.BAD_REQUEST)) {
				logger.severe("Unable to import Best of Breed rule: "+ file + " :"
						+ e.getMessage());
			} else if(e.getStatus().equals(Response.Status.CONFLICT)){
				logger.severe("Best of Breed rule already exists: "+ file);
			}else{
				logger.severe("Unable to import Best of Breed rule: "+ file + " :"
						+ e.getMessage());
			}
		} catch (Throwable e) {
			logger.severe("Unable to import Best of Breed rule: " + file + " :"
					+ e.getMessage());
		}
		return null;
	}


	/*
	 * Delete  BestOfBreed Rule rule 
	 * 
	 * Syntax :  bestofbreedrule delete  -d  bestOfBreedRule Name
	 *			
	 *  -d -- name of the best of breed Rule 
	 *  
	 * Conditions:
	 * 			d bestofBreedRule Name is required field        
	 *          
	 */
	@CliCommand(value = "bestofbreedrule delete", help = "Delete Best of Breed rule")
	public String deleteBestOfBreedRule(
			@CliOption(key = { "", "d", "bobRuleName" }, mandatory = true, help = "Best of Breed rule name")
			final String bobRuleName) {
		try {
			RESTConnection connection = context.getConnection();
			// For rule Dedup this builds
			// /managers/CDQConfiguration/integration/CONSOLIDATION/Dedup, since name() returns the
			// enum constant's identifier.
			String url = PREPARE_SERVICE_URL + "/"+ RuleType.CONSOLIDATION.name()+"/" + bobRuleName;							
			connection.delete(url);								
			return "Best of Breed rule deleted [" + bobRuleName + "]";
		} catch (CliRESTException e) {
			if (e.getStatus().equals(Response.Status.FORBIDDEN)) {
				logger.severe("User not authorized to delete Best of Breed rule ["
						+ bobRuleName + "] : " + e.getMessage());
			} else if (e.getStatus().equals(Response.Status.NOT_FOUND)) {
				logger.severe("Best of Breed rule [" + bobRuleName
						+ "] not found. " + e.getMessage());
			} else {
				logger.severe("Unable to delete Best of Breed rule ["
						+ bobRuleName + "] : "
						+ e.getMessage());
			}
		} catch (Throwable e) {
			logger.severe("Unable to delete Best of Breed rule: "
					+ bobRuleName + " :" + e.getMessage());
		}
		return null;
	}
}
