/*
 * Provides shell commands, all under "ermdb", that manage routing database resources on a server
 * through a REST endpoint: list, get, add, modify, delete, memory set, import from a file, export
 * to a file, and writing a template file. Each command takes a RESTConnection from the injected
 * CliContext, builds a URL from the base resource path, and sends or reads JSON. Errors are not
 * thrown to the shell: each command logs a message, maps some HTTP statuses to specific texts, and
 * returns null. Import runs the file's JSON array through fileContentValidation and
 * validateJsonObject, which check each entry and fill in defaults before the array is posted.
 * Export fetches every entry, strips it to a set of keys and writes it to a file.
 */
package com.pb.spectrum.routing.cli;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.MemorySettingValidator;
import com.pb.spectrum.api.cli.RESTConnection;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.output.FileWriterWithEncoding;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

@SuppressWarnings("deprecation")
@Component
public class ERMDataSourceCommands implements CommandMarker {
	private static final Logger LOGGER = LoggerFactory.getLogger(PersistentUpdateCommands.class);
	/**
	 * Base path. List, get, delete, export and memory set append "/Spatial/routing[/name]" to it,
	 * while add, modify and import send to the bare path and carry product and module inside the
	 * JSON body.
	 */
	private static final String RESOURCE_SERVICE_URL = "/productapi/PlatformConfiguration/resource/dbresources";
	private static final String PRODUCT_NAME = "Spatial";
	private static final String MODULE_NAME = "routing";
	/**
	 * Written into the template's properties as the quoted string value of isSPD.
	 */
	private static final String isSPD = "true";
	/**
	 * Wrapped as "${...};" in the template's DatasetPaths; the angle-bracket part is placeholder
	 * text for the user to replace.
	 */
	private static final String platformSpdPath = "spectrum.spd." +PRODUCT_NAME+"/"+MODULE_NAME+"/<add IDENTIFIER from productdata list>";
	/**
	 * Separates the lines of the text returned by getResource.
	 */
	private static final  String NEW_LINE = System.getProperty("line.separator");
	/**
	 * Query appended to the POST and PUT URLs used by add, modify and import.
	 */
	public static final String WAIT_TRUE = "?wait=true";
	private static final boolean isOverride = false;
	private static final String REPLY_TIME_OUT = null;
	
	/**
	 * Injected by Spring through the setter below; every command except template writing reads its
	 * connection from it.
	 */
	private CliContext context;

	@Autowired
    public void setContext(CliContext context) {
        this.context = context;
    }


    /**
     * GETs every resource for the product and module and renders a two-column table from each
     * entry's "name" and "maxActive" keys; an empty array yields "No results".
     */
    @CliCommand(value = "ermdb list", help = "list Enterprise Routing database resources")
    public String listDBResource() {

    	String ERROR_MESSAGE = "Unable to list database resources: ";
    	try {
            RESTConnection connection = context.getConnection();
            String url = RESOURCE_SERVICE_URL + "/" + PRODUCT_NAME + "/" + MODULE_NAME;
            String resourceJSONStr = connection.get(url, MediaType.APPLICATION_JSON_TYPE);
            // The JSONArray constructor throws if the response is not a JSON array; that lands in
            // the generic catch, which logs and returns null.
            JSONArray jsonArray = new JSONArray(resourceJSONStr);
            if (jsonArray.length() == 0) {
            	return "No results";
            }
            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            tableGenerator.addHeader("database name", "name");
            tableGenerator.addHeader("pool size", "maxActive");
            return tableGenerator.generateTable(jsonArray);
            
    	} catch (CliRESTException e) {
    		LOGGER.error(ERROR_MESSAGE + e.getServerMessage());
    		return null;
    	} catch (Exception e) {
    		LOGGER.error(ERROR_MESSAGE + e.getMessage());
    		return null;
    	}
    }


