/*
 * Shell commands that manage database resources on a server through REST calls. Each command gets
 * a connection from the injected CliContext and builds a URL from the resource or data-manager
 * base path plus PRODUCT_NAME. Commands that take a group first turn it into a module name through
 * getGAModuleName and store it in the shared module_Name field. The create and modify commands
 * look up the module's datasets, build a numbered property map from the inputs that match, write
 * it to a local file, read it back and send it. Every command returns a message string, or null
 * after logging a failure.
 */
package com.pb.spectrum.addressing.gam.cli.dbresource;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.MemorySettingValidator;
import com.pb.spectrum.api.cli.RESTConnection;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.shell.support.util.FileUtils;
import org.springframework.stereotype.Component;

@SuppressWarnings("unused")
@Component
public class GAMDatabaseCommands implements CommandMarker {

    /**
     * Every failure path logs twice: full detail, sometimes with the stack trace, at debug level
     * here, and a one-line severe message on errLogger.
     */
    private final static org.slf4j.Logger logger = LoggerFactory.getLogger(GAMDatabaseCommands.class);
    /**
     * Appended only to the bulk resource URL used by import and create (POST) and by modify (PUT),
     * never to the per-resource URLs.
     */
    private static final String WAIT_TRUE = "?wait=true";
    private final Logger errLogger = Logger.getLogger(this.getClass().getName());
    /**
     * Per-resource URLs extend this as /PRODUCT_NAME/module/dbname, with /poolsize or /memory
     * added for the two setter commands.
     */
    private static final String RESOURCE_SERVICE_URL = "/productapi/PlatformConfiguration/resource/dbresources";
    /**
     * Base path for dataset lookups; listdatasets appends only the product, while create and
     * modify also append the module.
     */
    private static final String DATA_MANAGER_URL = "/managers/PlatformConfiguration/datamanager";
    /**
     * Platform line separator, used to join the header lines that getResource prints.
     */
    static final String NEW_LINE = System.getProperty("line.separator");
    private static final String PRODUCT_NAME = "Global Address Validation Coder";
    /**
     * One of the two module names getGAModuleName can return: this one for group "global",
     * MODULE_NAME_USA for "us".
     */
    private static final String MODULE_NAME_INTL = "GlobalAddressValidation";
    private static final String MODULE_NAME_USA = "GlobalAddressValidationUS";
    /**
     * Overwritten by every command that takes a group, so it holds whatever the last such call
     * set; import and listdatasets neither read nor write it. Empty when the group is not
     * recognised.
     */
    private String module_Name = "";
    private CliContext context;

    /**
     * Setter injection. Every command calls context.getConnection() first, so this must have run
     * before any command.
     */
    @Autowired
    public void setContext(CliContext context){
        this.context = context;
    }


    /**
     * Fetches the module's resource list and writes the raw response text to GamDbResource.txt in
     * the output directory.
     */
    @CliCommand(value="gamdb export",help="Export dbresource, generated file will be overwritten, if it is already exist. ")
    public String exportResource(@CliOption(key={"g","group"},mandatory=true,help="GAV Coder - Global or US") String group,
                                 @CliOption(key= {"","o","directory"}, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".")  String outputDirectory) {
        // Used only in the error message; the file that is actually written is built separately
        // from the same two parts.
        String resourceFileName = outputDirectory + "/" + "GamDbResource.txt";
        // An unrecognised group gives an empty module name, so the URL ends in a slash after the
        // product name.
        module_Name = getGAModuleName(group);
        try {
            RESTConnection connection = context.getConnection();
            String url= RESOURCE_SERVICE_URL +"/" + PRODUCT_NAME + "/" + module_Name ;
            String result=  connection.get(url, MediaType.APPLICATION_JSON_TYPE);

            // A null or empty response returns "No results" before any directory or file is
            // created.
            if(StringUtils.isEmpty(result)) {
                return "No results";
            }

            File outputDir = new File(outputDirectory);
            // The result of mkdirs is not checked; if the directory still does not exist, the
            // FileWriter below throws and the Throwable catch returns null.
            if(!outputDir.exists()){
                outputDir.mkdirs();
            }

            File resourceFile = new File(outputDirectory, "GamDbResource.txt");
            // FileWriter without the append flag truncates an existing file, which gives the
            // overwrite described in the help, and writes in the platform default charset.
            Writer writer = new BufferedWriter(new FileWriter(resourceFile));
            writer.write(result);
            writer.close();

            // File.toString gives the path built from outputDirectory, so with the default "." the
            // message shows ./GamDbResource.txt.
            return "Database resource exported to file ["+ resourceFile + "]";
        } catch( CliRESTException e ) {
            logger.debug("Unable to export dbresource: " + e.getServerMessage());
            errLogger.severe("Unable to export dbresource: " + e.getServerMessage());
            return null;
        } catch( Throwable e) {
            logger.debug("Unable to export dbresource to file [" + resourceFileName + "]", e);
            errLogger.severe("Unable to export dbresource to file [" + resourceFileName + "]. " + e.getMessage());
            return null;
        }
    }

