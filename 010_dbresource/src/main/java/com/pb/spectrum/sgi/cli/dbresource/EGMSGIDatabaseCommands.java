/*
 * Spring Shell commands that manage GlobalGeocode database resources: list, get, export to file,
 * import from file, delete, set pool size, set memory, and write sample files. All but the
 * sample-file command take a RESTConnection from the injected CliContext and build a URL from the
 * dbresources base path, often followed by product, module and database-name segments. JSON is
 * turned into ConfigurationModel objects with Gson, or read straight into a table with org.json.
 * These REST commands catch every failure, log it at severe level and return null, so the shell
 * shows only the log line.
 */
package com.pb.spectrum.sgi.cli.dbresource;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.MemorySettingValidator;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.sgi.cli.dbresource.util.ConfigurationModel;
import com.pb.spectrum.sgi.cli.dbresource.util.DatabaseCommandsUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

@Component
public class EGMSGIDatabaseCommands implements CommandMarker 
{

    /**
     * Failures are reported here rather than thrown, since each command's catch blocks end in a
     * severe log entry.
     */
    Logger logger = Logger.getLogger(getClass().getName());
    /**
     * Base path of the resource service; most commands append "/GlobalGeocode/GlobalGeocode",
     * while import posts to this path alone.
     */
    private static final String RESOURCE_SERVICE_URL = "/productapi/PlatformConfiguration/resource/dbresources";
    /**
     * Query string appended only to the import POST.
     */
    private static final String WAIT_TRUE = "?wait=true";
    static final String NEW_LINE = System.getProperty("line.separator");

    /**
     * Product and module share one value, so a full resource URL ends in
     * ".../dbresources/GlobalGeocode/GlobalGeocode"; the module name also prefixes the export file
     * name.
     */
    private static final String PRODUCT_NAME = "GlobalGeocode";
    private static final String MODULE_NAME = "GlobalGeocode";
    
    /**
     * Null until Spring calls the setter; a command run before that fails on getConnection, and
     * its catch-all handler logs the error.
     */
    private CliContext context;

    
    /**
    * @param context the CliContext to set
    */
    @Autowired
    public void setContext(CliContext context) 
    {
	this.context = context;
    }

    /**
     * specify the syntax and other information about the command
     * 
     * @param outputDirectory
     * @return
     */
    @CliCommand(value = "globalgeocodedb export", help = "export GlobalGeocode database resources")
    public String exportResource(@CliOption(key = { "", "o", "directory" }, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".") String outputDirectory) 
    {

	// Used only in the catch-all message; the file actually written is rebuilt below from the same
	// pieces, e.g. "./GlobalGeocodeDbResource.txt" with the default directory ".".
	String resourceFileName = outputDirectory + "/" + MODULE_NAME + "DbResource.txt";

	try 
	{
	    RESTConnection connection = context.getConnection();
	    String url = RESOURCE_SERVICE_URL + "/" + PRODUCT_NAME + "/" + MODULE_NAME;
	    String result = connection.get(url, MediaType.APPLICATION_JSON_TYPE);

	    // An empty body is rejected before parsing, so the util is never called with a null list.
	    if (StringUtils.isEmpty(result)) 
	    {
	        logger.severe("No results");
	        return null;
	    }
	    List<ConfigurationModel> models = fromString(result);

	    File outputDir = new File(outputDirectory);
	    // mkdirs also creates missing parents; if it cannot, the failure surfaces when the file is
	    // written and lands in the Throwable handler.
	    if (!outputDir.exists()) 
	    {
	        outputDir.mkdirs();
	    }

	    File resourceFile = new File(outputDirectory, MODULE_NAME + "DbResource.txt");
	    DatabaseCommandsUtil.createConfigurationFile(models, resourceFile);

	    return "Database resource exported to file [" + resourceFile + "]";

	} catch (CliRESTException e) 
	{
	    // Caught before Throwable because a REST failure would match both; this branch shows the
	    // server's own message.
	    logger.severe("Unable to export database resource: " + e.getServerMessage());
	    return null;
	} catch (Throwable e) 
	{
	    logger.severe("Unable to export database resource to file [" + resourceFileName + "] " + e.getMessage());
	    return null;
	}

    }