    /**
     * Creates one resource by POSTing a hand-built JSON array with a single entry; product and
     * module are fixed by the constants.
     */
    @CliCommand(value = "ermdb add", help = "add an Enterprise Routing database resource")
    public String addDBResource(
    		@CliOption(key = { "n", "name" }, mandatory = true, help = "name of the database resource to be added") final String name,
    		@CliOption(key = { "path" }, mandatory = true, help = "path of the database resource") final String path,
			@CliOption(key = { "xms", "minimummemory" }, mandatory = false, help = "Minimum memory size (MB)") final String minimumMemory,
			@CliOption(key = { "xmx", "maximummemory" }, mandatory = false, help = "Maximum memory size (MB)") final String maximumMemory,
    		@CliOption(key = { "o", "override" }, mandatory = false, unspecifiedDefaultValue = "false", help = "override settings") final boolean override,
			@CliOption(key = { "replytimeout" }, mandatory = false, help = "replytimeout value") final String replyTimeout,
			@CliOption(key = { "vmargs" }, mandatory = false, help = "vmargs value") final String vmargs,
    		@CliOption(key = { "s", "poolsize" }, mandatory = false, unspecifiedDefaultValue = "4", help = "Database pool size") final int poolSize) {

    	String ERROR_MESSAGE = "Unable to add database resource: ";
    	try {

    		// The pool size is checked before any connection is made, inclusive at both ends: 1
    		// and 128 pass, 0 and 129 are rejected, and the default of 4 passes.
    		int min=1;
			int max=128;
			if(poolSize < min || poolSize > max){
				LOGGER.error("Invalid poolsize. Accepted range is from 1 to 128.");
				return null;
			}
            String contents = null;
			// Default values for unset options.
			String minimumMemoryTemp = minimumMemory, maximumMemoryTemp = maximumMemory, replyTimeOutTemp= replyTimeout, vmargsTemp = vmargs != null ? JSONObject.quote(vmargs) : null;
			// Maximum memory defaults to 4096 MB when omitted, so the validator and the body
			// always see a maximum value.
			if (maximumMemory == null) {
				maximumMemoryTemp = "4096";
			}
			if (minimumMemory == null) {
				minimumMemoryTemp = null;
			}
			if(override){
				if(replyTimeout == null){
					replyTimeOutTemp = null;
				}
				if(vmargs == null){
					vmargsTemp =null;
				}
			}

    		RESTConnection connection = context.getConnection();
			String resourcePath = RESOURCE_SERVICE_URL + "";
			// The validator returns an empty string when the settings are accepted; any other text
			// is returned to the user unchanged and nothing is sent.
			String validated = MemorySettingValidator.validate(minimumMemoryTemp, maximumMemoryTemp);
			if (!validated.isEmpty()) {
				return validated;
			}
			// name and path are placed between quotes exactly as given, so they are expected to
			// hold no double quote or backslash. Memory, override, replyTimeout and pool size are
			// written as raw JSON tokens, so they must be numeric or boolean text. Example: name
			// db1, path /data/us and the defaults give "maximumMemory" : 4096 and "maxActive" : 4.
			contents = "[ {  \"product\" : \"" + PRODUCT_NAME + "\","+
    				"  \"module\" : \"" + MODULE_NAME + "\","+
					"  \"name\" : \"" + name + "\","+
					"  \"minimumMemory\" : " + minimumMemoryTemp + "," +
					"  \"maximumMemory\" : " + maximumMemoryTemp + "," +
					"  \"override\" : " + override + "," +
					"  \"replyTimeout\" : " + replyTimeOutTemp + "," +
					"  \"vmargs\" : " + vmargsTemp + "," +
					"  \"maxActive\" : " + poolSize + "," +
					"  \"properties\" : {" +
					"    \"DatasetPaths\" : \"" + path + "\"  }} ]";
    		// The server's reply body is not used; the success text is built locally from the
    		// name.
    		connection.post(resourcePath + WAIT_TRUE, contents,  MediaType.APPLICATION_JSON_TYPE, MediaType.TEXT_PLAIN_TYPE);
    		return "Database resource added [" + name + "]" ;
    		    		
    	} catch (CliRESTException e) {
    		// A 409 is reported as an existing resource, a 500 as an invalid path, and any other
    		// status with the server's own message.
    		if (e.getStatus().equals(Response.Status.CONFLICT))
    			LOGGER.error(ERROR_MESSAGE + name + ": Database resource already exists");
    		else if (e.getStatus().equals(Response.Status.INTERNAL_SERVER_ERROR))
    			LOGGER.error(ERROR_MESSAGE + name + ": Invalid path [" + path + "]");
    		else 
    			LOGGER.error(ERROR_MESSAGE + name + ": " + e.getServerMessage());
    		return null;
    	} catch (Exception e) {
    		LOGGER.error(ERROR_MESSAGE + name + ":" + e.getMessage());
    		return null;
    	}
    }