    /**
     * Lists the module's resources as a table with two columns, filled from each element's "name"
     * and "maxActive".
     */
    @CliCommand(value="gamdb listdbresources", help="List dbresources")
    public String listResource(@CliOption(key={"g","group"},mandatory=true,help="GAV Coder - Global or US") String group) {
        try {
            RESTConnection connection = context.getConnection();
            module_Name = getGAModuleName(group);
            String url= RESOURCE_SERVICE_URL +"/" + PRODUCT_NAME + "/" + module_Name ;
            String resourceJSONStr = connection.get(url, MediaType.APPLICATION_JSON_TYPE);
            // The response must be a JSON array; an empty or non-array body makes the org.json
            // constructor throw, which ends in the Throwable catch.
            JSONArray jsonArray = new JSONArray(resourceJSONStr);

            if (jsonArray.length() == 0) {
                return "No dbresource exist.";
            }
            // Each addHeader call pairs a column title with the JSON key whose value fills that
            // column, as the same key names in the data show.
            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            tableGenerator.addHeader("database name", "name");
            tableGenerator.addHeader("pool size", "maxActive");
            return tableGenerator.generateTable(jsonArray);
        }
        catch( CliRESTException e ) {
            logger.debug("Unable to list dbresources: " + e.getServerMessage());
            errLogger.severe("Unable to list dbresources: " + e.getServerMessage());
            return null;
        } catch( Throwable e) {
            logger.debug("Unable to list dbresources", e);
            errLogger.severe("Unable to list dbresources: " + e.getMessage());
            return null;
        }
    }