    /**
     * specify the syntax and other information about the command
     * 
     * 
     * @return
     */
    @CliCommand(value = "globalgeocodedb list", help = "list GlobalGeocode database resources")
    public String listResource() 
    {

	try 
	{
	    RESTConnection connection = context.getConnection();
	    String url = RESOURCE_SERVICE_URL + "/" + PRODUCT_NAME + "/" + MODULE_NAME;
	    String resourceJSONStr = connection.get(url, MediaType.APPLICATION_JSON_TYPE);

	    // Parsed only to test for an empty result; Gson yields null for an empty body, which the
	    // null check covers.
	    List<ConfigurationModel> configurationModels = fromString(resourceJSONStr);
	    if (configurationModels == null || configurationModels.size() == 0) 
	    {
	        logger.severe("No results");
	        return null;
	    }

	    ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
	    // Each header pairs a column label with a JSON key, so every object's "name" and
	    // "maxActive" become one table row.
	    tableGenerator.addHeader("database name", "name");
	    tableGenerator.addHeader("pool size", "maxActive");

	    // The table is built from the raw JSON text, not from the parsed models.
	    return tableGenerator.generateTable(new JSONArray(resourceJSONStr));

	} catch (CliRESTException e) 
	{
	    logger.severe("Unable to list database resource: " + e.getServerMessage());
	    return null;
	} catch (Throwable e) 
	{
	    logger.severe("Unable to list database resources" + e.getMessage());
	    return null;
	}
    }

    /**
     * specify the syntax and other information about the command
     * 
     * @param dbname
     * @return
     */
    @CliCommand(value = "globalgeocodedb get", help = "get detail info of a GlobalGeocode database resource")
    public String getResource(@CliOption(key = { "n", "name" }, mandatory = true, help = "Database name") String dbname) 
    {

	try 
	{
	    RESTConnection connection = context.getConnection();
	    // The database name becomes the last path segment of the request URL.
	    String url = RESOURCE_SERVICE_URL + "/" + PRODUCT_NAME + "/" + MODULE_NAME + "/" + dbname;
	    String resourceJSONStr = connection.get(url, MediaType.APPLICATION_JSON_TYPE);

	    if (StringUtils.isEmpty(resourceJSONStr)) 
	    {
	        logger.severe("No results");
	        return null;
	    }

	    // A single object is expected here, unlike list and export, which parse an array.
	    ConfigurationModel model = fromStringModel(resourceJSONStr);
	    if (model == null) 
	    {
	        logger.severe("No results");
	        return null;
	    }

	    // Re-serializing the model pretty-prints it; only fields declared on ConfigurationModel
	    // appear, since Gson skips JSON keys it cannot map.
	    Gson gson = new GsonBuilder().setPrettyPrinting().create();
	    return gson.toJson(model);

	} catch (CliRESTException e) 
	{

	    // A 404 status gets a plain "does not exist" message; any other REST error shows the
	    // server message.
	    if (e.getStatus().equals(Response.Status.NOT_FOUND)) 
	    {
	        logger.severe("Unable to get database resource: Resource does not exist");
	        return null;
	    }

	    logger.severe("Unable to get database resource: " + e.getServerMessage());
	    return null;
	} catch (Throwable e) 
	{
	    logger.severe("Unable to get database resources" + e.getMessage());
	    return null;
	}

    }

    /**
     * specify the syntax and other information about the command
     * 
     * @param file
     * @return
     */
    @CliCommand(value = "globalgeocodedb import", help = "import database resources")
    public String createResource(@CliOption(key = { "", "f", "file" }, mandatory = true, help = "egm database property file") String file) 
    {

	List<ConfigurationModel> modelList = null;

	try 
	{
	    RESTConnection connection = context.getConnection();

	    File dbresourceFile = new File(file);
	    // Checking existence first gives a clear message instead of a FileNotFoundException from
	    // the reader.
	    if (!dbresourceFile.exists()) 
	    {
	        logger.severe("Database resource file does not exist: " + dbresourceFile.getAbsoluteFile());
	        return null;
	    }
	    modelList = fromFile(dbresourceFile);

	    // If the import file is valid , var isValid will be true and we can post else continue.
	    boolean isValid = false;
	    // isValid starts false, so an empty or null list is never posted. The loop stops at the
	    // first invalid model, and then nothing is posted at all; the list is sent only when every
	    // model passes.
	    if (modelList != null) 
	    {
	        DatabaseCommandsUtil dbCmdUtils = new DatabaseCommandsUtil();
	        for (ConfigurationModel model : modelList) 
	        {
	            isValid = dbCmdUtils.validateConfigurationModel(model);
	            if (!isValid) 
	            {
	        	break;
	            }
	            // Sanitizing runs per model after it validates and changes the model in place, so
	            // the serialized JSON carries the sanitized values.
	            dbCmdUtils.sanitizeConfigurationModel(model);
	        }
	    }
	    String message = null;
	    if (isValid) 
	    {
	        Gson gson = new Gson();

	        // The whole list is posted in one request as a JSON array to the base path, with a
	        // plain-text response expected.
	        connection.post(RESOURCE_SERVICE_URL + WAIT_TRUE, gson.toJson(modelList), MediaType.APPLICATION_JSON_TYPE, MediaType.TEXT_PLAIN_TYPE);
	        message = "Database resource successfully added";
	    } else 
	    {
	        logger.severe("Unable to import file " + file);
	    }
	    return message;

	} catch (CliRESTException e) 
	{
	    // Any REST failure is logged with the server message followed by a list of likely causes.
	    logger.severe(e.getServerMessage() + " : Unable to import file " + file
		    + ": \nPossible reason(s) could be Missing Address dictionary for any of the supplied User dictionary or \nSome entries missing in the provided file to import or \nDuplicate Name");
	} catch (Throwable e) 
	{
	    logger.severe("Unable to import file " + file + e.getMessage());
	}
	// Reached only after one of the catch blocks runs; the success and invalid-file paths return
	// inside the try.
	return null;

    }