    /**
     * Sends a DELETE to the per-name URL; a 404 is reported as a missing resource.
     */
    @CliCommand(value = "ermdb delete", help = "delete an Enterprise Routing database resource")
    public String deleteDBResource(
    		@CliOption( key = { "n", "name" }, mandatory = true, help = "Database name" ) final String dbName
            ) {

        RESTConnection connection = null;
        String ERROR_MESSAGE = "Unable to delete database resource: ";
        
        try {
        	connection = context.getConnection();
        	String resourcePath = RESOURCE_SERVICE_URL + "/" + PRODUCT_NAME + "/" + MODULE_NAME;
            connection.delete( resourcePath + "/" + dbName );
            return "Database resource deleted [" + dbName + "]" ;
            
    	} catch (CliRESTException e) {
    		if (e.getStatus().equals(Response.Status.NOT_FOUND))
    			LOGGER.error(ERROR_MESSAGE + dbName + ": Resource does not exist");
    		else 
    			LOGGER.error(ERROR_MESSAGE + dbName + ": " + e.getServerMessage());
    		return null;
    	} catch (Exception e) {
    		LOGGER.error(ERROR_MESSAGE + dbName + ":" + e.getMessage());
    		return null;
    	}
    	
    }

    /**
     * Updates a resource with a read-merge-write sequence: GET the current entry, take pool size
     * and path from it where no new values were given, then PUT a complete single-entry array.
     */
    @CliCommand(value = "ermdb modify", help = "modify an Enterprise Routing database resource")
    public String modifyDBResource(
    		@CliOption( key = { "n", "name" }, mandatory = true, help = "Database name" ) final String dbName,
    		@CliOption( key = { "s", "poolsize" }, mandatory = false, help = "new pool size") final Integer poolSize,
			@CliOption( key = { "xms", "minimummemory"}, mandatory = false, help = "Minimum memory size (MB)") final Integer minimumMemory,
			@CliOption( key = { "xmx", "maximummemory"}, mandatory = false, help = "Maximum memory size (MB)") final Integer maximumMemory,
			@CliOption( key = { "o", "override" }, mandatory = false, unspecifiedDefaultValue = "false", help = "override settings") final boolean override,
			@CliOption( key = { "replytimeout" }, mandatory = false, help = "replytimeout value") final String replyTimeout,
			@CliOption( key = { "vmargs" }, mandatory = false, help = "vmargs value") final String vmargs,
    		@CliOption( key = { "path" }, mandatory = false, help = "new database path") final String path
            ) {
    	
		
    	String ERROR_MESSAGE = "Unable to modify database resource: ";
    	try {
			
    		Integer maximumMemoryTemp = maximumMemory, minimumMemoryTemp = minimumMemory;

    		// if all options are null
    		if ( (poolSize == null) && (minimumMemory == null) && (maximumMemory == null) && (StringUtils.isEmpty(path) ) ) {
    			LOGGER.error("Nothing to modify. Please specify either --poolsize, --minimummemory, --maximummemory or --path");
    			return null;
    		} else {

				// Same 4096 MB default as add, so the body always carries maximumMemory, even when
				// only the pool size or path was given.
				if (maximumMemoryTemp == null) {
					maximumMemoryTemp = 4096;
				}

				RESTConnection connection = context.getConnection();
				int finalPoolSize = 0;
				int min=1;
				int max=128;
				String finalPath = null;
				String replyTimeOutTemp= replyTimeout, vmargsTemp = vmargs != null ? JSONObject.quote(vmargs) : null;
    			/* Get the original database; its pool size and path are kept
    			*  where no new values are given.
    			*/
    			String resourcePath = RESOURCE_SERVICE_URL + "/" + PRODUCT_NAME + "/" + MODULE_NAME+ "/" +dbName;
    		    // A 404 from this GET reaches the NOT_FOUND branch below, so a missing name is
    		    // reported before anything is written.
    		    String dbJSONStr = connection.get(resourcePath, MediaType.APPLICATION_JSON_TYPE);
    		    JSONObject jsonObject = new JSONObject(dbJSONStr);
    		    
    			// Without a new pool size, the stored maxActive is read through its string form
    			// with Integer.valueOf. A given value must lie in 1..128, the same range as add.
    			if(poolSize == null){
	    			String originalPoolSize = jsonObject.get("maxActive").toString();
	        		finalPoolSize = Integer.valueOf(originalPoolSize);
    			}
    			else if(poolSize < min || poolSize > max){
    				LOGGER.error("Invalid poolsize. Accepted range is from 1 to 128.");
    				return null;
    			}
        		else{
        			finalPoolSize = poolSize;
        		}
        		// Without a new path, DatasetPaths is read from the stored properties object;
        		// getString throws if that key is absent, which ends in the generic catch.
        		if(StringUtils.isEmpty(path)) {
	    			String jsonStr = jsonObject.get("properties").toString(); 
	    		    JSONObject properties = new JSONObject(jsonStr);
	        		finalPath = properties.getString("DatasetPaths");
        		}
        		else{
        			finalPath = path;
        		}
        		String contents;
				// minimumMemory is included only when given; the maximumMemory check always passes
				// after the default above. Example: --poolsize 8 on db1 gives "maxActive" : 8,
				// "maximumMemory" : 4096 and the stored path.
				contents = "[ {  \"product\" : \"" + PRODUCT_NAME + "\","+
						"  \"module\" : \"" + MODULE_NAME + "\","+
						"  \"name\" : \"" + dbName + "\","+
						"  \"maxActive\" : " + finalPoolSize + "," +(minimumMemoryTemp != null?
						"  \"minimumMemory\" : " + minimumMemoryTemp + ",":"") + (maximumMemoryTemp != null?
						"  \"maximumMemory\" : " + maximumMemoryTemp + ",":"") +
						"  \"override\" : " + override + "," +
						"  \"replyTimeout\" : " + replyTimeOutTemp + "," +
						"  \"vmargs\" : " + vmargsTemp + "," +
						"  \"properties\" : {" +
						"    \"DatasetPaths\" : \"" + finalPath + "\"  }} ]";
        		
	    		// The PUT goes to the base path rather than the per-name URL, so the resource is
	    		// identified by the name inside the body.
	    		connection.put(RESOURCE_SERVICE_URL+ WAIT_TRUE, contents, MediaType.APPLICATION_JSON_TYPE, MediaType.TEXT_PLAIN_TYPE);
	    		return "Database resource modified [" + dbName + "]" ;
	    			             		
    		}
    		
    	} catch (CliRESTException e) {
    		if (e.getStatus().equals(Response.Status.NOT_FOUND))
    			LOGGER.error(ERROR_MESSAGE + dbName + ": Resource does not exist");
    		else if (e.getStatus().equals(Response.Status.INTERNAL_SERVER_ERROR))
    			LOGGER.error(ERROR_MESSAGE + dbName + ": Invalid path [" + path + "]");
    		else 
    			LOGGER.error(ERROR_MESSAGE + dbName + ": " + e.getServerMessage());
    		return null;
    	} catch (Exception e) {
    		LOGGER.error(ERROR_MESSAGE + dbName + ":" + e.getMessage());
    		return null;
    	}
    }