    /**
     * Prints a resource's name and pool size as text lines, then a table with one row per dataset
     * property.
     */
    @CliCommand(value = "gamdb get info", help = "Get detail info of a dbresource")
    public String getResource(@CliOption(key={"g","group"},mandatory=true,help="GAV Coder - Global or US") String group,
                              @CliOption(key={"n","name"},mandatory=true,help="Database name") String dbname) {
        try {
            RESTConnection connection = context.getConnection();
            module_Name = getGAModuleName(group);
            String url= RESOURCE_SERVICE_URL +"/" + PRODUCT_NAME + "/" + module_Name + "/" + dbname ;
            String resourceJSONStr = connection.get(url, MediaType.APPLICATION_JSON_TYPE);

            // An empty body returns a message, but a 404 from the server comes as a
            // CliRESTException and is handled in the catch.
            if(StringUtils.isEmpty(resourceJSONStr)){
                return "No dbresource exist.";
            }

            // Header lines are built up in order. If "name" is missing, the text starts with a
            // line break before POOL SIZE.
            String ret = "";
            JSONObject jsonObject = new JSONObject(resourceJSONStr);
            if (!jsonObject.isNull("name")) {
                String name = jsonObject.getString("name");
                ret = ret +"DATABASE NAME = "+ name ;
            }
            if (!jsonObject.isNull("maxActive")) {
                // getInt requires maxActive to be numeric; a non-numeric value throws
                // JSONException and the command returns null.
                String poolsize  = String.valueOf(jsonObject.getInt("maxActive"));
                ret = ret + NEW_LINE + "POOL SIZE = "+ poolsize;
            }

            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            JSONArray newEntityJSONArray = new JSONArray();

            if (!jsonObject.isNull("properties")) {
                JSONObject properties  = jsonObject.getJSONObject("properties");
                // Rows follow the key iteration order of the org.json object, which need not match
                // the order in which the server sent them.
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    JSONObject finalJsonObj = new JSONObject();
                    String key = keys.next();
                    // The count goes into the header text as SPD_COUNT instead of becoming a table
                    // row; continue skips the split below.
                    if (key.equalsIgnoreCase("DICTIONARY_COUNT")){
                        ret = ret + NEW_LINE + "SPD_COUNT = " + properties.getString("DICTIONARY_COUNT");
                        continue;
                    }
                    // Each property value is a ';'-separated record: name;?;type;country
                    String value = properties.getString(key);
                    // Any value with fewer than four ';' fields throws IndexOutOfBoundsException
                    // at get(2) or get(3), and the whole command returns null. For example,
                    // "A;x;T;C" gives spdname A, spdtype T, country C.
                    List<String> inputspdnameList = Arrays.asList(value.split(";"));
                    finalJsonObj.put("spdname", inputspdnameList.get(0));
                    finalJsonObj.put("spdtype",inputspdnameList.get(2));
                    finalJsonObj.put("country",inputspdnameList.get(3));
                    newEntityJSONArray.put(finalJsonObj);
                }
            }

            // The headers are added even when no rows were collected, so a resource with no
            // properties still prints an empty table.
            tableGenerator.addHeader("spdname", "spdname");
            tableGenerator.addHeader("spdtype","spdtype");
            tableGenerator.addHeader("country","country");
            return ret + NEW_LINE + tableGenerator.generateTable(newEntityJSONArray);

        } catch( CliRESTException e ) {
            // A 404 gets its own "does not exist" message; any other status logs the server's
            // message.
            if( e.getStatus().equals(Response.Status.NOT_FOUND) ) {
                logger.debug("Unable to get dbresource: Resource does not exist");
                errLogger.severe("Unable to get dbresource: Resource does not exist");
                return null;
            } else {
                logger.debug("Unable to get dbresource: " + e.getServerMessage());
                errLogger.severe("Unable to get dbresource: " + e.getServerMessage());
                return null;
            }
        } catch( Throwable e) {
            logger.debug("Unable to get dbresources", e);
            errLogger.severe("Unable to get dbresources: " + e.getMessage());
            return null;
        }
    }

    /**
     * Sends a file's contents unchanged to the bulk resource endpoint. Product and module come
     * from the file, not from options.
     */
    @CliCommand(value="gamdb import", help="Import dbresources")
    public String createResource(@CliOption(key= {"","f","file"}, mandatory = true, help = "GAVE database property file") String file) {

        try {
            RESTConnection connection = context.getConnection();
            File dbresourceFile = new File(file);
            // A missing file returns a message, not null, and no request is sent, although a
            // connection was already obtained.
            if( !dbresourceFile.exists() ) {
                return "Database resource file does not exist: " + dbresourceFile.getAbsoluteFile();
            }

            // The whole file is read into one string and posted as-is; its contents are not
            // checked here.
            String contents = FileUtils.read(dbresourceFile);
            connection.post(RESOURCE_SERVICE_URL + WAIT_TRUE, contents, MediaType.APPLICATION_JSON_TYPE, MediaType.TEXT_PLAIN_TYPE);

            return "Database resource imported [" + file + "]";
        } catch( CliRESTException e ) {
            // 409 CONFLICT means a resource in the file already exists on the server.
            if( e.getStatus().equals(Response.Status.CONFLICT)) {
                logger.debug("Unable to import file " + file + ": Database resource already exists");
                errLogger.severe("Unable to import file "+ file + ": Database resource already exists");
                return null;
            } else {
                logger.debug("Unable to import file " + file + ": " + e.getServerMessage());
                errLogger.severe("Unable to import file "+ file + ": " + e.getServerMessage());
                return null;
            }
        } catch( Throwable e) {
            logger.debug("Unable to import file " + file, e);
            errLogger.severe("Unable to import file " + file + " " + e.getMessage());
            return  null;
        }
    }


    /**
     * The help text mentions usa and intl, but getGAModuleName only maps us and global; any other
     * value gives an empty module segment in the URL.
     */
    @CliCommand(value="gamdb delete", help="Delete a dbresource")
    public String deleteResource(@CliOption(key={"g","group"},mandatory=true,help="GAV Coder - usa or intl") String group,
                                 @CliOption(key={"n","name"},mandatory=true,help="Database name") String dbname ){
        try
        {
            RESTConnection connection = context.getConnection();
            module_Name = getGAModuleName(group);
            // The success message is returned whenever the DELETE does not throw; the response is
            // not inspected.
            connection.delete(RESOURCE_SERVICE_URL +"/" + PRODUCT_NAME + "/" + module_Name + "/" + dbname);
            return "Database resource deleted";
        } catch( CliRESTException e ) {
            if( e.getStatus().equals(Response.Status.NOT_FOUND) ) {
                logger.debug("Unable to delete dbresource: Resource does not exist");
                errLogger.severe("Unable to delete dbresource: Resource does not exist");
                return null;
            } else {
                logger.debug("Unable to delete dbresource: " + e.getServerMessage());
                errLogger.severe("Unable to delete dbresource: " + e.getServerMessage());
                return null;
            }
        } catch( Throwable e) {
            logger.debug("Unable to delete dbresource", e);
            errLogger.severe("Unable to delete dbresource: " + e.getMessage());
            return null;
        }
    }

    /**
     * poolsize is converted to an int by the shell and defaults to 4 when omitted.
     */
    @CliCommand(value = "gamdb poolsize set", help = "Set pool size of a dbresource")
    public String updateResource(@CliOption(key={"g","group"},mandatory=true,help="GAV Coder - Global or US") String group,
                                 @CliOption(key={"n","name"},mandatory=true,help="Database name") String dbname,
                                 @CliOption(key={"s","poolsize"},mandatory=false,help="Database pool size",unspecifiedDefaultValue = "4") int maxactive) {
        try
        {
            RESTConnection connection = context.getConnection();
            module_Name = getGAModuleName(group);
            // The pool size goes as a plain-text body to the .../dbname/poolsize URL; for example,
            // -s 8 sends the body "8".
            connection.put(RESOURCE_SERVICE_URL +"/" + PRODUCT_NAME + "/" + module_Name + "/" + dbname + "/" + "poolsize", String.valueOf(maxactive), MediaType.TEXT_PLAIN_TYPE, MediaType.TEXT_PLAIN_TYPE);
            return "Database " + dbname + "'s pool size set to "+ String.valueOf(maxactive);
        } catch( CliRESTException e ) {
            if( e.getStatus().equals(Response.Status.NOT_FOUND) ) {
                logger.debug("Unable to update dbresource: Resource does not exist");
                errLogger.severe("Unable to update dbresource: Resource does not exist");
                return null;
            } else {
                // Any status other than 404 is logged with the server's message.
                logger.debug("Unable to create dbresource: " + e.getServerMessage());
                errLogger.severe("Unable to create dbresource: " + e.getServerMessage());
                return null;
            }
        } catch( Throwable e) {
            logger.debug("Unable to update dbresource", e);
            errLogger.severe("Unable to update dbresource: " + e.getMessage());
            return null;
        }
    }
    @CliCommand(value ="gamdb memory set", help = "Set memory size of a dbresource")
    public String updateResource(@CliOption(key={"g","group"},mandatory=true,help="GAV Coder - Global or US") String group,
                                 @CliOption(key={"n","name"},mandatory=true,help="Database name") String dbname,
                                 @CliOption(key={"mn","minMem"},help="Minimum memory size (MB)") String minimumMemory,
                                 @CliOption(key={"mx","maxMem"},help="Maximum memory size (MB)") String maximumMemory) {
        try
        {
            RESTConnection connection = context.getConnection();
            module_Name = getGAModuleName(group);

            // The validator returns an empty string when the input is acceptable; any other text
            // is returned to the user and no request is made. A null result would make isEmpty
            // throw, which ends in the Throwable catch.
            String validated = MemorySettingValidator.validate(minimumMemory,maximumMemory);
            if(!validated.isEmpty()){
                return validated;
            }

            // Only the options that were given go into the JSON body. Integer.valueOf throws
            // NumberFormatException for non-numeric text that reaches this point.
            JSONObject memorySettings = new JSONObject();
            if( minimumMemory != null ){
                memorySettings.put("minimumMemory",Integer.valueOf(minimumMemory));
            }
            if( maximumMemory != null ){
                memorySettings.put("maximumMemory",Integer.valueOf(maximumMemory));
            }

            // This put overload takes the JSONObject directly, unlike the text-body puts
            // elsewhere.
            connection.put(RESOURCE_SERVICE_URL +"/" + PRODUCT_NAME + "/" + module_Name + "/" + dbname+"/memory", memorySettings);
            String message = "Database " + dbname + "'s memory size set to ";
            // For example, minMem 512 and maxMem 2048 give "...set to 512MB minimum and 2048MB
            // maximum". With only maxMem 2048 the text is "...set to 2048MB maximum", with no
            // joining word.
            if( minimumMemory != null )
                message +=  minimumMemory +"MB minimum";
            if( maximumMemory != null )
                message +=  (minimumMemory!=null?" and ":"") + maximumMemory +"MB maximum";
            return message;
        } catch( CliRESTException e ) {
            if( e.getStatus().equals(Response.Status.NOT_FOUND) ) {
                logger.debug("Unable to update dbresource: Resource does not exist");
                errLogger.severe("Unable to update dbresource: Resource does not exist");
                return null;
            } else {
                logger.debug("Unable to create dbresource: " + e.getServerMessage());
                errLogger.severe("Unable to create dbresource: " + e.getServerMessage());
                return null;
            }
        } catch( Throwable e) {
            logger.debug("Unable to update dbresource", e);
            errLogger.severe("Unable to update dbresource: " + e.getMessage());
            return null;
        }

    }

    /**
     * Lists the datasets the data manager knows for the product, keeping only records whose name
     * equals one fixed string.
     */
    @CliCommand(value = "gamdb listdatasets", help = "List all available GAM datasets")
    public String listRegisteredlistdatasets() {

        try {
            RESTConnection connection = context.getConnection();
            // Only the product is appended here, not a module, so results cover all modules and
            // the name filter below narrows them.
            String dataManagerUrl = DATA_MANAGER_URL +"/" + PRODUCT_NAME ;
            String dataManagerResults = connection.get(dataManagerUrl, MediaType.APPLICATION_JSON_TYPE);

            if(StringUtils.isEmpty(dataManagerResults)){
                return "No SPD exist.";
            }

            JSONArray jsonArray = new JSONArray(dataManagerResults);
            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            JSONArray newEntityJSONArray = new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for a non-object element, and optString on null then
                // throws NullPointerException, so the command returns null.
                JSONObject objects = jsonArray.optJSONObject(i);
                // optString gives "" for a missing name, so records without one are skipped
                // instead of failing.
                if( objects.optString("name").equals("Global Address Validation") ) {
                    JSONObject finalJsonObj = new JSONObject();
                    finalJsonObj.put("name", objects.optString("qualifier"));
                    finalJsonObj.put("vintage", objects.optString("vintage"));
                    // A matching record without an "ext" object gives null here, and the next line
                    // throws.
                    JSONObject extJsonObject =objects.optJSONObject("ext");
                    finalJsonObj.put("type",extJsonObject.optString("type"));
                    finalJsonObj.put("countrycode",extJsonObject.optString("countrycode"));
                    newEntityJSONArray.put(finalJsonObj);
                }
            }

            tableGenerator.addHeader("name", "name");
            tableGenerator.addHeader("vintage","vintage");
            tableGenerator.addHeader("type","type");
            // The column is titled supportedcountry but filled from the countrycode key set above.
            tableGenerator.addHeader("supportedcountry","countrycode");
            return tableGenerator.generateTable(newEntityJSONArray);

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
     * Builds a new resource. It fetches the module's datasets, matches each requested dataset name
     * plus the single vintage against them, fills numbered properties, adds top-level fields and
     * memory, writes the result to a local file, then POSTs that file's text.
     */
    @CliCommand(value="gamdb create", help="Configure new dbresource")
    public String createDbResource(@CliOption(key={"n","dbname"},mandatory=true,help="Dbresource name") String inputdbname,
                                   @CliOption(key= {"d","dataset"}, mandatory = true, help = "Specify name of dataset")  String inputspdname,
                                   @CliOption(key={"v","dsvintage"},mandatory=true,help="Specify vintage of dataset") String inputspdvintage,
                                   @CliOption(key= {"c","countries"}, mandatory = false, help = "Country List", unspecifiedDefaultValue = "ALL")  String inputcountries,
                                   @CliOption(key={"t","type"},mandatory=true,help="Type of dataset") String type,
                                   @CliOption(key={"g","group"},mandatory=true,help="GAV Coder - Global or US") String group,
                                   @CliOption(key={"p","poolsize"},mandatory=false,help="Database pool size",unspecifiedDefaultValue = "4") int maxactive,
                                   @CliOption(key={"mn","minMem"},mandatory=false,help="Minimum memory size (MB)") String minimumMemory,
                                   @CliOption(key={"mx","maxMem"},mandatory=false,help="Maximum memory size (MB)") String maximumMemory ){
        try {
            // A fixed file in the working directory, shared with modify and overwritten by each
            // call.
            String resourceFileName = "./GaveDbResourceConfig.txt" ;
            RESTConnection connection = context.getConnection();
            module_Name = getGAModuleName(group);
            String dataManagerUrl = DATA_MANAGER_URL +"/" + PRODUCT_NAME + "/" + module_Name ;
            String dataManagerResults = connection.get(dataManagerUrl, MediaType.APPLICATION_JSON_TYPE);

            if(StringUtils.isEmpty(dataManagerResults)){
                return "No SPD exist.";
            }
            // Only one vintage is allowed, because it is paired with every dataset name. This
            // check runs only after the data-manager request has returned.
            if(inputspdvintage.contains(";") || inputspdvintage.contains(",")){
                return "Select only vintage";
            }
            JSONArray dataManagerSpdList = new JSONArray(dataManagerResults);
            JSONObject jsonProperties = new JSONObject();
            // The name, type and country lists run in parallel by position: the i-th name uses the
            // i-th type and the i-th country.
            List<String> inputspdnameList = Arrays.asList(inputspdname.split(";"));
            String inputspdVintage = inputspdvintage;
            List<String> inoutspdTypeList = Arrays.asList(type.split(";"));
            List<String> inoutcountryList=Arrays.asList(inputcountries.split(";"));
            // Pads countries when "ALL" is present and there are more names than countries. With
            // the default "ALL" and names "A;B;C", the loop adds size-1 = 2 entries, giving
            // ALL,ALL,ALL. With "US;ALL" and three names it also adds 2, giving four entries.
            if(inoutcountryList.contains("ALL")){
                if(inputspdnameList.size()>inoutcountryList.size()){
                    for(int i=0;i<inputspdnameList.size()-1;i++){
                        // Arrays.asList returns a fixed-size list, so it is copied to an ArrayList
                        // before add; on later passes the copy is already an ArrayList.
                        inoutcountryList = new ArrayList<>(inoutcountryList);
                        inoutcountryList.add("ALL");
                    }
                }
            }
            JSONObject jsondbresource = new JSONObject();

            // Every dataset record is compared with every requested name. The match is a
            // case-insensitive comparison of qualifier+vintage, so a record with qualifier "q1"
            // and vintage "V7" matches input name "Q1" with vintage "v7".
            for (int j = 0; j < dataManagerSpdList.length(); j++) {
                JSONObject dataManagerObjects=dataManagerSpdList.optJSONObject(j);
                String spdQualifier= dataManagerObjects.optString("qualifier");
                String spdVintage=dataManagerObjects.optString("vintage");
                String spdIdentifier=spdQualifier.concat(spdVintage);

                for(int  i = 0; i<inputspdnameList.size(); i++) {
                    String inPutSpdQualifier = inputspdnameList.get(i).toString();
                    String inPutSpdVintage =  inputspdVintage;
                    String inputspdIdentifier = inPutSpdQualifier.concat(inPutSpdVintage);
                    if (spdIdentifier.equalsIgnoreCase(inputspdIdentifier)) {
                        String prop_spdkey = "SPD_KEYS";
                        // The suffix is the position of the input name, not the dataset record.
                        // The second name (i=1) fills BASE_DB1, SPD_TYPE1, SPD_QUALIFIER1,
                        // SELECTED_COUNTRIES1 and SPD_VINTAGE1.
                        String prop_base_db_path = String.format("BASE_DB%s", i);
                        String prop_spd_type = String.format("SPD_TYPE%s", i);
                        String prop_spd_qualifier = String.format("SPD_QUALIFIER%s", i);
                        String prop_selected_countries = String.format("SELECTED_COUNTRIES%s", i);
                        String prop_spd_vintage = String.format("SPD_VINTAGE%s", i);
                        // The same SPD_KEYS value is written on every match; it lists the prefixes
                        // used by the numbered keys.
                        String prop_spdkey_value = "BASE_DB,SPD_TYPE,SPD_VINTAGE,SELECTED_COUNTRIES,SPD_QUALIFIER";
                        // Throws IndexOutOfBoundsException when fewer types than names were given
                        // and this position matched; likewise for countries on the next line
                        // without "ALL" padding.
                        String prop_spdType_Type = inoutspdTypeList.get(i).toString();
                        String prop_configuredCountry = inoutcountryList.get(i).toString();
                        // Unlike the optString reads above, getString throws when a matching
                        // record has no directory.
                        String prop_spdpath = dataManagerObjects.getString("directory");
                        jsonProperties.put(prop_spd_type, prop_spdType_Type);
                        jsonProperties.put(prop_spdkey, prop_spdkey_value);
                        jsonProperties.put(prop_base_db_path, prop_spdpath);
                        jsonProperties.put(prop_spd_qualifier, inPutSpdQualifier);
                        jsonProperties.put(prop_selected_countries,prop_configuredCountry );
                        jsonProperties.put(prop_spd_vintage, inPutSpdVintage);
                    }
                }
            }

            // Counts the requested names, whether or not each one matched a dataset; getResource
            // later shows this as SPD_COUNT.
            jsonProperties.put("DICTIONARY_COUNT", String.valueOf(inputspdnameList.size()));
            jsondbresource.put("product",PRODUCT_NAME);
            jsondbresource.put("maxActive",maxactive);
            jsondbresource.put("name",inputdbname);
            jsondbresource.put("module", module_Name);

            // Memory is validated only after the data-manager lookup and property building, but
            // still before any file is written or request is sent.
            String validated = MemorySettingValidator.validate(minimumMemory,maximumMemory);
            if(!validated.isEmpty()){
                return validated;
            }
            // Only the memory values that were given are added, as integers.
            if( minimumMemory != null ){
                jsondbresource.put("minimumMemory",Integer.valueOf(minimumMemory));
            }
            if( maximumMemory != null ){
                jsondbresource.put("maximumMemory",Integer.valueOf(maximumMemory));
            }

            jsondbresource.put("properties", jsonProperties);

            // The single resource is wrapped in an array, the shape the bulk endpoint also
            // receives from import.
            JSONArray jsondbresourceArray = new JSONArray();
            jsondbresourceArray.put(jsondbresource);
            File resourceFile = new File(resourceFileName);
            // The file is written and then read back, so the posted body is exactly the text
            // stored in GaveDbResourceConfig.txt.
            Writer writer = new BufferedWriter(new FileWriter(resourceFile));
            writer.write(jsondbresourceArray.toString());
            writer.close();

            String contents = FileUtils.read(resourceFile);

            // Posts to the bulk endpoint with wait=true, the same call import makes.
            connection.post(RESOURCE_SERVICE_URL + WAIT_TRUE, contents, MediaType.APPLICATION_JSON_TYPE, MediaType.TEXT_PLAIN_TYPE);
            return "Database resource created [" + inputdbname + "]";
        }  catch( CliRESTException e ) {
            // 400 is reported as an invalid resource and 409 as an existing one; other statuses
            // log the exception message.
            if( e.getStatus().equals(Response.Status.BAD_REQUEST) ) {
                logger.debug("Invalid dbresource [" + inputdbname + "]");
                errLogger.severe("Invalid dbresource [" + inputdbname + "]");
                return null;
            } else  if( e.getStatus().equals(Response.Status.CONFLICT)) {
                logger.debug("dbresource already exists:" + inputdbname);
                errLogger.severe("dbresource already exists: " + inputdbname);
                return null;
            } else {
                logger.debug("Unable to create dbresource: " + inputdbname, e);
                errLogger.severe("Unable to create dbresource [" + inputdbname + "]: " + e.getMessage());
                return null;
            }
        } catch( Throwable e) {
            logger.debug("Unable to create dbresource: " + inputdbname, e);
            errLogger.severe("Unable to create dbresource [" + inputdbname + "]: " + e.getMessage());
            return null;
        }
    }

    /**
     * Same build as create (lookup, vintage check, list padding, numbered matching, local file),
     * but the result is sent with PUT. Here the memory options are stored as the raw strings
     * given, without the validator.
     */
    @CliCommand(value="gamdb modify", help="Modify an existing dbresource")
    public String modifyDbResource(@CliOption(key={"n","dbname"},mandatory=true,help="Dbresource name") String inputdbname,
                                   @CliOption(key= {"d","dataset"}, mandatory = true, help = "Specify name of dataset")  String inputspdname,
                                   @CliOption(key={"v","dsvintage"},mandatory=true,help="Specify vintage of dataset") String inputspdvintage,
                                   @CliOption(key= {"c","countries"}, mandatory = false, help = "Country List", unspecifiedDefaultValue = "ALL")  String inputcountries,
                                   @CliOption(key={"t","type"},mandatory=true,help="Type of dataset") String type,
                                   @CliOption(key={"g","group"},mandatory=true,help="GAV Coder - Global or US") String group,
                                   @CliOption(key={"mn","minMem"},mandatory=false,help="Minimum memory size (MB)") String minimumMemory,
                                   @CliOption(key={"mx","maxMem"},mandatory=false,help="Maximum memory size (MB)") String maximumMemory,
                                   @CliOption(key={"p","poolsize"},mandatory=false,help="Database pool size",unspecifiedDefaultValue = "4") int maxactive) {
        try {
            String resourceFileName = "./GaveDbResourceConfig.txt" ;
            RESTConnection connection = context.getConnection();
            module_Name = getGAModuleName(group);
            String dataManagerUrl = DATA_MANAGER_URL +"/" + PRODUCT_NAME + "/" + module_Name ;
            String dataManagerResults = connection.get(dataManagerUrl, MediaType.APPLICATION_JSON_TYPE);

            if(StringUtils.isEmpty(dataManagerResults)){
                return "No SPD exist.";
            }
            // As in create, this single-vintage check runs only after the data-manager request.
            if(inputspdvintage.contains(";") || inputspdvintage.contains(",")){
                return "Select only vintage";
            }
            JSONArray dataManagerSpdList = new JSONArray(dataManagerResults);
            JSONObject jsonProperties = new JSONObject();
            List<String> inputspdnameList = Arrays.asList(inputspdname.split(";"));
            String inputspdVintage = inputspdvintage;
            List<String> inoutspdTypeList = Arrays.asList(type.split(";"));
            List<String> inoutcountryList=Arrays.asList(inputcountries.split(";"));
            if(inoutcountryList.contains("ALL")){
                if(inputspdnameList.size()>inoutcountryList.size()){
                    // Same padding as create: size-1 "ALL" entries are added when "ALL" is present
                    // and names outnumber countries.
                    for(int i=0;i<inputspdnameList.size()-1;i++){
                        inoutcountryList = new ArrayList<>(inoutcountryList);
                        inoutcountryList.add("ALL");
                    }
                }
            }
            JSONObject jsondbresource = new JSONObject();

            for (int j = 0; j < dataManagerSpdList.length(); j++) {
                JSONObject dataManagerObjects=dataManagerSpdList.optJSONObject(j);
                String spdQualifier= dataManagerObjects.optString("qualifier");
                String spdVintage=dataManagerObjects.optString("vintage");
                String spdIdentifier=spdQualifier.concat(spdVintage);

                for(int  i = 0; i<inputspdnameList.size(); i++) {
                    String inPutSpdQualifier = inputspdnameList.get(i).toString();
                    String inPutSpdVintage =  inputspdVintage;
                    String inputspdIdentifier = inPutSpdQualifier.concat(inPutSpdVintage);
                    if (spdIdentifier.equalsIgnoreCase(inputspdIdentifier)) {
                        String prop_spdkey = "SPD_KEYS";
                        // Numbered keys use the input position i, exactly as in create.
                        String prop_base_db_path = String.format("BASE_DB%s", i);
                        String prop_spd_type = String.format("SPD_TYPE%s", i);
                        String prop_spd_qualifier = String.format("SPD_QUALIFIER%s", i);
                        String prop_selected_countries = String.format("SELECTED_COUNTRIES%s", i);
                        String prop_spd_vintage = String.format("SPD_VINTAGE%s", i);
                        String prop_spdkey_value = "BASE_DB,SPD_TYPE,SPD_VINTAGE,SELECTED_COUNTRIES,SPD_QUALIFIER";
                        String prop_spdType_Type = inoutspdTypeList.get(i).toString();
                        String prop_configuredCountry = inoutcountryList.get(i).toString();
                        String prop_spdpath = dataManagerObjects.getString("directory");
                        jsonProperties.put(prop_spd_type, prop_spdType_Type);
                        jsonProperties.put(prop_spdkey, prop_spdkey_value);
                        jsonProperties.put(prop_base_db_path, prop_spdpath);
                        jsonProperties.put(prop_spd_qualifier, inPutSpdQualifier);
                        jsonProperties.put(prop_selected_countries,prop_configuredCountry );
                        jsonProperties.put(prop_spd_vintage, inPutSpdVintage);
                    }
                }
            }
            jsonProperties.put("DICTIONARY_COUNT", String.valueOf(inputspdnameList.size()));
            jsondbresource.put("product",PRODUCT_NAME);
            jsondbresource.put("maxActive",maxactive);
            // Memory options are put as strings. org.json removes a key when the value is null, so
            // omitted options are left out of the body.
            jsondbresource.put("minimumMemory",minimumMemory);
            jsondbresource.put("maximumMemory",maximumMemory);
            jsondbresource.put("name",inputdbname);
            jsondbresource.put("module", module_Name);
            jsondbresource.put("properties", jsonProperties);

            JSONArray jsondbresourceArray = new JSONArray();
            jsondbresourceArray.put(jsondbresource);
            File resourceFile = new File(resourceFileName);
            Writer writer = new BufferedWriter(new FileWriter(resourceFile));
            writer.write(jsondbresourceArray.toString());
            writer.close();

            String contents = FileUtils.read(resourceFile);

            // A PUT to the bulk URL with wait=true, carrying the same one-element array shape that
            // create posts.
            connection.put(RESOURCE_SERVICE_URL + WAIT_TRUE, contents, MediaType.APPLICATION_JSON_TYPE, MediaType.TEXT_PLAIN_TYPE);
            return "Database resource modified [" + inputdbname + "]";
        }  catch( CliRESTException e ) {
            // Only 400 gets its own message here; every other status, 409 included, takes the
            // generic branch.
            if( e.getStatus().equals(Response.Status.BAD_REQUEST) ) {
                logger.debug("Invalid dbresource [" + inputdbname + "]");
                errLogger.severe("Invalid dbresource [" + inputdbname + "]");
                return null;
            } else  {
                logger.debug("Unable to modified dbresource: " + inputdbname, e);
                errLogger.severe("Unable to modified dbresource [" + inputdbname + "]: " + e.getMessage());
                return null;
            }
        } catch( Throwable e) {
            logger.debug("Unable to modified dbresource: " + inputdbname, e);
            errLogger.severe("Unable to modified dbresource [" + inputdbname + "]: " + e.getMessage());
            return null;
        }

    }

    /**
     * Case-insensitive: "US" or "us" maps to MODULE_NAME_USA, and "Global" lowercases to "global"
     * and maps to MODULE_NAME_INTL. Null or any other text returns "".
     */
    private String getGAModuleName(String dbtype) {
        String moduleName = "";
        // A switch on a null String throws NullPointerException, so null is checked first and
        // falls through to the empty name.
        if (dbtype != null)
        {
            switch (dbtype.toLowerCase())
            {
                case "us":
                    moduleName = MODULE_NAME_USA;
                    break;
                case "global":
                    moduleName = MODULE_NAME_INTL;
                    break;
            }
        }
        return moduleName;
    }
}
