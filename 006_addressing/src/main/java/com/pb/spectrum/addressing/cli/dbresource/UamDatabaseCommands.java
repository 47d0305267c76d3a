/*
 * Implements Spring Shell "uamdb" commands that manage address-coder database resources on a
 * server over REST: export, list, show, import, delete, pool-size and memory changes, create,
 * modify, dataset listing and expiration notices. Most commands map the dbtype option to a product
 * name and a module name through getProductName and getModuleName, keep them in the instance
 * fields productName and module_Name, and build a URL from them under a fixed base path. Create
 * and modify turn each given vintage into a directory through getDirectoryFromSpd, which reads the
 * data-manager list. They then write a one-element JSON array to a local file, read it back and
 * send it. On failure a command logs the error and returns null.
 */
package com.pb.spectrum.addressing.cli.dbresource;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.MemorySettingValidator;
import com.pb.spectrum.api.cli.RESTConnection;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Iterator;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.shell.support.util.FileUtils;
import org.springframework.stereotype.Component;

@Component
public class UamDatabaseCommands implements CommandMarker {
	/**
	 * Failures go to this SLF4J logger at debug level, often with the exception, and to errLogger
	 * at SEVERE level with only the message text.
	 */
	private static final Logger logger = LoggerFactory.getLogger(UamDatabaseCommands.class);
	private final java.util.logging.Logger errLogger = java.util.logging.Logger.getLogger(this.getClass().getName());

	/**
	 * Base path for all resource calls; per-database calls append "/product/module" and sometimes
	 * "/name".
	 */
	private static final String RESOURCE_SERVICE_URL = "/productapi/PlatformConfiguration/resource/dbresources";
	private static final String EXPIRATION_SERVICE_URL = "/productapi/PlatformConfiguration/expiration";

	/**
	 * Appended only to the bulk POST in import and create and the bulk PUT in modify, which send
	 * whole resource arrays to the base URL.
	 */
	private static final String WAIT_TRUE = "?wait=true";

	/**
	 * Base of the dataset listing read by getDirectoryFromSpd and listdatasets; its JSON array
	 * entries carry qualifier, vintage, directory, name and component fields.
	 */
	private static final String DATA_MANAGER_URL = "/managers/PlatformConfiguration/datamanager";

	/**
	 * Separates the lines of the text that getResource builds.
	 */
	final static String NEW_LINE = System.getProperty("line.separator");

	/**
	 * The dbtypes usa, can and intl all map to this name; listdatasets also keeps only dataset
	 * entries whose name equals it.
	 */
	private static final String PRODUCT_NAME = "Universal Addressing Module";
	private static final String PRODUCT_NAME_LOQATE = "Loqate Address Coder";

	/**
	 * Module names that getModuleName returns and create and modify write into the "module" field;
	 * getQualifierName and listdatasets match on them.
	 */
	private static final String MODULE_NAME_C1P = "c1p";
	private static final String MODULE_NAME_C6P = "c6p";
	private static final String MODULE_NAME_ICP = "icp";
	private static final String MODULE_NAME_LOQATE = "loqate";
	/**
	 * Shared by the commands and getDirectoryFromSpd, which each overwrite both fields from their
	 * own dbtype before reading them, so no command depends on a value left by an earlier one.
	 */
	private String module_Name = "";
	private String productName = "";

	private CliContext context;

	/**
	 * Injected by Spring; every command calls context.getConnection(), so the context must be set
	 * before any command runs.
	 */
	@Autowired
	public void setContext(CliContext context) {
		this.context = context;
	}

	/**
	 * Fetches the resource list for one product and module and writes the response text unchanged
	 * to UamDbResource.txt in the output directory, creating the directory if needed.
	 */
	@CliCommand(value = "uamdb export", help = "export database resources")
	public String exportResource(
			@CliOption(key = {"t","dbtype"}, mandatory = true, help = "usa, can intl or loqate") String dbtype,
			@CliOption(key = { "", "o", "directory" }, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".") String outputDirectory) {
		// Used only in the failure message; the file actually written is built below with
		// File(parent, child), so "out" gives out/UamDbResource.txt.
		String resourceFileName = outputDirectory + "/UamDbResource.txt";
		this.productName = getProductName(dbtype);
		module_Name=getModuleName(dbtype);
		try {
			RESTConnection connection = context.getConnection();
			// Example: dbtype "can" gives ".../dbresources/Universal Addressing Module/c6p"; an
			// unknown dbtype leaves both names empty, giving ".../dbresources//".
			String url = RESOURCE_SERVICE_URL + "/"+this.productName+"/"+ module_Name;
			String result = connection.get(url, MediaType.APPLICATION_JSON_TYPE);

			// A null or empty response returns before the directory or file is touched.
			if (StringUtils.isEmpty(result)) {
				return "No results";
			}

			File outputDir = new File(outputDirectory);
			// The mkdirs result is not checked; if the directory still cannot be used, FileWriter
			// throws and the Throwable branch reports it.
			if (!outputDir.exists()) {
				outputDir.mkdirs();
			}

			File resourceFile = new File(outputDirectory, "UamDbResource.txt");
			// FileWriter truncates an existing file of the same name and uses the platform default
			// charset.
			Writer writer = new BufferedWriter(new FileWriter(resourceFile));
			writer.write(result);
			writer.close();
			return "Database resource exported to file [" + resourceFile + "]";
		} catch (CliRESTException e) {
			logger.debug("Unable to export database resource: " + e.getServerMessage());
			errLogger.severe("Unable to export database resource: " + e.getServerMessage());
			return null;
		} catch (Throwable e) {
			logger.debug("Unable to export database resource to file [" + resourceFileName + "]", e);
			errLogger.severe("Unable to export database resource to file [" + resourceFileName + "]. " +  e.getMessage());
			return null;
		}
	}