    /**
     * Builds up to three lines, name, pool size and path, each added only when the matching key is
     * present and not null in the response.
     */
    @CliCommand(value = "ermdb get", help = "get detail info of a routing database resource")
    public String getResource( 
    		@CliOption( key = { "n", "name" }, mandatory = true, help = "Database name") final String dbname) {

        try {
        	
        	RESTConnection connection = context.getConnection();
            String url = RESOURCE_SERVICE_URL + "/" + PRODUCT_NAME + "/" + MODULE_NAME + "/" + dbname;
		    String resourceJSONStr = connection.get(url, MediaType.APPLICATION_JSON_TYPE);

            // An empty response body is treated as no result rather than passed to the JSON
            // parser.
            if(StringUtils.isEmpty(resourceJSONStr)){
            	LOGGER.error("No results. Please specify a database name.");
    			return null;
    		}
    		String result = "";
    		JSONObject jsonObject = new JSONObject(resourceJSONStr);
    		if (!jsonObject.isNull("name")){
				String name = jsonObject.getString("name");
				result = result + "DATABASE NAME = " + name;
    		}
    		if (!jsonObject.isNull("maxActive")){
    			String poolsize = jsonObject.get("maxActive").toString(); 
    			result = result + NEW_LINE + "POOL SIZE = " + poolsize;
    		}
    		// properties is re-parsed from its string form; a properties object without
    		// DatasetPaths throws, and the Throwable catch logs it and returns null.
    		if (!jsonObject.isNull("properties")){
    			String jsonStr = jsonObject.get("properties").toString(); 
    		    JSONObject properties = new JSONObject(jsonStr);    		    
    		    result = result + NEW_LINE + "PATH = " + properties.getString("DatasetPaths");
    		}    		   		

    		return result;

		} catch (CliRESTException e) {
			if (e.getStatus().equals(Response.Status.NOT_FOUND))
				LOGGER.error("Unable to get database resource: Resource does not exist");
			else 
				LOGGER.error("Unable to get database resource: " + e.getServerMessage());
			return null;
		} catch (Throwable e) {
			LOGGER.error("Unable to get database resources", e.getMessage());
			return null;
		}
    }