    /**
     * specify the syntax and other information about the command
     * 
     * @param dbname
     * @return
     */
    @CliCommand(value = "globalgeocodedb delete", help = "delete a GlobalGeocode database resource")
    public String deleteResource(@CliOption(key = { "n", "name" }, mandatory = true, help = "Database name") String dbname) 
    {
	try 
	{
	    RESTConnection connection = context.getConnection();
	    // The resource to delete is named by the same product/module/name path that get uses.
	    connection.delete(RESOURCE_SERVICE_URL + "/" + PRODUCT_NAME + "/" + MODULE_NAME + "/" + dbname);

	    return "Database resource deleted";

	} catch (CliRESTException e) 
	{
	    if (e.getStatus().equals(Response.Status.NOT_FOUND)) 
	    {
	        logger.severe("Unable to delete database resource: Resource does not exist");
	        return null;
	    }

	    logger.severe("Unable to create database resource: " + e.getServerMessage());
	    return null;
	} catch (Throwable e) 
	{
	    logger.severe("Unable to delete database resource" + e.getMessage());
	    return null;
	}
    }

    /**
     * specify the syntax and other information about the command
     * 
     * @param dbname
     * @param maxactive
     * @return
     */
    @CliCommand(value = "globalgeocodedb poolsize set", help = "set pool size of a GlobalGeocode database resource")
    public String updateResource(@CliOption(key = { "n", "name" }, mandatory = true, help = "Database name") String dbname,
	    @CliOption(key = { "s", "poolsize" }, mandatory = false, help = "Database pool size", unspecifiedDefaultValue = "4") int maxactive) 
    {
	try 
	{
	    RESTConnection connection = context.getConnection();
	    // The pool size goes as a plain-text body; with no -s option it is 4, e.g. PUT
	    // ".../GlobalGeocode/GlobalGeocode/mydb/poolsize" with body "4".
	    connection.put(RESOURCE_SERVICE_URL + "/" + PRODUCT_NAME + "/" + MODULE_NAME + "/" + dbname + "/poolsize", String.valueOf(maxactive),
		    MediaType.TEXT_PLAIN_TYPE, MediaType.TEXT_PLAIN_TYPE);

	    return "Database " + dbname + "'s pool size set to " + String.valueOf(maxactive);

	} catch (CliRESTException e) 
	{
	    if (e.getStatus().equals(Response.Status.NOT_FOUND)) 
	    {
	        logger.severe("Unable to update database resource: Resource does not exist");
	        return null;
	    }

	    logger.severe("Unable to create database resource: " + e.getServerMessage());
	    return null;
	} catch (Throwable e) 
	{
	    logger.severe("Unable to update database resource" + e.getMessage());
	    return null;
	}
    }