	/**
	 * Parses the resource list as a JSON array and renders a table whose two columns take each
	 * element's name and maxActive fields.
	 */
	@CliCommand(value = "uamdb list", help = "list database resources")
	public String listResource(
			@CliOption(key = {"t","dbtype"}, mandatory = true, help = "usa, can, intl or loqate") String dbtype) {
		this.productName = getProductName(dbtype);
		module_Name=getModuleName(dbtype);
		try {
			RESTConnection connection = context.getConnection();
			String url = RESOURCE_SERVICE_URL + "/"+this.productName+"/"+ module_Name;
			String resourceJSONStr = connection.get(url, MediaType.APPLICATION_JSON_TYPE);

			// An empty or non-JSON response makes this constructor throw, which lands in the
			// Throwable branch rather than returning "No results".
			JSONArray jsonArray = new JSONArray(resourceJSONStr);
			if (jsonArray.length() == 0) {
				return "No results";
			}

			ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
			tableGenerator.addHeader("database name", "name");
			tableGenerator.addHeader("pool size", "maxActive");
			return tableGenerator.generateTable(jsonArray);
		} catch (CliRESTException e) {
			logger.debug("Unable to list database resource: " + e.getServerMessage());
			errLogger.severe("Unable to list database resource: " + e.getServerMessage());
			return null;
		} catch (Throwable e) {
			logger.debug("Unable to list database resources", e);
			errLogger.severe("Unable to list database resources: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Fetches one resource by name and renders it as "key = value" lines. Example:
	 * {"name":"DB1","maxActive":4,"properties":{"BASE_DB_PATH":"/d/UAM-US"}} gives "DATABASE NAME
	 * = DB1", "POOL SIZE = 4" and "BASE_DB_PATH = /d/UAM-US" on separate lines.
	 */
	@CliCommand(value = "uamdb get resource info", help = "get detail info of a database resource")
	public String getResource(
			@CliOption(key = {"t","dbtype"}, mandatory = true, help = "usa, can intl or loqate") String dbtype,
			@CliOption(key = { "n", "name" }, mandatory = true, help = "Database name") String dbname) {
		this.productName = getProductName(dbtype);
		module_Name=getModuleName(dbtype);
		try {
			RESTConnection connection = context.getConnection();
			String url = RESOURCE_SERVICE_URL + "/"+this.productName+"/"+ module_Name+ "/" + dbname;
			String resourceJSONStr = connection.get(url, MediaType.APPLICATION_JSON_TYPE);
			if (StringUtils.isEmpty(resourceJSONStr)) {
				return "No results";
			}
			// If "name" is absent or null, the text starts with a line separator because each
			// later line is prefixed with NEW_LINE.
			String ret = "";
			JSONObject jsonObject = new JSONObject(resourceJSONStr);
			if (!jsonObject.isNull("name")) {
				String name = jsonObject.getString("name");
				ret = ret + "DATABASE NAME = " + name;
			}
			if (!jsonObject.isNull("maxActive")) {
				// getInt throws if maxActive is not numeric, which goes to the Throwable branch.
				String poolsize = String.valueOf(jsonObject.getInt("maxActive"));
				ret = ret + NEW_LINE + "POOL SIZE = " + poolsize;
			}
			if (!jsonObject.isNull("properties")) {
				JSONObject properties = jsonObject.getJSONObject("properties");
				// Properties appear in the key iteration order of org.json's JSONObject, which
				// does not promise the order of the server's response.
				Iterator keys = properties.keys();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					String value = properties.getString(key);
					ret = ret + NEW_LINE + key + " = " + value;
				}
			}
			return ret;

		} catch (CliRESTException e) {
			// A 404 from the server means no resource with that name exists under this product and
			// module.
			if (e.getStatus().equals(Response.Status.NOT_FOUND)) {
				logger.debug("Unable to get database resource: Resource does not exist");
				errLogger.severe("Unable to get database resource: Resource does not exist");
			} else {
				logger.debug("Unable to get database resource: " + e.getServerMessage());
				errLogger.severe("Unable to get database resource: " + e.getServerMessage());
			}
			return null;
		} catch (Throwable e) {
			logger.debug("Unable to get database resources", e);
			errLogger.severe("Unable to get database resources: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Posts a resource file to the base URL without parsing it locally, so the product, module and
	 * name the server acts on come only from the file's content; no dbtype option is needed.
	 */
	@CliCommand(value = "uamdb import", help = "import database resources")
	public String createResource(
			@CliOption(key = { "", "f", "file" }, mandatory = true, help = "UAM database property file") String file) {
		try {
			RESTConnection connection = context.getConnection();
			// A relative path resolves against the shell's working directory, and that directory
			// appears in the message below.
			File dbresourceFile = new File(file);
			if (!dbresourceFile.exists()) {
				return "Database resource file does not exist: " + dbresourceFile.getAbsoluteFile();
			}
			// Spring Shell's FileUtils.read returns the whole file as one string.
			String contents = org.springframework.shell.support.util.FileUtils.read(dbresourceFile);
			connection.post(RESOURCE_SERVICE_URL + WAIT_TRUE, contents, MediaType.APPLICATION_JSON_TYPE, MediaType.TEXT_PLAIN_TYPE);
			return "Database resource imported [" + file + "]";
		} catch (CliRESTException e) {
			// A 409 response means a resource named in the file already exists.
			if (e.getStatus().equals(Response.Status.CONFLICT)) {
				logger.debug("Unable to import file " + file + ": Database resource already exists");
				errLogger.severe("Unable to import file " + file + ": Database resource already exists");
			} else {
				logger.debug("Unable to import file " + file + ": ", e.getServerMessage());
				errLogger.severe("Unable to import file " + file + ": " + e.getServerMessage());
			}
			return null;
		} catch (Throwable e) {
			logger.debug("Unable to import file " + file, e);
			errLogger.severe("Unable to import file " + file + " " + e.getMessage());
			return null;
		}
	}

	/**
	 * Sends a DELETE for the named resource under the product and module chosen by dbtype.
	 */
	@CliCommand(value = "uamdb delete", help = "delete a database resource")
	public String deleteResource(
			@CliOption(key = {"t","dbtype"}, mandatory = true, help = "usa, can, intl or loqate") String dbtype,
			@CliOption(key = { "n", "name" }, mandatory = true, help = "Database name") String dbname) {
		this.productName = getProductName(dbtype);
		module_Name=getModuleName(dbtype);
		try {
			RESTConnection connection = context.getConnection();
			// No local existence check is made; a missing resource shows up as the 404 handled
			// below.
			connection.delete(RESOURCE_SERVICE_URL + "/"+this.productName+"/"+ module_Name + "/" + dbname);
			return "Database resource deleted";
		} catch (CliRESTException e) {
			if (e.getStatus().equals(Response.Status.NOT_FOUND)) {
				logger.debug("Unable to delete database resource: Resource does not exist");
				errLogger.severe("Unable to delete database resource: Resource does not exist");
			} else{
				logger.debug("Unable to create database resource: " + e.getServerMessage());
				errLogger.severe("Unable to create database resource: " + e.getServerMessage());
			}
			return null;
		} catch (Throwable e) {
			logger.debug("Unable to delete database resource", e);
			errLogger.severe("Unable to delete database resource: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Sends the pool size as plain text to the resource's "/poolsize" sub-path; when -s is omitted
	 * the value 4 is sent.
	 */
	@CliCommand(value = "uamdb poolsize set", help = "set pool size of a database resource")
	public String updateResource(
			@CliOption(key = {"t","dbtype"}, mandatory = true, help = "usa, can, intl or loqate") String dbtype,
			@CliOption(key = { "n", "name" }, mandatory = true, help = "Database name") String dbname,
			@CliOption(key = { "s", "poolsize" }, mandatory = false, help = "Database pool size", unspecifiedDefaultValue = "4") int maxactive) {
		this.productName = getProductName(dbtype);
		module_Name=getModuleName(dbtype);
		try {
			RESTConnection connection = context.getConnection();
			connection.put(RESOURCE_SERVICE_URL + "/"+this.productName+"/"+ module_Name + "/" + dbname + "/poolsize", String.valueOf(maxactive),
					MediaType.TEXT_PLAIN_TYPE, MediaType.TEXT_PLAIN_TYPE);
			return "Database " + dbname + "'s pool size set to " + String.valueOf(maxactive);
		} catch (CliRESTException e) {
			if (e.getStatus().equals(Response.Status.NOT_FOUND)) {
				logger.debug("Unable to update database resource: Resource does not exist");
				errLogger.severe("Unable to update database resource: Resource does not exist");
			} else {
				logger.debug("Unable to create database resource: " + e.getServerMessage());
				errLogger.severe("Unable to create database resource: " + e.getServerMessage());
			}
			return null;
		} catch (Throwable e) {
			logger.debug("Unable to update database resource", e);
			errLogger.severe("Unable to update database resource: " + e.getMessage());
			return null;
		}
	}
	
	/**
	 * Shares its Java name with the pool-size method but is a separate command; it puts a JSON
	 * object with the given limits to the resource's "/memory" sub-path.
	 */
	@CliCommand(value = "uamdb memory set", help = "Set memory size of a database resource")
	public String updateResource(
			@CliOption(key = {"t","dbtype"}, mandatory = true, help = "usa, can, intl or loqate") String dbtype,
			@CliOption(key = { "n", "name" }, mandatory = true, help = "Database name") String dbname,
			@CliOption(key = {"mn", "minMem"}, help = "Minimum memory size (MB)") String minimumMemory,
			@CliOption(key = { "mx", "maxMem" }, help = "Maximum memory size (MB)", unspecifiedDefaultValue = "1024") String maximumMemory) {
		try {
			productName = getProductName(dbtype);
			module_Name=getModuleName(dbtype);
			RESTConnection connection = context.getConnection();

			// Validate memory settings
			String validated = MemorySettingValidator.validate(minimumMemory, maximumMemory);
			if (!validated.isEmpty()) {
				return validated;
			}
			JSONObject memorySettings = new JSONObject();
			// Because maxMem defaults to "1024", giving only --mn 512 sends
			// {"minimumMemory":512,"maximumMemory":1024} and reports "512MB minimum and 1024MB
			// maximum".
			if (minimumMemory != null) memorySettings.put("minimumMemory", Integer.valueOf(minimumMemory));
			if (maximumMemory != null) memorySettings.put("maximumMemory", Integer.valueOf(maximumMemory));
			connection.put(RESOURCE_SERVICE_URL + "/" + this.productName + "/" + module_Name + "/" + dbname + "/memory", memorySettings);
			String message = "Database " + dbname + "'s memory size set to ";
			if (minimumMemory != null) message += minimumMemory + "MB minimum";
			if (maximumMemory != null) message += (minimumMemory != null ? " and " : "") + maximumMemory + "MB maximum";
			return message;
		} catch (CliRESTException e) {
			if(e.getStatus().equals(Response.Status.NOT_FOUND)) {
				logger.error("Unable to update dbresource: Resource does not exist");
			} else {
				logger.error("Unable to create dbresource: " + e.getServerMessage());
			}
			return null;
		} catch (Throwable e) {
			logger.error("Unable to update dbresource", e);
			return null;
		}
	}

	/**
	 * Builds a new resource from the options, turns each vintage into a directory through
	 * getDirectoryFromSpd, writes the one-element JSON array to ./UamDbResourceConfig.txt and
	 * posts it to the base URL.
	 */
	@CliCommand(value = "uamdb create", help = "Configure new dbresource")
	public String createDbResource(
			@CliOption(key = {"t", "dbtype"}, mandatory = true, help = "usa, can, intl or loqate") String dbtype,
			@CliOption(key = { "n", "dbname" }, mandatory = true, help = "dbresource name") String dbname,
			@CliOption(key = { "b", "basedbpath" }, mandatory = true, help = "for usa, can, intl or loqate provide vintage else basedbpath") String basedbpath,
			@CliOption(key = { "d", "DPVpath" }, mandatory = false, help = "DPV vintage") String DPVpath,
			@CliOption(key = { "l", "LACSpath" }, mandatory = false, help = "LACS vintage") String LACSpath,
			@CliOption(key = { "s", "SUITELINKpath" }, mandatory = false, help = "SUITELINK vintage") String SUITELINKpath,
			@CliOption(key = { "r", "RDIpath" }, mandatory = false, help = "RDI vintage") String RDIpath,
			@CliOption(key = { "e", "EWSpath" }, mandatory = false, help = "EWS vintage") String EWSpath,
			@CliOption(key = { "c", "cachesize" }, mandatory = false, help = "NONE, SMALL, LARGE", unspecifiedDefaultValue = "LARGE") String cachesize,
			@CliOption(key = { "i", "countryISO3" }, mandatory = false, help = "Comma separated ISO alpha-3 country codes or 'ALL' for default", unspecifiedDefaultValue = "ALL") String country,
			@CliOption(key = { "pl", "preloadingType" }, mandatory = false, help = "NONE, PARTIAL, FULL", unspecifiedDefaultValue = "NONE") String preloadingType,
			@CliOption(key = { "dt", "databasetype" }, mandatory = false, help = "BATCH_INTERACTIVE, FASTCOMPLETION, CERTIFIED", unspecifiedDefaultValue = "BATCH_INTERACTIVE") String databasetype,
			@CliOption(key = { "p", "poolsize" }, mandatory = false, help = "Database pool size", unspecifiedDefaultValue = "4") int maxactive,
			@CliOption(key = { "mn", "minMem" }, mandatory = false, help = "Minimum memory size (MB)") String minimumMemory,
			@CliOption(key = { "mx", "maxMem" }, mandatory = false, help = "Maximum memory size (MB)", unspecifiedDefaultValue = "1024") String maximumMemory) {
		try {
			// Only productName is set here; module_Name is set by the first getDirectoryFromSpd
			// call in the switch.
			this.productName = getProductName(dbtype);
			String resourceFileName;
			// A fixed name in the working directory, so each create or modify overwrites the file
			// the previous one left there.
			resourceFileName = "./UamDbResourceConfig.txt";
			RESTConnection connection = context.getConnection();
			JSONObject jsondbresource = new JSONObject();
			jsondbresource.put("product", this.productName);
			jsondbresource.put("maxActive", maxactive);
			jsondbresource.put("name", dbname);
			
			//Validate memory settings
			String validated = MemorySettingValidator.validate(minimumMemory, maximumMemory);
			if (!validated.isEmpty()) {
				return validated;
			}
			if (minimumMemory != null) jsondbresource.put("minimumMemory", Integer.valueOf(minimumMemory));
			if (maximumMemory != null) jsondbresource.put("maximumMemory", Integer.valueOf(maximumMemory));
			JSONObject jsonProperties = new JSONObject();
			// StringUtils.lowerCase returns null for null, and a switch on null throws
			// NullPointerException; an unrecognized dbtype matches no case and leaves the object
			// with no "module" and empty properties.
			switch (StringUtils.lowerCase(dbtype)) {
				case "usa":
					jsondbresource.put("module", MODULE_NAME_C1P);
					// Example: vintage "V1" matching a dataset entry with qualifier UAM-US and
					// directory "/data" stores "/data/UAM-US"; any optional US path that is not
					// given is stored as an empty string.
					jsonProperties.put("BASE_DB_PATH", getDirectoryFromSpd(dbtype, "UAM-US", basedbpath));
					jsonProperties.put("DPV_DB_PATH", DPVpath != null ? getDirectoryFromSpd(dbtype, "UAM-US-DPV", DPVpath) : "");
					jsonProperties.put("LACS_DB_PATH", LACSpath != null ? getDirectoryFromSpd(dbtype, "UAM-US-LACS", LACSpath) : "");
					jsonProperties.put("SUITELINK_DB_PATH", SUITELINKpath != null ? getDirectoryFromSpd(dbtype, "UAM-US-SLK", SUITELINKpath) : "");
					jsonProperties.put("RDI_DB_PATH", RDIpath != null ? getDirectoryFromSpd(dbtype, "UAM-US-RDI", RDIpath) : "");
					jsonProperties.put("EWS_DB_PATH", EWSpath != null ? getDirectoryFromSpd(dbtype, "UAM-US-EWS", EWSpath) : "");
					break;
				case "can":
					jsondbresource.put("module", MODULE_NAME_C6P);
					jsonProperties.put("BASE_DB_PATH", getDirectoryFromSpd(dbtype, "UAM-CAN", basedbpath));
					break;
				case "intl":
					jsondbresource.put("module", MODULE_NAME_ICP);
					jsonProperties.put("BASE_DB_PATH", getDirectoryFromSpd(dbtype, "UAM-INTL", basedbpath));
					break;
				case "loqate":
					jsondbresource.put("module", MODULE_NAME_LOQATE);
					jsonProperties.put("BASE_DB_PATH", getDirectoryFromSpd(dbtype, "UAM-LOQ", basedbpath));
					break;
			}
			jsondbresource.put("properties", jsonProperties);
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(jsondbresource);

			// The JSON is written to the file and read back; the posted body is the text of
			// jsonArray.toString().
			File resourceFile = new File(resourceFileName);
			Writer writer = new BufferedWriter(new FileWriter(resourceFile));
			writer.write(jsonArray.toString());
			writer.close();
			String contents = org.springframework.shell.support.util.FileUtils.read(resourceFile);
			connection.post(RESOURCE_SERVICE_URL + WAIT_TRUE, contents, MediaType.APPLICATION_JSON_TYPE, MediaType.TEXT_PLAIN_TYPE);
			return "Database resource created [" + dbname + "]";
		} catch (CliRESTException e) {
			// A 400 response means the server rejected the resource content; a 409 means a
			// resource with this name already exists.
			if (e.getStatus().equals(Response.Status.BAD_REQUEST)) {
				logger.debug("Invalid dbresource ["+ dbname + "]");
				errLogger.severe("Invalid dbresource [" + dbname + "]");
			} else if (e.getStatus().equals(Response.Status.CONFLICT)) {
				logger.debug("dbresource already exists:" + dbname);
				errLogger.severe("dbresource already exists: " + dbname);
			} else {
				logger.debug("Unable to create dbresource: " + dbname, e);
				errLogger.severe("Unable to create dbresource [" + dbname + "]: " + e.getMessage());
			}
			return null;
		} catch (Throwable e) {
			logger.debug("Unable to create dbresource: " + dbname, e);
			errLogger.severe("Unable to create dbresource [" + dbname + "]: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Reads the dataset list for the dbtype's product and module and returns the matching entry's
	 * directory joined to its qualifier with "/". When the response is empty it returns the text
	 * "No SPD exist." in place of a directory and throws nothing; with no matching entry it logs
	 * and throws CliException.
	 */
	private String getDirectoryFromSpd(String dbtype, String qualifier, String vintage) throws CliException {
		JSONObject dataManagerObjects = null;
		String spdQualifier;
		String spdVintage;
		String baseDbPropValue = null;
		RESTConnection connection = context.getConnection();
		// Sets the shared productName and module_Name from dbtype, which callers in the same
		// command also set from that dbtype.
		this.productName = getProductName(dbtype);
		module_Name=getModuleName(dbtype);

		String dataManagerUrl = DATA_MANAGER_URL + "/"+this.productName+"/"+ module_Name;
		String dataManagerResults = connection.get(dataManagerUrl, MediaType.APPLICATION_JSON_TYPE);
		if (StringUtils.isEmpty(dataManagerResults)) {
			return "No SPD exist.";
		} else {
			JSONArray dataManagerSpdList = new JSONArray(dataManagerResults);
			// The loop scans every entry without stopping, so if several entries match, the last
			// one decides the result.
			for (int j = 0; j < dataManagerSpdList.length(); j++) {
				dataManagerObjects = dataManagerSpdList.optJSONObject(j);
				spdQualifier = dataManagerObjects.optString("qualifier");
				spdVintage = dataManagerObjects.optString("vintage");
				// For the icp module only the vintage is compared and the qualifier argument is
				// ignored; an entry with vintage "V1" and qualifier "UAM-INTL-A" in directory "/x"
				// gives "/x/UAM-INTL-A".
				if (module_Name.equalsIgnoreCase(MODULE_NAME_ICP) && vintage.equalsIgnoreCase(spdVintage)){
					// getString throws JSONException if a matching entry has no directory field.
					baseDbPropValue = dataManagerObjects.getString("directory");
					baseDbPropValue = baseDbPropValue + "/" + spdQualifier;
				} else if(qualifier.equalsIgnoreCase(spdQualifier) && vintage.equalsIgnoreCase(spdVintage)){
					baseDbPropValue = dataManagerObjects.getString("directory");
					baseDbPropValue = baseDbPropValue + "/" + spdQualifier;
				}
			}

			if (baseDbPropValue==null){
				String error = "Invalid db vintage [" + vintage + "]";
				logger.debug(error);
				errLogger.severe(error);
				throw new CliException(error);
			}
		}
		return baseDbPropValue;
	}

	/**
	 * Fetches the existing resource, overlays only the options given, keeps stored values for the
	 * rest, writes the result to ./UamDbResourceConfig.txt and PUTs it as a one-element array to
	 * the base URL. Options given with no value get the specifiedDefaultValue, "" for paths and
	 * "4" for pool size; omitted options arrive as null and keep the stored value.
	 */
	@CliCommand(value = "uamdb modify", help = "Modify an existing dbresource")
	public String modifyDbResource(
			@CliOption(key = { "t", "dbtype" }, mandatory = true, help = "usa, can, intl or loqate") String dbtype,
			@CliOption(key = { "n", "dbname" }, mandatory = true, help = "dbresource name") String dbname,
			@CliOption(key = { "b", "basedbpath" }, mandatory = true, help = "basedbpath") String basedbpath,
			@CliOption(key = { "d", "DPVpath" }, mandatory = false, help = "DPV path", specifiedDefaultValue = "") String DPVpath,
			@CliOption(key = { "l", "LACSpath" }, mandatory = false, help = "LACS path", specifiedDefaultValue = "") String LACSpath,
			@CliOption(key = { "s", "SUITELINKpath" }, mandatory = false, help = "SUITELINK path", specifiedDefaultValue = "") String SUITELINKpath,
			@CliOption(key = { "r", "RDIpath" }, mandatory = false, help = "RDI path", specifiedDefaultValue = "") String RDIpath,
			@CliOption(key = { "e", "EWSpath" }, mandatory = false, help = "EWS path", specifiedDefaultValue = "") String EWSpath,
			@CliOption(key = { "c", "cachesize" }, mandatory = false, help = "NONE, SMALL, LARGE", specifiedDefaultValue = "") String cachesize,
			@CliOption(key = { "i", "countryISO3" }, mandatory = false, help = "Comma separated ISO alpha-3 country codes or ALL", specifiedDefaultValue = "") String country,
			@CliOption(key = { "pl", "preloadingType" }, mandatory = false, help = "NONE, PARTIAL, FULL", specifiedDefaultValue = "") String preloadingType,
			@CliOption(key = { "dt", "databasetype" }, mandatory = false, help = "BATCH_INTERACTIVE, FASTCOMPLETION, CERTIFIED", specifiedDefaultValue = "") String databasetype,
			@CliOption(key = { "mn", "minMem" }, mandatory = false, help = "Minimum memory size (MB)") String minimumMemory,
			@CliOption(key = { "mx", "maxMem" }, mandatory = false, help = "Maximum memory size (MB)") String maximumMemory,
			@CliOption(key = { "p", "poolsize" }, mandatory = false, help = "Database pool size", specifiedDefaultValue = "4") String maxactive) {
		this.productName = getProductName(dbtype);
		module_Name=getModuleName(dbtype);
		try {
			// Hold the stored values used when an option is omitted; values missing from the
			// stored resource stay "".
			String basedbpathString = "";
			String DPVpathString = "";
			String LACSpathString = "";
			String SUITELINKpathString = "";
			String RDIpathString = "";
			String EWSpathString = "";
			String cachesizeString = "";
			String countryString = "";
			String preloadingTypeString = "";
			String databasetypeString = "";
			String maxactiveString = "";

			String resourceFileName;
			resourceFileName = "./UamDbResourceConfig.txt";
			RESTConnection connection = context.getConnection();

			String url = RESOURCE_SERVICE_URL + "/"+this.productName+"/"+ module_Name + "/" + dbname;
			String resourceJSONStr = connection.get(url, MediaType.APPLICATION_JSON_TYPE);
			// The fetched object is the base of the update, so fields this method does not touch
			// are sent back as the server returned them.
			JSONObject jsondbresource = new JSONObject(resourceJSONStr);
			JSONObject properties = null;

			if (!jsondbresource.isNull("maxActive")) {
				maxactiveString = String.valueOf(jsondbresource.getInt("maxActive"));
			}

			// The stored resource must have a properties object, because the code below puts
			// values into it directly.
			if (!jsondbresource.isNull("properties")) {
				properties = jsondbresource.getJSONObject("properties");
				if (!properties.isNull("BASE_DB_PATH")) {
					basedbpathString = properties.getString("BASE_DB_PATH");
				}
				// Only the usa type reads the five extra paths; other types neither read nor
				// rewrite them.
				if (dbtype.equalsIgnoreCase("usa")) {
					if (!properties.isNull("DPV_DB_PATH")) {
						DPVpathString = properties.getString("DPV_DB_PATH");
					}
					if (!properties.isNull("LACS_DB_PATH")) {
						LACSpathString = properties.getString("LACS_DB_PATH");
					}
					if (!properties.isNull("SUITELINK_DB_PATH")) {
						SUITELINKpathString = properties.getString("SUITELINK_DB_PATH");
					}
					if (!properties.isNull("RDI_DB_PATH")) {
						RDIpathString = properties.getString("RDI_DB_PATH");
					}
					if (!properties.isNull("EWS_DB_PATH")) {
						EWSpathString = properties.getString("EWS_DB_PATH");
					}
				}
			}

			jsondbresource.put("product", this.productName);
			jsondbresource.put("name", dbname);

			// When -p is omitted the stored maxActive is reused; if the resource had none, parsing
			// "" throws NumberFormatException and the Throwable branch reports it.
			if (maxactive != null) {
				jsondbresource.put("maxActive", Integer.parseInt(maxactive));
			} else {
				jsondbresource.put("maxActive", Integer.parseInt(maxactiveString));
			}

			if (minimumMemory != null) jsondbresource.put("minimumMemory", Integer.parseInt(minimumMemory));
			if (maximumMemory != null) jsondbresource.put("maximumMemory", Integer.parseInt(maximumMemory));

			if (basedbpath != null) {
				// For any of the four known dbtypes the base path is treated as a vintage and
				// resolved with the qualifier from getQualifierName; only an unknown dbtype, whose
				// module name is empty, stores the value as given.
				if (module_Name.equalsIgnoreCase(MODULE_NAME_C1P)|| module_Name.equalsIgnoreCase(MODULE_NAME_C6P)|| module_Name.equalsIgnoreCase(MODULE_NAME_ICP) || module_Name.equalsIgnoreCase(MODULE_NAME_LOQATE)) {
					properties.put("BASE_DB_PATH", getDirectoryFromSpd(dbtype, getQualifierName(module_Name), basedbpath));
				} else {
					properties.put("BASE_DB_PATH", basedbpath);
				}
			} else {
				properties.put("BASE_DB_PATH", basedbpathString);
			}

			switch (dbtype.toLowerCase()) {
				case "usa":
					jsondbresource.put("module", MODULE_NAME_C1P);
					// Each given path is resolved as a vintage with the same qualifier that create
					// uses; an omitted one keeps the stored directory.
					if (DPVpath != null) {
						properties.put("DPV_DB_PATH", getDirectoryFromSpd(dbtype, "UAM-US-DPV", DPVpath));
					} else {
						properties.put("DPV_DB_PATH", DPVpathString);
					}
					if (LACSpath != null) {
						properties.put("LACS_DB_PATH", getDirectoryFromSpd(dbtype, "UAM-US-LACS", LACSpath));
					} else {
						properties.put("LACS_DB_PATH", LACSpathString);
					}
					if (SUITELINKpath != null) {
						properties.put("SUITELINK_DB_PATH", getDirectoryFromSpd(dbtype, "UAM-US-SLK", SUITELINKpath));
					} else {
						properties.put("SUITELINK_DB_PATH", SUITELINKpathString);
					}
					if (RDIpath != null) {
						properties.put("RDI_DB_PATH", getDirectoryFromSpd(dbtype, "UAM-US-RDI", RDIpath));
					} else {
						properties.put("RDI_DB_PATH", RDIpathString);
					}
					if (EWSpath != null) {
						properties.put("EWS_DB_PATH", getDirectoryFromSpd(dbtype, "UAM-US-EWS", EWSpath));
					} else {
						properties.put("EWS_DB_PATH", EWSpathString);
					}
					break;
				case "can":
					jsondbresource.put("module", MODULE_NAME_C6P);
					break;
				case "intl":
					jsondbresource.put("module", MODULE_NAME_ICP);
					break;
				case "loqate":
					jsondbresource.put("module", MODULE_NAME_LOQATE);
					break;
			}
			// Puts the merged properties object back under its key before the whole resource is
			// serialized.
			jsondbresource.put("properties", properties);
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(jsondbresource);

			File resourceFile = new File(resourceFileName);
			Writer writer = new BufferedWriter(new FileWriter(resourceFile));
			writer.write(jsonArray.toString());
			writer.close();

			String contents = org.springframework.shell.support.util.FileUtils.read(resourceFile);
			// The PUT targets the base URL, so the resource to change is identified by product,
			// module and name in the body.
			connection.put(RESOURCE_SERVICE_URL + WAIT_TRUE, contents, MediaType.APPLICATION_JSON_TYPE, MediaType.TEXT_PLAIN_TYPE);
			return "Database resource modified [" + dbname + "]";
		} catch (CliRESTException e) {
			// Only 400 gets its own message here; a missing resource fails at the earlier GET and
			// is reported by the general branch.
			if (e.getStatus().equals(Response.Status.BAD_REQUEST)) {
				logger.debug("Invalid dbresource [" + dbname + "]");
				errLogger.severe("Invalid dbresource [" + dbname + "]");
			} else {
				logger.debug("Unable to modified dbresource: " + dbname, e);
				errLogger.severe("Unable to modified dbresource [" + dbname + "]: " + e.getMessage());
			}
			return null;
		} catch (Throwable e) {
			logger.debug("Unable to modified dbresource: " + dbname, e);
			errLogger.severe("Unable to modified dbresource [" + dbname + "]: " + e.getMessage());
			return null;
		}
	}
	/**
	 * Lists datasets from the data manager as a table of coder label, qualifier and vintage,
	 * keeping entries whose name equals PRODUCT_NAME and whose component is one of the four module
	 * names.
	 */
	@CliCommand(value = "uamdb listdatasets", help = "List all available UAM usa, can, intl or loqate datasets")
	public String listRegisteredlistdatasets(@CliOption(key = { "t", "dbtype" }, mandatory = true, help = "usa, can, intl or loqate") String dbtype) {
		try {
			RESTConnection connection = context.getConnection();
			String coader = "";
			this.productName = getProductName(dbtype);
			module_Name=getModuleName(dbtype);

			String dataManagerUrl = DATA_MANAGER_URL + "/"+this.productName+"/"+ module_Name;
			String dataManagerResults = connection.get(dataManagerUrl, MediaType.APPLICATION_JSON_TYPE);
			if (StringUtils.isEmpty(dataManagerResults)) {
				return "No SPD exist.";
			} else {
				JSONArray jsonArray = new JSONArray(dataManagerResults);
				ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
				JSONArray newEntityJSONArray = new JSONArray();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject objects = jsonArray.optJSONObject(i);
					// Reset for each entry so that an unrecognized component does not inherit the
					// previous entry's label.
					coader = "";
					// The filter compares with PRODUCT_NAME whichever dbtype was given, even
					// though the URL uses the dbtype's product name.
					if (objects.optString("name").equals(PRODUCT_NAME)) {
						JSONObject finalJsonObj = new JSONObject();
						String component = objects.optString("component");
						if (!component.isEmpty() || component != null) {
							// Components are compared in lower case, so "C1P" and "c1p" both map
							// to the US label.
							switch (component.toLowerCase()) {
								case MODULE_NAME_C1P:
									coader = "US Address Coder";
									break;
								case MODULE_NAME_C6P:
									coader = "Canada Address Coders";
									break;
								case MODULE_NAME_ICP:
									coader = "International Address Coder";
									break;
								case MODULE_NAME_LOQATE:
									coader = "Loqate Address Coders";
									break;
							}
						}
						// An empty label means the component matched no module name, so the entry
						// is left out of the table.
						if (!coader.trim().isEmpty()) {
							finalJsonObj.put("component", coader);
							// The table's "name" column shows the dataset qualifier, not the
							// entry's name field.
							finalJsonObj.put("name", objects.optString("qualifier"));
							finalJsonObj.put("vintage", objects.optString("vintage"));
							newEntityJSONArray.put(finalJsonObj);
						}
					}
					}
				tableGenerator.addHeader("component", "component");
				tableGenerator.addHeader("name", "name");
				tableGenerator.addHeader("vintage", "vintage");
	
				return tableGenerator.generateTable(newEntityJSONArray);
			}
		} catch (CliRESTException e) {
			logger.debug("Unable to list SPD info: " + e.getServerMessage());
			errLogger.severe("Unable to list SPD info: " + e.getServerMessage());
			return null;
		} catch (Throwable e) {
			logger.debug("Unable to list SPD info: ", e);
			errLogger.severe("Unable to list SPD info: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Puts a JSON object with sendNotification and warningPeriod to the expiration service for one
	 * database. Example: -t can -n DB1 -w 60 sends {"sendNotification":true,"warningPeriod":60} to
	 * ".../expiration/notification/Universal Addressing Module/c6p/DB1" and reports "enabled;
	 * warning period is 60 days".
	 */
	@CliCommand(value = "uamdb expiration notification set", help = "set expiration notification for uamdb")
	public String setExpirationNotification(@CliOption(key = {"t","dbtype"}, mandatory = true, help = "usa, can, intl or loqate") String dbtype,
											@CliOption(key = {"n","name"}, mandatory = true, help = "database name") String dbname,
											@CliOption(key = {"e","enable/disable"}, mandatory = true, help = "enable/disable notification", unspecifiedDefaultValue = "true") boolean enabled,
											@CliOption(key = {"w","warning period"}, mandatory = true, help = "warning period for notification", unspecifiedDefaultValue = "30") int warningPeriod) {
		this.productName = getProductName(dbtype);
		this.module_Name = getModuleName(dbtype);
		try {
			RESTConnection connection = context.getConnection();
			String url = EXPIRATION_SERVICE_URL+"/notification/" + this.productName + "/" + this.module_Name + "/" + dbname;
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("sendNotification", enabled);
			jsonObj.put("warningPeriod", warningPeriod);
			connection.put(url, jsonObj);
			return "Database " + dbname + "'s expiration notification is " + (enabled? "enabled" : "disabled") + "; warning period is " + warningPeriod + " days";
		} catch (CliRESTException e) {
			if (e.getStatus().equals(Response.Status.NOT_FOUND)) {
				logger.debug("Unable to update database resource: Resource does not exist");
				errLogger.severe("Unable to update database resource: Resource does not exist");
			} else {
				logger.debug("Unable to update database resource: " + e.getServerMessage());
				errLogger.severe("Unable to update database resource: " + e.getServerMessage());
			}
			return null;
		} catch (Throwable e) {
			logger.debug("Unable to update database resource", e);
			errLogger.severe("Unable to update database resource: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Reads the same settings back; getBoolean and getInt throw if either key is missing, which
	 * goes to the Throwable branch.
	 */
	@CliCommand(value = "uamdb expiration notification get", help = "get expiration notification settings for uamdb")
	public String getExpirationNotification(@CliOption(key = {"t","dbtype"}, mandatory = true, help = "usa, can, intl or loqate") String dbtype,
												@CliOption(key = {"n","name"}, mandatory = true, help = "database name") String dbname) {
		this.productName = getProductName(dbtype);
		this.module_Name = getModuleName(dbtype);
		try {
			RESTConnection connection = context.getConnection();
			String url = EXPIRATION_SERVICE_URL+"/notification/" + this.productName+ "/" + this.module_Name + "/" + dbname;
			String jsonString = connection.get(url, MediaType.APPLICATION_JSON_TYPE);
			JSONObject jsonObj = new JSONObject(jsonString);
			boolean enabled = jsonObj.getBoolean("sendNotification");
			int warningPeriod = jsonObj.getInt("warningPeriod");
			return "Database " + dbname + "'s expiration notification is " + (enabled? "enabled" : "disabled") + "; warning period is " + warningPeriod+ " days";
		} catch (CliRESTException e) {
			if (e.getStatus().equals(Response.Status.NOT_FOUND)) {
				logger.debug("Unable to update database resource: Resource does not exist");
				errLogger.severe("Unable to update database resource: Resource does not exist");
			} else {
				logger.debug("Unable to update database resource: " + e.getServerMessage());
				errLogger.severe("Unable to update database resource: " + e.getServerMessage());
			}
			return null;
		} catch (Throwable e) {
			logger.debug("Unable to update database resource", e);
			errLogger.severe("Unable to update database resource: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Maps dbtype to a module name ignoring case; null or an unrecognized value gives "", which
	 * leaves an empty segment in any URL built from it.
	 */
	private String getModuleName(String dbtype){
		String moduleName = "";
		if (dbtype != null){
			switch (dbtype.toLowerCase()) {
				case "usa":
					moduleName = MODULE_NAME_C1P;
					break;
				case "can":
					moduleName = MODULE_NAME_C6P;
					break;
				case "intl":
					moduleName = MODULE_NAME_ICP;
					break;
				case "loqate":
					moduleName = MODULE_NAME_LOQATE;
					break;
			}
		}
		return moduleName;
	}

	/**
	 * The three UAM dbtypes share one product name and the fourth has its own; null or an
	 * unrecognized value gives "".
	 */
	private String getProductName(String dbtype){
		String productName = "";
		if (dbtype != null){
			switch (dbtype.toLowerCase()) {
				case "usa":
				case "can":
				case "intl":
					productName = PRODUCT_NAME;
					break;
				case "loqate":
					productName = PRODUCT_NAME_LOQATE;
					break;
			}
		}
		return productName;
	}

	/**
	 * Inverse of the module mapping, used by modify to pick the qualifier that getDirectoryFromSpd
	 * matches for the base path; these are the same strings create passes directly, and any other
	 * input gives "".
	 */
	private String getQualifierName(String moduleName){
		String qualifierName = "";
		if (moduleName != null){
			switch (moduleName.toLowerCase()) {
				case MODULE_NAME_C1P:
					qualifierName = "UAM-US";
					break;
				case MODULE_NAME_C6P:
					qualifierName = "UAM-CAN";
					break;
				case MODULE_NAME_ICP:
					qualifierName = "UAM-INTL";
					break;
				case MODULE_NAME_LOQATE:
					qualifierName = "UAM-LOQ";
					break;
			}
		}
		return qualifierName;
	}
}