    /**
     * Reads a JSON array of resources from a UTF-8 file, validates and normalizes it, then POSTs
     * the whole array in one request, so one file can create several resources.
     */
    @CliCommand( value = "ermdb import", help = "import database resources" )
    public String createResource( 
    		@CliOption( key = { "", "f", "file" }, mandatory = true, help = "erm database property file" ) final String file ) {

    	
        RESTConnection connection = null;
        String ERROR_MESSAGE = "Unable to import file ";
        try {
        	connection = context.getConnection();
        	StringBuilder contents = null;
        	File dbresourceFile = new File(file);
    		// A missing file is reported with its absolute path before any read is attempted.
    		if(!dbresourceFile.exists()){
    			LOGGER.error("Database resource file does not exist: "+dbresourceFile.getAbsoluteFile());
    			return null;
    		}
    		contents = new StringBuilder(FileUtils.readFileToString(dbresourceFile, Charsets.UTF_8));
    		
    		StringBuilder msg = new StringBuilder();
    		// Fills msg with the first problem found and replaces contents with the array as it
    		// stands after the defaults and path changes were applied.
    		fileContentValidation(msg, contents);
    		// Any validation message becomes the command's result and nothing is posted.
    		if(!StringUtils.isBlank(msg.toString())){
    			return msg.toString();
    		}
    		
    		// Turns backslash escape sequences in the serialized array back into the characters
    		// they stand for before the text is posted.
    		contents = new StringBuilder(StringEscapeUtils.unescapeJava(contents.toString()));

    		connection.post(RESOURCE_SERVICE_URL+ WAIT_TRUE, contents.toString(), MediaType.APPLICATION_JSON_TYPE, MediaType.TEXT_PLAIN_TYPE);
    		return "Database resource imported [" + file + "]" ;

    	} catch (CliRESTException e) {
    		// A 409 means at least one entry in the file already exists on the server.
    		if (e.getStatus().equals(Response.Status.CONFLICT))
    			LOGGER.error(ERROR_MESSAGE + file + ": Database resource already exists");
    		else
    			LOGGER.error(ERROR_MESSAGE  + file + ": " + e.getMessage() , e.getServerMessage());
    		return null;
    	} catch (JSONException e) {
    		LOGGER.error("Error in JSON Content :" + e.getMessage() ,e.getMessage());
    		return null;
    	}catch (Exception e) {
    		LOGGER.error(ERROR_MESSAGE + file, e.getMessage());
    		return null;
    	}
    	
    }