    /**
     * specify the syntax and other information about the command
     * 
     * @param dbname
     * @param minimumMemory
     * @param maximumMemory
     * @return
     */
    @CliCommand(value = "globalgeocodedb memory set", help = "Set memory size of a database resource")
    public String updateResource(@CliOption(key = { "n", "name" }, mandatory = true, help = "Database name") String dbname,
	    @CliOption(key = { "mn", "minMem" }, help = "Minimum memory size (MB)") String minimumMemory,
	    @CliOption(key = { "mx", "maxMem" }, help = "Maximum memory size (MB)") String maximumMemory) 
    {
	try 
	{
	    RESTConnection connection = context.getConnection();

	    // Any non-empty result is treated as a user message and returned before any request is
	    // sent.
	    String validated = MemorySettingValidator.validate(minimumMemory, maximumMemory);
	    if (!validated.isEmpty()) 
	    {
	        return validated;
	    }

	    // Only the options given are sent; with only minMem 512 the body is {"minimumMemory":512}.
	    // A non-numeric value makes Integer.valueOf throw, and the Throwable handler logs it.
	    JSONObject memorySettings = new JSONObject();
	    if (minimumMemory != null) 
	    {
	        memorySettings.put("minimumMemory", Integer.valueOf(minimumMemory));
	    }
	    if (maximumMemory != null) 
	    {
	        memorySettings.put("maximumMemory", Integer.valueOf(maximumMemory));
	    }

	    connection.put(RESOURCE_SERVICE_URL + "/" + PRODUCT_NAME + "/" + MODULE_NAME + "/" + dbname + "/memory", memorySettings);
	    // The message lists what was set: 512 and 2048 give "512MB minimum and 2048MB maximum",
	    // and only 2048 gives "2048MB maximum".
	    String message = "Database " + dbname + "'s memory size set to ";
	    if (minimumMemory != null) 
	    {
	        message += minimumMemory + "MB minimum";
	    }
	    if (maximumMemory != null) 
	    {
	        message += (minimumMemory != null ? " and " : "") + maximumMemory + "MB maximum";
	    }

	    return message;

	} catch (CliRESTException e) 
	{
	    if (e.getStatus().equals(Response.Status.NOT_FOUND)) 
	    {
	        logger.severe("Unable to update dbresource: Resource does not exist");
	        return null;
	    }

	    logger.severe("Unable to create dbresource: " + e.getServerMessage());
	    return null;
	} catch (Throwable e) 
	{
	    logger.log(Level.SEVERE, "Unable to update dbresource", e);
	    return null;
	}

    }

    /**
     * Creates the sample database resource files
     * 
     * @param outputDirectory where to create the sample files
     * @return success message
     */
    @CliCommand(value = "globalgeocodedb create_sample_file", help = "create sample json files of GlobalGeocode DB resources")
    public String createSampleFiles(@CliOption(key = { "", "o", "directory" }, mandatory = false, help = "Output directory", 
	    unspecifiedDefaultValue = ".") String outputDirectory) 
    {

	// Two sample files are written, the single-dictionary one first and the double-dictionary one
	// under the name built below.
	String resourceFileName = outputDirectory + "/" + "GeocodeGlobalSingleDictDbResource.txt";
	// create the output directory, if not existing
	File outputDir = new File(outputDirectory);
	if (!outputDir.exists()) 
	{
	    outputDir.mkdirs();
	}
	// If the first file fails, the second is skipped; the success message below is returned even
	// after the catch runs.
	try
	{
	    File outputFile = new File(resourceFileName);
	    DatabaseCommandsUtil.createSingleLocationResource(outputFile);
	    resourceFileName = outputDirectory + "/" + "GlobalGeocodeDoubleDictDbResource.txt";
	    outputFile = new File(resourceFileName);
	    DatabaseCommandsUtil.createMultiLocationResource(outputFile);
	} catch(IOException e)	
	{
	    logger.severe("Sample file could not be created: " + e.getMessage());
	}
	
	return "Sample files created in directory: " + outputDirectory;
    }

    /**
     * @param json
     * @return
     */
    private List<ConfigurationModel> fromString(String json) 
    {

	Gson gson = new Gson();
	// The anonymous TypeToken subclass keeps the generic type ArrayList<ConfigurationModel> so
	// Gson builds model objects, not plain maps.
	Type listType = new TypeToken<ArrayList<ConfigurationModel>>() {
	}.getType();
	List<ConfigurationModel> modelList = gson.fromJson(json, listType);

	return modelList;
    }

    /**
     * @param json
     * @return
     */
    private ConfigurationModel fromStringModel(String json) 
    {

	Gson gson = new Gson();
	ConfigurationModel model = gson.fromJson(json, ConfigurationModel.class);

	return model;
    }

    /**
     * @param file
     * @return
     * @throws FileNotFoundException
     */
    private List<ConfigurationModel> fromFile(File file) throws FileNotFoundException 
    {

	Gson gson = new Gson();
	Type listType = new TypeToken<ArrayList<ConfigurationModel>>() {
	}.getType();
	// Malformed JSON makes Gson throw, and the Throwable handler in the import command logs it as
	// an import failure.
	List<ConfigurationModel> modelList = gson.fromJson(new FileReader(file), listType);

	return modelList;
    }
}
