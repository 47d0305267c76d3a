/*
 * Reports license expiration data for data resources and for modules. Each set is fetched as a
 * JSON array from its own REST endpoint, its epoch-millisecond expiration dates are rewritten as
 * MM-dd-yyyy, and it is rendered as an ASCII table headed DATA or MODULES. Both commands call
 * getDataExpirationInfo and then getModuleExpirationInfo and combine the results the same way.
 * With both results empty they return "No results"; with only data empty they return the module
 * text; otherwise they return the data text, a blank line, and then the module text. The list
 * command returns that text, and the export command writes it to ExpirationInfo.txt.
 */
package com.pb.spectrum.platform.cli.expiration;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.RESTConnection;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

@Component
public class ExpirationCommands implements CommandMarker{

	private static final org.slf4j.Logger logger = LoggerFactory.getLogger(ExpirationCommands.class);
	Logger errLogger = Logger.getLogger(this.getClass().getName());

	public static final String EXPIRATION_SERVICE_URL = "/managers/PlatformConfiguration/expiration";

	static final String NEW_LINE = System.getProperty("line.separator");
	/**
	 * JSON key that convertExpiryDate rewrites in place, from a long to a formatted string, before
	 * the tables are built.
	 */
	static final String EXPIRATION_DATE = "expirationDate";
	/**
	 * Formats expiration instants in the JVM's default time zone, so the calendar day shown
	 * depends on where the CLI runs.
	 */
	final SimpleDateFormat expiryDateFormatter = new SimpleDateFormat("MM-dd-yyyy"); 
	
	private CliContext context;

	@Autowired
	public void setContext(CliContext context) {
		this.context = context;
	}
	
	@CliCommand(value="license expirationinfo list", help="List expiration information")
	public String listExpirationInfo(){
		try {

			String dataResult = getDataExpirationInfo();
			String moduleResult = getModuleExpirationInfo();
			
			if(StringUtils.isEmpty(dataResult) &&
			   StringUtils.isEmpty(moduleResult)){
				return "No results";
			}
			String result = null;
			if(StringUtils.isEmpty(dataResult)){
				result = moduleResult;
			} else{
				result = dataResult + NEW_LINE + NEW_LINE + moduleResult;
			}
			
			return result;
		} catch (Throwable e) {
			logger.debug("Unable to list expiration info",e);
			errLogger.severe(e.getMessage());
		}
		
		return null;
	}

	@CliCommand(value="license expirationinfo export", help="Export expiration information")
	public String exportExpirationInfo(@CliOption(key={"","o","directory"}, mandatory=false, help="Output directory", unspecifiedDefaultValue=".") String outputDirectory){
		
		// An empty directory is rejected before any server call is made.
		if (StringUtils.isEmpty(outputDirectory)){
			errLogger.severe("Invalid directory");
			return null;
		}
		
		String expirationFileName = outputDirectory +"/ExpirationInfo.txt";
		try {

			// The server is queried before the directory is checked, so a "No results" outcome
			// returns without creating the directory or the file.
			String dataResult = getDataExpirationInfo();
			String moduleResult = getModuleExpirationInfo();
			
			if(StringUtils.isEmpty(dataResult) &&
			   StringUtils.isEmpty(moduleResult)){
				return "No results";
			}
			String result = null;
			if(StringUtils.isEmpty(dataResult)){
				result = moduleResult;
			} else{
				result = dataResult + NEW_LINE + NEW_LINE + moduleResult;
			}
			
			File outputDir = new File(outputDirectory);
			if (outputDir.exists() && !outputDir.isDirectory()) { 
				errLogger.severe("System cannot find the output directory " + outputDirectory);
				return null;
			} 	
			if (!outputDir.exists())
				outputDir.mkdirs();

			// This names the same file as expirationFileName, which is built with "/" only for the
			// returned message.
			File expFile = new File(outputDirectory,"ExpirationInfo.txt");
			
			// FileWriter uses the platform default charset and replaces any earlier
			// ExpirationInfo.txt.
			Writer writer = new BufferedWriter(new FileWriter(expFile));
			writer.write(result);
			writer.close();
			return "Expiration info exported [" + expirationFileName + "]";
		} catch (Throwable e) {
			logger.debug("Unable to export expiration info",e);
			errLogger.severe(e.getMessage());
		}
		
		return null;
	}
	
	/**
	 * An empty array returns "", which the callers treat as no module data. Each header pairs a
	 * column label with the JSON key it reads, so "days until expiration" shows daysToExpire.
	 */
	private String getModuleExpirationInfo() throws JSONException, CliException {
		RESTConnection connection = context.getConnection();
		String expirationJSONStr = connection.get(EXPIRATION_SERVICE_URL
				+ "/modules", MediaType.APPLICATION_JSON_TYPE);
		JSONArray jsonArray = new JSONArray(expirationJSONStr);

		if (jsonArray.length() == 0){
			return StringUtils.EMPTY;
		}
		
		convertExpiryDate(jsonArray);
		
		ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
		tableGenerator.addHeader("module", "moduleName");
		tableGenerator.addHeader("feature", "featureName");
		tableGenerator.addHeader("mode", "modeName");
		tableGenerator.addHeader("days until expiration", "daysToExpire");
		tableGenerator.addHeader("expiration date", "expirationDate");
		tableGenerator.addHeader("status", "status");
		return "MODULES" + NEW_LINE + tableGenerator.generateTable(jsonArray);
	}

	/**
	 * Changes the array's objects in place. isNull is true both for a JSON null and for a missing
	 * key, so those entries keep their expirationDate as it was. Each element is cast to
	 * JSONObject.
	 */
	private void convertExpiryDate(JSONArray jsonArray) throws JSONException {
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = (JSONObject) jsonArray.get(i);
			if (!jsonObject.isNull(EXPIRATION_DATE)) {
				long expiryDate = jsonObject.getLong(EXPIRATION_DATE);
				String expiryDateStr = expiryDateFormatter.format(new Date(expiryDate));
				jsonObject.put(EXPIRATION_DATE, expiryDateStr);
			}
		}
		
	}

	/**
	 * Uses the same JSON keys as the module table, but labels featureName "database resource" and
	 * modeName "database". An empty array returns "".
	 */
	private String getDataExpirationInfo() throws JSONException, CliException {

		RESTConnection connection = context.getConnection();
		String expirationJSONStr = connection.get(EXPIRATION_SERVICE_URL
				+ "/databases", MediaType.APPLICATION_JSON_TYPE);
		JSONArray jsonArray = new JSONArray(expirationJSONStr);
		
		
		if (jsonArray.length() == 0){
			return StringUtils.EMPTY;
		}
		
		convertExpiryDate(jsonArray);
		
		ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
		tableGenerator.addHeader("module", "moduleName");
		tableGenerator.addHeader("database resource", "featureName");
		tableGenerator.addHeader("database", "modeName");
		tableGenerator.addHeader("days until expiration", "daysToExpire");
		tableGenerator.addHeader("expiration date", "expirationDate");
		tableGenerator.addHeader("status", "status");
		return "DATA" + NEW_LINE + tableGenerator.generateTable(jsonArray);
	}
}