	/**
	 * Writes a template entry with a placeholder name and an SPD-style DatasetPaths to
	 * RoutingSpdTemplate.txt. Without --file it writes into --directory (default "."); with --file
	 * that path must be an existing directory.
	 */
	@CliCommand( value = "ermdb template", help = "SPD resources template" )
	public String createTemplate( @CliOption( key = { "s", "poolsize" }, mandatory = false, unspecifiedDefaultValue = "4", help = "Database pool size") final int poolSize,
								  @CliOption( key = { "", "f", "file" }, mandatory = false, help = "erm database property file" ) final String file ,
								  @CliOption( key = { "", "o", "directory" }, mandatory = false, unspecifiedDefaultValue = ".", help = "Output directory") final String outputDirectory ) {


		String ERROR_MESSAGE = "Unable to import file ";
		RESTConnection connection = null;
		Writer writer = null;
		String contents;
		try {
			connection = context.getConnection();

			File spdTemplate;
			// The output directory is not checked or created on this branch; if it is missing,
			// opening the writer throws and the generic catch logs and returns null.
			if(file == null) {
				String resourceFileName = outputDirectory+ "/RoutingSpdTemplate.txt";
				spdTemplate = new File(resourceFileName);
				// maxActive comes straight from --poolsize, default 4, with no range check here,
				// unlike add and modify.
				contents = "[{\"product\":\""+PRODUCT_NAME+"\",\n"
						+"\"module\":\""+MODULE_NAME+"\",\n"
						+"\"" + "name" + "\":\"" + "<enter database name>" + "\",\n"
						+"\"properties\":{\"isSPD\":\""+isSPD+"\",\n"
						+"\"DatasetPaths\":\"${"+platformSpdPath+"};\"},\n"
						+"\"maxActive\":"+poolSize+"}]";

				// BufferedWriter holds the text until the writer is closed in the finally block,
				// which runs after the return value has been computed.
				writer = new BufferedWriter(new FileWriterWithEncoding(spdTemplate, StandardCharsets.UTF_8));
				writer.write(contents);
				return "SPD template created [" + resourceFileName + "]" ;
			}
			File dbresourceFile = new File(file);
			// isDirectory is false both for a regular file and for a path that does not exist, and
			// both cases fall to the error branch.
			if (dbresourceFile.isDirectory()){
				dbresourceFile = new File(file+ "/RoutingSpdTemplate.txt");
				contents = "[{\"product\":\""+PRODUCT_NAME+"\",\n"
						+"\"module\":\""+MODULE_NAME+"\",\n"
						+"\"" + "name" + "\":\"" + "<enter database name>" + "\",\n"
						+"\"properties\":{\"isSPD\":\""+isSPD+"\",\n"
						+"\"DatasetPaths\":\"${"+platformSpdPath+"};\"},\n"
						+"\"maxActive\":"+poolSize+"}]";

				writer = new BufferedWriter(new FileWriterWithEncoding(dbresourceFile, StandardCharsets.UTF_8));
				writer.write(contents);
				return "SPD template imported [" + dbresourceFile + "]" ;

			}
			else {
				LOGGER.error("Invalid directory path");
				return null;
			}
		} catch (JSONException e) {
			LOGGER.error("Error in JSON Content :" + e.getMessage() ,e.getMessage());
			return null;
		}catch (Exception e) {
			LOGGER.error(e.getMessage());
			return null;
		}finally {
			if(writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					LOGGER.error("Unable to add SPD template: " + e.getMessage());
					return null;
				}
			}
		}

	}

    /**
     * PUTs only the memory limits to the resource's /memory sub-path. No 4096 default is applied,
     * and only the options given are sent, as string values. Example: --xms 512 --xmx 2048 on db1
     * returns "Database db1's memory size set to 512MB minimum and 2048MB maximum".
     */
    @CliCommand(value = "ermdb memory set", help = "Set memory size of a database resource" )
    public String updateResource( @CliOption(key = { "n", "name" }, mandatory = true, help = "Database name") final String dbname,
									@CliOption(key = { "xms", "minimummemory"}, mandatory = false, help = "Minimum memory size (MB)") final String minimumMemory,
									@CliOption(key = { "xmx", "maximummemory"}, mandatory = false, help = "Maximum memory size (MB)") final String maximumMemory) {
    	try {
			RESTConnection connection = context.getConnection();
			String resourcePath = RESOURCE_SERVICE_URL + "/" + PRODUCT_NAME + "/" + MODULE_NAME + "/" +dbname+ "/" + "memory";
			// Validation runs before any request is sent, and the same empty-string-means-accepted
			// rule applies as in add.
			String validate = MemorySettingValidator.validate(minimumMemory, maximumMemory);
			if( !validate.isEmpty()) {
				return validate;
			}

			JSONObject memorySettings = new JSONObject();
			if (minimumMemory != null) {
				memorySettings.put("minimumMemory", minimumMemory);
			}
			if (maximumMemory != null) {
				memorySettings.put("maximumMemory", maximumMemory);
			}
			connection.put(resourcePath, memorySettings);
			String message = "Database " + dbname + "'s memory size set to ";

			if (minimumMemory != null) {
				message += minimumMemory + "MB minimum";
			}
			if (maximumMemory != null) {
				// " and " is inserted only when both limits are present; with only --xmx 2048 the
				// message ends "set to 2048MB maximum".
				message += (minimumMemory != null ? " and " : "") + maximumMemory + "MB maximum";
			}

			return message;
		} catch (CliRESTException e) {
			// A 404 means the named resource does not exist; the log text for other statuses
			// differs from the 404 text.
			if (e.getStatus().equals(Response.Status.NOT_FOUND))
				LOGGER.error("Unable to update dbresource: Resource does not exist");
			else
				LOGGER.error("Unable to create dbresource: " + e.getServerMessage());
			return null;
		} catch (Throwable e) {
			LOGGER.error("Unable to update dbresource", e);
			return null;
		}
	}

    /**
     * Content of two characters or fewer, such as "" or "[]", counts as empty; an error message is
     * added and content is left unchanged. Otherwise the array is parsed and each object is
     * checked in turn until msg becomes non-blank, so at most one problem is reported.
     */
    private void fileContentValidation(StringBuilder msg, StringBuilder content) throws JSONException{
    	JSONObject jsonObject = null;
    	JSONArray jsonArray = null;
    	if ((content == null) || (content.length() <= 2)) {
    		msg.append("Empty input file: Unable to add db resources");
    		return;
    	} else {
    		// Throws JSONException when the text is not a JSON array; the exception propagates to
    		// createResource.
    		jsonArray = new JSONArray(content.toString());
    		for(int i=0; i<jsonArray.length(); i++){
    			if(!StringUtils.isBlank(msg.toString())){
    				break;
    			}
    			jsonObject = jsonArray.getJSONObject(i);
    			validateJsonObject(msg,jsonObject);
    		}
    	}
    	// The array is re-serialized in place of the file text. getJSONObject returns the array's
    	// own elements, so defaults and path changes made by validateJsonObject appear in the
    	// result.
    	content.delete(0, content.length());
    	content.append(jsonArray.toString());
    }
    
    
    /**
     * Checks one entry and normalizes it in place. Allowed top-level keys are the eight listed,
     * plus vmargs and maxActive; any other key adds a message and stops. Product and module must
     * match the constants, name must be non-blank, and properties must hold a non-blank
     * DatasetPaths.
     */
    private void validateJsonObject(StringBuilder msg, JSONObject jsonObject) throws JSONException{

		String[] keyValues = { "product","module","name","properties","minimumMemory","maximumMemory","override","replyTimeout" };
	
    	try {
        	// The key list is taken before the defaults below are added, so an added maximumMemory
        	// or override is never visited by the loop, and removing vmargs later does not affect
        	// the iteration.
        	String[] keys = JSONObject.getNames(jsonObject);
        	 // Defaults: maximumMemory 4096 and override false. Because of this, the override
        	 // lookup further down always finds a value.
        	 if (!(jsonObject.has("maximumMemory"))) {
                 jsonObject.put("maximumMemory", 4096);
             }
        	 if (!(jsonObject.has("override"))) {
                 jsonObject.put("override", false);
             }
        	boolean maxActiveFound = false;
        	for(String key : keys){
        		boolean found = false;
        		String selectedValue = "";
        		for(String value: keyValues){
        			if(key.equals(value)){
        				found = true;
        				selectedValue = value;
        				break;
        			}
        		}
        		if(key.equals("vmargs")){
        			found = true;
        		}
        		if(!found && (!key.equals("maxActive"))){
        			msg.append(selectedValue + " is not provided in input file.\n");
        			break;
        		}
        		
        		if(key.equals("maxActive")){
        			maxActiveFound  = true;
        		}
        		
        		if(key.equals("product")){
        			String value = jsonObject.getString("product");
        			if(value != null && (!value.equals(PRODUCT_NAME))){
        				msg.append("Invalid product name\n");
        				break;
        			}
        		}
        		
        		// These casts require integer and boolean JSON values; a quoted "4096", for
        		// example, throws ClassCastException, and the catch at the end then ends this
        		// entry's checks without adding a message.
        		if(key.equals("maximumMemory")){
        			Integer integer = (Integer) jsonObject.get("maximumMemory");
        		}
        		
        		if(key.equals("override")){
        			Boolean type = (Boolean) jsonObject.get("override");
        		}
        		
        		// Evaluated on every pass, not only for the override key: when override is true
        		// and replyTimeout is present, replyTimeout must be an integer and vmargs is
        		// dropped from the entry.
        		if(((Boolean) jsonObject.get("override")) && (jsonObject.has("replyTimeout"))){
        			Integer value = (Integer) jsonObject.get("replyTimeout");
        			if(jsonObject.has("vmargs"))
        				jsonObject.remove("vmargs");
        		}
        		
        		
        		if(key.equals("minimumMemory")){
        			Integer integer = (Integer) jsonObject.get("minimumMemory");
        		}
        		
           		if(key.equals("module")){
        			String value = jsonObject.getString("module");
        			if(value != null && (!value.equals(MODULE_NAME))){
        				msg.append("Invalid module name\n");
        				break;
        			}
        		}
        		
           		if(key.equals("name")){
        			String value = jsonObject.getString("name");
        			if(StringUtils.isBlank(value)){
        				msg.append("Invalid database name\n");
        				break;
        			}
        		}
        		
           		if(key.equals("properties")){
        			JSONObject locJsonObject = jsonObject.getJSONObject(key);
        			String[] names = JSONObject.getNames(locJsonObject);
        			found = false;
        			for(String name : names){
        				if(name.equals("DatasetPaths")){
        					found = true;
        					selectedValue = locJsonObject.getString(name);
        					break;
        				}
        			}
        			if(!found){
        				msg.append("DatasetPaths is not provided in input file.\n");
        				break;
        			}
        			if(StringUtils.isBlank(selectedValue)){
        				msg.append("Invalid DatasetPaths\n");
        				break;
        			}
        			if(selectedValue.contains("\\")){
        				selectedValue = selectedValue.replace("\\", "/");
        	    		locJsonObject.put("DatasetPaths", selectedValue);
        			}
        		}
        	}
        	// An entry with no maxActive gets a pool size of 4, the same default as add; a value
        	// that is present is not range-checked here.
        	if(!maxActiveFound)
        		jsonObject.put("maxActive", 4);
           
    	} catch (Exception ex) {
    	}
    	
    }
    
    /**
     * Fetches all resources, keeps a set of allowed keys on each, and writes the array to
     * ermDbResource.txt in the output directory, creating the directory if needed.
     */
    @CliCommand( value = "ermdb export", help = "export database resources" )
    public String exportResource( 
    		@CliOption( key = { "", "o", "directory" }, mandatory = false, unspecifiedDefaultValue = ".", help = "Output directory") final String outputDirectory
    		) {

    	RESTConnection connection;
		Writer writer = null;
    	try {
    		connection = context.getConnection();
    		String url = RESOURCE_SERVICE_URL + "/" + PRODUCT_NAME + "/" + MODULE_NAME;

    		String resourceJSONStr = connection.get(url, MediaType.APPLICATION_JSON_TYPE);
        	
    		if(StringUtils.isEmpty(resourceJSONStr)){
        		LOGGER.error("No ERM data sources configured.");
    			return null;
    		}

    		//Remove unwanted attributes.
    		Set<String> requiredProperties  = new HashSet<String>();
			JSONArray jsonArray = new JSONArray(resourceJSONStr);
			// The first pass builds one key set shared by all entries and requires a boolean
			// override on every entry. Entries with override true keep replyTimeout and get vmargs
			// reset to an empty string; entries with override false have both removed.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if (((Boolean) jsonObject.get("override"))) {
					requiredProperties.add("module");
					requiredProperties.add("product");
					requiredProperties.add("maxActive");
					requiredProperties.add("name");
					requiredProperties.add("properties");
					requiredProperties.add("minimumMemory");
					requiredProperties.add("maximumMemory");
					requiredProperties.add("override");
					requiredProperties.add("replyTimeout");
					jsonObject.put("vmargs", "");
					requiredProperties.add("vmargs");
				}
				if (!((Boolean) jsonObject.get("override"))) {
					requiredProperties.add("module");
					requiredProperties.add("product");
					requiredProperties.add("maxActive");
					requiredProperties.add("name");
					requiredProperties.add("properties");
					requiredProperties.add("minimumMemory");
					requiredProperties.add("maximumMemory");
					requiredProperties.add("override");
					jsonObject.remove("replyTimeout");
					jsonObject.remove("vmargs");
				}
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);		
				// The second pass drops every key outside the set, then removes the path and
				// cache.size entries from each properties object; every entry must have a
				// properties object.
				jsonObject.keySet().removeIf(key -> !requiredProperties.contains(key));
				JSONObject properties = (JSONObject) jsonObject.get("properties");
				properties.remove("path");
				properties.remove("cache.size");
			}

			File outputDir = new File(outputDirectory);
			// "." is replaced by the absolute working directory, so the returned message shows a
			// full path.
			if (outputDir.toString().equals(".")) {
				outputDir = new File("").getAbsoluteFile();
			}
			if (!outputDir.exists()) {
				outputDir.mkdirs();
			}

			File resourceFile = new File(outputDir.toString(),
					"ermDbResource.txt");
			String content = new String(jsonArray.toString().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
			// Turns backslash escape sequences in the serialized JSON back into the characters
			// they stand for before writing.
			content = StringEscapeUtils.unescapeJava(content);
			writer = new BufferedWriter(new FileWriterWithEncoding(resourceFile, StandardCharsets.UTF_8));
			// A newline is added after every comma to spread entries over lines; commas inside
			// string values, such as a path that contains one, are split as well.
			writer.write (content.replaceAll(",", ",\n"));
        	return "Database resource exported to file [" + resourceFile + "]" ;

		} catch (CliRESTException e) {
			LOGGER.error("Unable to export database resource: " + e.getServerMessage());
			return null;
    	} catch (Exception e) {
			// The logged file name is built from the raw option, not from the resolved directory.
			String resourceFileName = outputDirectory+ "/ermDbResource.txt";
    		LOGGER.error("Unable to export database resource to file [" + resourceFileName + "]");
    		return null;
    	} finally {
			// Closing flushes the buffered text to the file; a close failure replaces the success
			// result with null.
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				LOGGER.error("Unable to export database resource: " + e.getMessage());
				return null;
			}
		}
    }

}
