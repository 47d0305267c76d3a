/*
 * Spring Shell commands that manage database drivers, database connections and resource
 * connections on a Spectrum server over REST: table listings, export to a JSON file, import from
 * such a file, and add, update, delete and test. Each command takes a RESTConnection from the
 * injected CliContext and calls one of the three base paths; its catch blocks write to both
 * loggers and return null. Export strips identifier and permission fields and stamps
 * spectrumVersion, and the matching import checks and removes that stamp before posting. Resource
 * connections use resourceTypeMap to translate between short CLI type keys and server type names
 * in both directions.
 */
package com.pb.spectrum.platform.cli.resource;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.cli.VersionProvider;
import com.pb.spectrum.cli.resource.ResourceConnectionCli;
import com.pb.spectrum.platform.cli.utils.CliPlatformUtils;
import com.pb.spectrum.platform.server.config.api.connection.ResourceConnectionDefinition;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.shell.support.util.FileUtils;
import org.springframework.stereotype.Component;

@SuppressWarnings("nls")
@Component
public class ResourceCommands implements CommandMarker
{
    /**
     * Receives debug-level detail, usually with the exception attached, alongside the shorter
     * one-line message sent to errLogger.
     */
    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(ResourceCommands.class);

    /**
     * java.util.logging logger that gets the one-line error text of a failed command, including
     * several validation failures that never reach the server.
     */
    Logger errLogger = Logger.getLogger(this.getClass().getName());

    /**
     * RESOURCE_CONNECTION_URL and RESOURCE_SERVICE_URL end in a slash, so callers append segments
     * such as "connections" or a connection name directly; RESOURCE_DRIVER_URL does not, so driver
     * calls add "/" before the driver name or "/import/".
     */
    public static final String RESOURCE_CONNECTION_URL = "/managers/PlatformConfiguration/resourceconnections/";
    public static final String RESOURCE_SERVICE_URL = "/managers/PlatformConfiguration/datasources/connections/databases/";
    public static final String RESOURCE_DRIVER_URL = "/managers/PlatformConfiguration/datasources/drivers";
    /**
     * JSON key stamped into every exported file with VersionProvider.getDisplayVersion() and
     * removed again on import before the body is posted, so the server never receives it.
     */
    public static final String SPECTRUM_VERSION = "spectrumVersion";
    public static final String DRIVER_NAME = "dataSourceDriverName";

    /**
     * One codec instance shared by exportResource, which encodes the file contents, and
     * importResource, which decodes them.
     */
    private Base64 base64 = new Base64();
    private ResourceConnectionCli resourceConnectionCli;
    private CliContext context;
    /**
     * Maps the short type keys accepted on the command line to the type names the server uses.
     * exportResource reads it forward (for example "ftp" becomes "pb.fileservers.ftp.name" in the
     * request path); getConnectionListFromJSON and importResource search it backwards by value.
     * Its four values are distinct, so a reverse search finds at most one key.
     */
    private static Map<String, String> resourceTypeMap = new HashMap<String, String>();
    static {
        resourceTypeMap.put("ftp", "pb.fileservers.ftp.name");
        resourceTypeMap.put("hdfs", "pb.fileservers.hdfs.name");
        resourceTypeMap.put("cloud", "pb.fileservers.cloud.name");
        resourceTypeMap.put("sftp", "pb.dataIntegration.sftp.name");
    }
    /**
     * Injected by Spring; importResource delegates the lookup and creation of resource connections
     * to this object, so it must be set before that command runs.
     */
    @Autowired
    public void setResourceConnectionCli(ResourceConnectionCli resourceConnectionCli)
    {
        this.resourceConnectionCli = resourceConnectionCli;

    }
    /**
     * Injected by Spring; every command asks it for the RESTConnection at call time, so it must be
     * set before any command runs.
     */
    @Autowired
    public void setContext(CliContext context)
    {
        this.context = context;
    }

    /**
     * get a list of database drivers and display the result in a table
     * 
     * @return
     */
    @SuppressWarnings("deprecation")
    @CliCommand(value = "dbdriver list", help = "List database drivers installed on Spectrum server")
    public String getDbDrivers()
    {
        // One GET on the driver base path returns a JSON array; each element becomes a row showing
        // its "name" and "jdbcDriverClassName" fields under the column titles given below.
        try
        {
            RESTConnection connection = this.context.getConnection();
            String driverJSONStr = connection.get(RESOURCE_DRIVER_URL, MediaType.APPLICATION_JSON_TYPE);
            JSONArray jsonArray = new JSONArray(driverJSONStr);

            // An empty array short-circuits to the text "No results" instead of an empty table.
            if (jsonArray.length() == 0)
            {
                return "No results";
            }
            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            tableGenerator.addHeader("driver name", "name");
            tableGenerator.addHeader("driver class", "jdbcDriverClassName");
            return tableGenerator.generateTable(jsonArray);
        }
        catch (Throwable e)
        {
            // Any failure, including a response that JSONArray cannot parse, ends here and the
            // command returns null after logging.
            logger.debug("Unable to list database drivers", e);
            errLogger.severe(e.getMessage());
            return null;
        }
    }

    /**
     * export a database driver to the given directory
     * 
     * @param driverName Name of driver to export
     * @param outputDirectory Output directory
     * @return
     */
    @CliCommand(value = "dbdriver export", help = "Export a database driver installed on Spectrum server")
    public String exportDbDriver(@CliOption(key =
    { "", "n", "driver name" }, mandatory = true, help = "Name of the driver to export") String driverName, @CliOption(key =
    { "o", "directory" }, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".") String outputDirectory)
    {   
    	 try
         {
    		 // The normalized directory must be non-empty; an empty result is rejected before any
    		 // server call is made.
    		 outputDirectory = CliPlatformUtils.formatFileName(outputDirectory);
             if (StringUtils.isEmpty(outputDirectory))
             {
            	 errLogger.severe("Invalid directory");
            	 return null;
             }
             
        	 // Output file name is the driver name plus ".json", so exporting "mydriver" writes
        	 // mydriver.json in the chosen directory, replacing any existing file of that name.
        	 String driverFileName = driverName + ".json";
             RESTConnection connection = this.context.getConnection();
             String driverJSONStr = connection.get(RESOURCE_DRIVER_URL + "/" + driverName, MediaType.APPLICATION_JSON_TYPE);
             JSONObject driver = new JSONObject(driverJSONStr);
             
             // permissions and driverId are dropped so the exported file does not carry them into
             // a later import.
             if (driver.has("permissions"))
             {
                 driver.remove("permissions");
             }
             
             if (driver.has("driverId"))
             {
                 driver.remove("driverId");
             }
             
             // The version stamp is what importDbDriver requires; a file without this key is
             // refused there.
             driver.put(SPECTRUM_VERSION, VersionProvider.getDisplayVersion());
             
              
             driverJSONStr = driver.toString();
             File outputDir = new File(outputDirectory);
             // A path that exists but is a regular file stops the export with a message string
             // rather than null, after the server request has already been made.
             if (outputDir.exists() && !outputDir.isDirectory())
             {
            	 return "Cannot find the output directory " + outputDirectory;
             }
             
             // Missing directories, including intermediate ones, are created before the file is
             // opened.
             if (!outputDir.exists())
             {
            	 outputDir.mkdirs();
             }
             
             File driverFile = new File(outputDirectory, driverFileName);
            
             // The whole JSON text is written in one call and the writer closed, which flushes the
             // buffered content to disk.
             Writer writer = new BufferedWriter(new FileWriter(driverFile));
             writer.write(driverJSONStr);

             writer.close();
             return "Driver info exported to [" +
            		 outputDirectory + "/" + driverFileName + "]";

         }
         catch (CliRESTException e)
         {
        	 // A 404 from the GET is reported as a missing driver; other REST errors show the
        	 // server's own message.
        	 if (e.getStatus().equals(Status.NOT_FOUND))
        	 {	 
	     		logger.debug("driver [" + driverName + "] does not exist", e);
	            errLogger.severe("driver [" + driverName + "] does not exist");
	            return null;
        	 }
        	 
        	 logger.debug("Unable to export database driver: " + driverName, e);
        	 errLogger.severe("Unable to export database driver [" + driverName + "]: " + e.getServerMessage());
        	 return null;
         }
    	 catch (Throwable e)
         {
             logger.debug("Unable to export database driver", e);
             errLogger.severe(e.getMessage());
             return null;
         }
    }
    
    /**
     * import a database driver from a specified file
     * 
     * @param file Name of the driver JSON file
     * @param overwrite Whether to overwrite an existing driver
     * @return
     */
    @CliCommand(value = "dbdriver import", help = "Import a database driver to Spectrum server")
    public String importDbDriver(@CliOption(key =
    { "", "f", "file" }, mandatory = true, help = "driver json file") String file,
    @CliOption(key =
    { "u", "update" }, mandatory = false, help = "whether to overwrite existing driver", unspecifiedDefaultValue = "true") boolean overwrite)
    {
        String contents = null;
        try
        {
            RESTConnection connection = this.context.getConnection();
           
            // The path is normalized and must name an existing file; otherwise the command stops
            // before reading anything.
            file = CliPlatformUtils.formatFileName(file);
            File driverFile = new File(file);

            if (!driverFile.exists())
            {
                errLogger.severe("driver file does not exist: " + driverFile.getAbsoluteFile());
                return null;
            }
            contents = FileUtils.read(driverFile);
            
            // The file must parse as a single JSON object; a parse error falls through to the
            // generic catch.
            JSONObject driver = new JSONObject(contents);
            
            // Only the presence of spectrumVersion is required here; unlike the connection
            // imports, its value is not compared with the CLI version.
            if (!driver.has(SPECTRUM_VERSION) || driver.get(SPECTRUM_VERSION) == null
           		 ) 
            {
           	 errLogger.severe("Unable to import driver: "
           	 		+ " Spectrum version is empty in the driver file.");
           	 return null;
            } 

            // The stamp is removed so the posted body has the shape the server returned on export,
            // minus the stripped fields.
            driver.remove(SPECTRUM_VERSION);

            contents = driver.toString();

            // The overwrite flag is placed in the path, giving ".../drivers/import/true" with the
            // default; the server's plain-text reply is not used, and success reports the local
            // file path.
            connection.post(RESOURCE_DRIVER_URL + "/import/" + overwrite, contents, MediaType.APPLICATION_JSON_TYPE,
                    MediaType.TEXT_PLAIN_TYPE);
            return "driver imported" + " [" + file + "]";
        }
        catch (CliRESTException e)
        {
        	// A 409 Conflict is reported as a driver with the same name already existing on the
        	// server.
        	if (e.getStatus().equals(Status.CONFLICT))
        	{	 
        		logger.debug("Driver with the same name already exists.");
                errLogger.severe("Driver with the same name already exists.");
                return null;
        	}
        	
            logger.debug("Unable to import driver: " + file, e);
            errLogger.severe("Unable to import driver: " + e.getServerMessage());
            return null;
        }
        catch (Throwable e)
        {
        	logger.debug("Unable to import driver: " + file, e);
            errLogger.severe("Unable to import driver: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * delete a driver for the given name
     * 
     * @param driverName Name of driver to be deleted
     * @return
     */
    @CliCommand(value = "dbdriver delete", help = "Delete a database driver")
    public String deleteDbDriver(@CliOption(key =
    { "", "n", "driver name" }, mandatory = true, help = "driver name") String driverName)
    {
        try
        {
            RESTConnection connection = this.context.getConnection();
            
            // A single DELETE on the driver's path; success is reported whenever it returns
            // without a CliRESTException.
            connection.delete(RESOURCE_DRIVER_URL + "/" + driverName);
            return "driver deleted [" + driverName + "]";
        }
        catch (CliRESTException e)
        {
            // 404 and 401 each get a dedicated message; any other status falls through to the
            // server's message.
            if (e.getStatus().equals(Status.NOT_FOUND))
            {
                logger.debug("driver [" + driverName + "] does not exist", e);
                errLogger.severe("driver [" + driverName + "] does not exist");
                return null;
            }
            else if (e.getStatus().equals(Status.UNAUTHORIZED))
            {
                logger.debug("User not authorized to delete driver [" + driverName + "]", e);
                errLogger.severe("User not authorized to delete driver [" + driverName + "]");
                return null;
            }
            logger.debug("Unable to delete driver [" + driverName + "]", e.getServerMessage());
            errLogger.severe("Unable to delete driver [" + driverName + "]: " + e.getServerMessage());
            return null;            

        }
        catch (Throwable e)
        {
            logger.debug("Unable to delete driver: " + driverName, e);
            errLogger.severe("Unable to delete driver: " + e.getMessage());
            return null;
        }
    }

    /**
     * get a list of database connections and display the result in a table
     * 
     * @return
     */
    @SuppressWarnings("deprecation")
    @CliCommand(value = "dbconnection list", help = "List database connections saved on Spectrum server")
    public String listConnections()
    {
        try
        {
            RESTConnection connection = this.context.getConnection();
            // Connections come from the databases path as a JSON array and are flattened by
            // getConnectionListFromJSON into one object per row with name, type, host, port and
            // instance keys.
            String connectionJSONStr = connection.get(RESOURCE_SERVICE_URL, MediaType.APPLICATION_JSON_TYPE);
            JSONArray jsonArray = new JSONArray(connectionJSONStr);
            if (jsonArray.length() == 0)
            {
                return  "No results";
            }

            JSONArray resultArray = getConnectionListFromJSON(jsonArray);
            
            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            tableGenerator.addHeader("name", "name");
            // The "driver name" column shows the flattened "type" value, which for database
            // connections is their dataSourceDriverName.
            tableGenerator.addHeader("driver name", "type");
            tableGenerator.addHeader("host", "host");
            tableGenerator.addHeader("port", "port");
            tableGenerator.addHeader("instance", "instance");

            return tableGenerator.generateTable(resultArray);
        
        }
        catch (CliRESTException e)
        {
            logger.debug("Unable to list database connections ", e);
            errLogger.severe("Unable to list database connections " + e.getServerMessage());
            return null;
        }
        catch (Throwable e)
        {
            logger.debug("Unable to list database connections", e);
            errLogger.severe(e.getMessage());
            return null;
        }
    }
    
    /**
     * export a database connection to a specified directory
     * 
     * @param connName Name of connection
     * @param outputDirectory Directory to write connection file to
     * @return
     */
    @CliCommand(value = "dbconnection export", help = "Export a database connection from Spectrum server")
    public String exportConnection(@CliOption(key =
    { "", "n", "connection name" }, mandatory = true, help = "Name of the driver to export") String connName, @CliOption(key =
    { "o", "directory" }, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".") String outputDirectory)
    {   
    	 try
         {
    		 outputDirectory = CliPlatformUtils.formatFileName(outputDirectory);
             if (StringUtils.isEmpty(outputDirectory))
             {
            	 errLogger.severe("Invalid directory");
            	 return null;
             }
             
        	 String connFileName = connName + ".json";
             RESTConnection connection = this.context.getConnection();
             String connJSONStr = connection.get(RESOURCE_SERVICE_URL + connName, MediaType.APPLICATION_JSON_TYPE);
             JSONObject conn = new JSONObject(connJSONStr);
             
             if (conn.has("permissions"))
             {
                 conn.remove("permissions");
             }
             
             // connectionId is dropped along with permissions, so importConnection posts the file
             // without an identifier.
             if (conn.has("connectionId"))
             {
            	 conn.remove("connectionId");
             }
             
             // Stamped so that importConnection accepts the file only on a CLI whose display
             // version matches this one exactly.
             conn.put(SPECTRUM_VERSION, VersionProvider.getDisplayVersion());
             
              
             connJSONStr = conn.toString();
             File outputDir = new File(outputDirectory);
             if (outputDir.exists() && !outputDir.isDirectory())
             {
            	 return "Cannot find the output directory " + outputDirectory;
             }
             
             if (!outputDir.exists())
             {
            	 outputDir.mkdirs();
             }
             
             File connFile = new File(outputDirectory, connFileName);
            
             Writer writer = new BufferedWriter(new FileWriter(connFile));
             writer.write(connJSONStr);

             writer.close();
             return "Connection info exported to [" +
            		 outputDirectory + "/" + connFileName + "]";

         }
         catch (CliRESTException e)
         {
        	 // A 404 is reported as a missing connection; other REST errors show the server's
        	 // message.
        	 if (e.getStatus().equals(Status.NOT_FOUND))
        	 {	 
	     		logger.debug("connection [" + connName + "] does not exist", e);
	            errLogger.severe("connection [" + connName + "] does not exist");
	            return null;
        	 }
        	 
        	 logger.debug("Unable to export database connection: " + connName, e);
        	 errLogger.severe("Unable to export database connection [" + connName + "]: " + e.getServerMessage());
        	 return null;
         }
    	 catch (Throwable e)
         {
             logger.debug("Unable to export database connection", e);
             errLogger.severe(e.getMessage());
             return null;
         }
    }

    /**
     * import a database connection from a specified file
     * 
     * @param file Name of connection JSON file 
     * @param overwrite Whether to overwrite an existing connection
     * @return
     */
    @CliCommand(value = "dbconnection import", help = "Import a database connection to Spectrum server")
    public String importConnection(@CliOption(key =
    { "", "f", "file" }, mandatory = true, help = "connection json file") String file,
    @CliOption(key =
    { "u", "update" }, mandatory = false, help = "whether to overwrite existing connection", unspecifiedDefaultValue = "true") boolean overwrite)
    {
        String contents = null;
        try
        {
            RESTConnection connection = this.context.getConnection();

            file = CliPlatformUtils.formatFileName(file);

            File connFile = new File(file);

            // Same existence check as importDbDriver: nothing is read or sent when the file is
            // missing.
            if (!connFile.exists())
            {
                errLogger.severe("connection file does not exist: " + connFile.getAbsoluteFile());
                return null;
            }

            contents = FileUtils.read(connFile);
            JSONObject conn = new JSONObject(contents);
            // Connection files must carry exactly the CLI's display version; a file exported by a
            // CLI showing a different version string is refused without contacting the server.
            if (!conn.has(SPECTRUM_VERSION) ||
            		!VersionProvider.getDisplayVersion().equals(conn.get(SPECTRUM_VERSION)))
            {
            	errLogger.severe("Unable to import connection: " 
            			+ " Spectrum version in the connection file is different to CLI version");
            	return null;
            }

            // The stamp is stripped before posting so the body carries only connection fields.
            conn.remove(SPECTRUM_VERSION);
            contents = conn.toString();

            // The path becomes "databases/import/true" or "databases/import/false"; the option
            // defaults to true, so the server is asked to overwrite unless -u false is given.
            connection.post(RESOURCE_SERVICE_URL + "import/" + overwrite, contents, MediaType.APPLICATION_JSON_TYPE,
                    MediaType.TEXT_PLAIN_TYPE);
            return "connection imported" + " [" + file + "]";
        }
        catch (CliRESTException e)
        {
        	// A 409 Conflict is reported as a name clash with an existing connection.
        	if (e.getStatus().equals(Status.CONFLICT))
        	{	 
        		logger.debug("Connection with the same name already exists.");
                errLogger.severe("Connection with the same name already exists.");
                return null;
        	}
        	
            logger.debug("Unable to import connection: " + file, e);
            errLogger.severe("Unable to import connection: " + e.getServerMessage());
            return null;
        }
        catch (Throwable e)
        {
        	logger.debug("Unable to import connection: " + file, e);
            errLogger.severe("Unable to import connection: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * delete a connection for the given name
     * 
     * @param name Name of connection to be deleted
     * @return
     */
    @CliCommand(value = "dbconnection delete", help = "Delete a database connection from Spectrum server")
    public String deleteConnection(@CliOption(key =
    { "", "n", "connection name" }, mandatory = true, help = "Connection name") String name)
    {
        try
        {
            RESTConnection connection = this.context.getConnection();

            // Delete by name on the databases path; a 404 gets its own message and any other error
            // shows the server's text.
            connection.delete(RESOURCE_SERVICE_URL + name);
            return "Connection deleted [" + name + "]";
        }
        catch (CliRESTException e)
        {
        	if (e.getStatus().equals(Status.NOT_FOUND))
        	{	 
	     		logger.debug("connection [" + name + "] does not exist", e);
	            errLogger.severe("connection [" + name + "] does not exist");
	            return null;
        	}
        	
            logger.debug("Unable to delete database connection: " + name, e);
            errLogger.severe("Unable to delete database connection [" + name + "]: " + e.getServerMessage());
            return null;

        }
        catch (Throwable e)
        {
            logger.debug("Unable to delete database connection: " + name, e);
            errLogger.severe("Unable to delete database connection [" + name + "]: " + e.getMessage());
            return null;
        }
    }

    /**
     * create a connection
     * 
     * @param name Connection name
     * @param dataSourceDriverName Driver name
     * @param host Host name
     * @param port Host port
     * @param instance Database instance
     * @param username Username
     * @param password Password
     * @param opts Additional connection options
     * @return
     */
    @CliCommand(value = "dbconnection add", help = "Add a database connection to Spectrum server")
    public String createConnection(@CliOption(key =
    { "", "n", "connection name" }, mandatory = true, help = "Connection name") String name, @CliOption(key =
    { "d", "datasource driver name" }, mandatory = true, help = "Driver name") String dataSourceDriverName, @CliOption(key =
    { "h", "host" }, mandatory = false, help = "Host", unspecifiedDefaultValue = "") String host, @CliOption(key =
    { "o", "port" }, mandatory = false, help = "Port", unspecifiedDefaultValue = "0") int port,
    @CliOption(key =
    { "i", "instance" }, mandatory = false, help = "Instance", unspecifiedDefaultValue = "") String instance,
    @CliOption(key =
    { "u", "username" }, mandatory = false, help = "Username") String username,
    @CliOption(key =
    { "p", "password" }, mandatory = false, help = "Password") String password,
    @CliOption(key =
    { "l", "option list" }, mandatory = false, help = "Comma separated option list", unspecifiedDefaultValue = "") String opts)
    {
        try
        {
            // Builds the JSON body field by field: name and driver name are required, and each
            // optional flag becomes a {"name","value"} entry in connectionOptions only when it
            // carries a value.
            JSONObject jsonConnection = new JSONObject();
            JSONArray options = new JSONArray();

            // A new connection is sent with an empty connectionId.
            jsonConnection.put("connectionId", "");
            
            // Spring's StringUtils.isEmpty treats both null and "" as empty, so either value is
            // rejected before anything is sent.
            if (org.springframework.util.StringUtils.isEmpty(name))
            {
                errLogger.severe("Invalid connection name [" + name + "]");
                return null;
            }
            else 
            {
            	jsonConnection.put("name", name);
            }
            if (org.springframework.util.StringUtils.isEmpty(dataSourceDriverName))
            {
                errLogger.severe("Invalid datasource driver name ["
                        + dataSourceDriverName + "]");
                return null;
            }
            else
            {
            	jsonConnection.put("dataSourceDriverName", dataSourceDriverName);
            }

            if (!org.springframework.util.StringUtils.isEmpty(host))
            {
                JSONObject hostObj = new JSONObject();
                
                hostObj.put("name", "host");
                hostObj.put("value", host);
                
                options.put(hostObj);
            }
            // Port defaults to 0 and only positive ports are sent, so omitting -o leaves port out
            // of the options entirely; the value is sent as a string, so 1234 becomes "1234".
            if (port > 0)
            {
                JSONObject portObj = new JSONObject();
                
                portObj.put("name", "port");
                portObj.put("value", Integer.toString(port));
                
                options.put(portObj);
            }
            if (!org.springframework.util.StringUtils.isEmpty(instance))
            {
                JSONObject instanceObj = new JSONObject();
                
                instanceObj.put("name", "instance");
                instanceObj.put("value", instance);

                options.put(instanceObj);
            }
            if (!org.springframework.util.StringUtils.isEmpty(username))
            {
                JSONObject userObj = new JSONObject();
                
                userObj.put("name", "username");
                userObj.put("value", username);

                options.put(userObj);
            }
            // Username and password are sent as ordinary option entries, in the same array as host
            // and port.
            if (!org.springframework.util.StringUtils.isEmpty(password))
            {
                JSONObject passwordObj = new JSONObject();
                
                passwordObj.put("name", "password");
                passwordObj.put("value", password);

                options.put(passwordObj);
            }

            // The -l list is split on commas into name:value pairs, each trimmed; for example "ssl
            // : true, timeout:30" adds ssl=true and timeout=30 after the flag-based entries.
            if (!org.springframework.util.StringUtils.isEmpty(opts))
            {
                String[] optArray = opts.split(",");
                if (optArray.length > 0)
                {
                    for (int i = 0; i < optArray.length; i++)
                    {
                        // Each pair must split into exactly two parts on ':'. "a:b:c" gives three
                        // and "a:" gives one, because Java's split drops trailing empty strings,
                        // so either rejects the whole list; a value that itself contains ':'
                        // cannot be passed this way.
                        String[] s = optArray[i].trim().split(":");
                        if (s.length != 2)
                        {
                            errLogger.severe("Invalid option string ["
                                    + opts + "]");
                            return null;
                        }
                        JSONObject optionObj = new JSONObject();
                        optionObj.put("name", s[0].trim());
                        optionObj.put("value", s[1].trim());
                        options.put(optionObj);
                    }

                }
            }
            
            // Entries are not de-duplicated, so a name given both as a flag and in -l appears
            // twice in the array.
            jsonConnection.put("connectionOptions", options);

           
            RESTConnection connection = this.context.getConnection();
            // The JSONObject is posted to the databases base path; the reply is not read and
            // success reports only the name.
            connection.post(RESOURCE_SERVICE_URL, jsonConnection, MediaType.TEXT_PLAIN_TYPE);
            return "Connection created: " + name;

        }
        catch (CliRESTException e)
        {
        	// A 409 Conflict is reported as a connection of the same name already existing.
        	if (e.getStatus().equals(Status.CONFLICT))
        	{	 
        		logger.debug("A connection with name [" + name + "] already exists.");
                errLogger.severe("Unable to create connection [" + name + "]: Connection named [" + name + "] already exists.");
                return null;
        	}
            logger.debug("Unable to create connection: " + name, e);
            errLogger.severe("Unable to create connection ["+name + "]: " + e.getServerMessage());
            return null;
        }
        catch (Throwable e)
        {
            logger.debug("Unable to create connection: " + name, e);
            errLogger.severe("Unable to create connection ["+name + "]: " + e.getMessage());
            return null;
        }
    }
    
    /**
     * update connection
     * 
     * @param name Connection name
     * @param dataSourceDriverName Driver name
     * @param host Host name
     * @param port Host port
     * @param instance Database instance
     * @param username Username
     * @param password Password
     * @param opts Connection options
     */
    @CliCommand(value = "dbconnection update", help = "Update a database connection on Spectrum server")
    public String updateConnection(@CliOption(key =
    { "", "n", "connection name" }, mandatory = true, help = "Connection name") String name, @CliOption(key =
    { "d", "datasource driver name" }, mandatory = true, help = "Driver name") String dataSourceDriverName, @CliOption(key =
    { "h", "host" }, mandatory = false, help = "Host", unspecifiedDefaultValue = "") String host, @CliOption(key =
    { "o", "port" }, mandatory = false, help = "Port", unspecifiedDefaultValue = "0") int port,
    @CliOption(key =
    { "i", "instance" }, mandatory = false, help = "Instance", unspecifiedDefaultValue = "") String instance,
    @CliOption(key =
    { "u", "username" }, mandatory = false, help = "Username") String username,
    @CliOption(key =
    { "p", "password" }, mandatory = false, help = "Password") String password,
    @CliOption(key =
    { "l", "option list" }, mandatory = false, help = "Comma separated option list", unspecifiedDefaultValue = "") String opts)
    {
        try
        {
            // Builds the same body as createConnection, but takes connectionId from the existing
            // connection and sends the result with PUT instead of POST.
            JSONObject jsonConnection = new JSONObject();
            JSONArray options = new JSONArray();

            if (org.springframework.util.StringUtils.isEmpty(name))
            {
                errLogger.severe("Invalid connection name [" + name + "]");
                return null;
            }
            else 
            {
            	jsonConnection.put("name", name);
            }
            if (org.springframework.util.StringUtils.isEmpty(dataSourceDriverName))
            {
                errLogger.severe("Invalid datasource driver name ["
                        + dataSourceDriverName + "]");
                return null;
            }
            else
            {
            	jsonConnection.put("dataSourceDriverName", dataSourceDriverName);
            }

            if (!org.springframework.util.StringUtils.isEmpty(host))
            {
                JSONObject hostObj = new JSONObject();
                
                hostObj.put("name", "host");
                hostObj.put("value", host);
                
                options.put(hostObj);
            }
            if (port > 0)
            {
                JSONObject portObj = new JSONObject();
                
                portObj.put("name", "port");
                portObj.put("value", Integer.toString(port));
                
                options.put(portObj);
            }
            if (!org.springframework.util.StringUtils.isEmpty(instance))
            {
                JSONObject instanceObj = new JSONObject();
                
                instanceObj.put("name", "instance");
                instanceObj.put("value", instance);

                options.put(instanceObj);
            }
            if (!org.springframework.util.StringUtils.isEmpty(username))
            {
                JSONObject userObj = new JSONObject();
                
                userObj.put("name", "username");
                userObj.put("value", username);

                options.put(userObj);
            }
            if (!org.springframework.util.StringUtils.isEmpty(password))
            {
                JSONObject passwordObj = new JSONObject();
                
                passwordObj.put("name", "password");
                passwordObj.put("value", password);

                options.put(passwordObj);
            }
            if (!org.springframework.util.StringUtils.isEmpty(opts))
            {
                String[] optArray = opts.split(",");
                if (optArray.length > 0)
                {
                    for (int i = 0; i < optArray.length; i++)
                    {
                        // Here a malformed option pair is returned as the command's output text
                        // instead of being logged as an error, and nothing is sent to the server.
                        String[] s = optArray[i].trim().split(":");
                        if (s.length != 2)
                        {
                            return "Invalid option string ["
                                    + opts + "]";
                        }
                        JSONObject optionObj = new JSONObject();
                        optionObj.put("name", s[0].trim());
                        optionObj.put("value", s[1].trim());
                        options.put(optionObj);
                    }

                }
            }
            
            RESTConnection connection = this.context.getConnection();
            
            // The GET both requires the connection to exist and supplies its connectionId; a
            // missing connection surfaces as a CliRESTException and is reported with the server's
            // message.
            String connectionJSONStr = connection.get(RESOURCE_SERVICE_URL + name, MediaType.APPLICATION_JSON_TYPE);
            JSONObject jsonObject = new JSONObject(connectionJSONStr);
            jsonConnection.put("connectionId", jsonObject.get("connectionId"));
            // connectionOptions holds only the options supplied on this command line; the options
            // returned by the GET are not merged in.
            jsonConnection.put("connectionOptions", options);
            // PUT to the connection's own path with the rebuilt body.
            connection.put(RESOURCE_SERVICE_URL + name, jsonConnection);
            return "Connection updated: " + name;

        }
        catch (CliRESTException e)
        {
            // Every REST error, including a 404 from the lookup GET, is reported with the server's
            // message.
            logger.debug("Unable to update connection: " + name, e);
            errLogger.severe("Unable to update connection [" + name + "]: "
                    + e.getServerMessage());
            return null;
        }
        catch (Throwable e)
        {
            logger.debug("Unable to update connection: " + name, e);
            errLogger.severe("Unable to update connection [" + name + "]: "
                    + e.getMessage());
            return null;
        }
    }
    
    @CliCommand(value = "dbconnection test", help = "Test a database connection")
    public String testConnection(@CliOption(key =
    { "", "n", "connection name" }, mandatory = true, help = "Connection name") String name)
    {
        try
        {
        
            if (org.springframework.util.StringUtils.isEmpty(name))
            {
                errLogger.severe("Invalid connection name [" + name + "]");
                return null;
            }
            
            
            RESTConnection connection = this.context.getConnection();
            
            // The test runs at "databases/test/<name>" and the server's plain-text reply is
            // returned unchanged as the command output.
            String response = connection.get(RESOURCE_SERVICE_URL + "test/" + name, MediaType.TEXT_PLAIN_TYPE);
            
            return response;

        }
        catch (CliRESTException e)
        {
            logger.debug("Test failed.", e);
            errLogger.severe("Test failed: " + e.getServerMessage());
            
            return null;
        }
        catch (Throwable e)
        {
            logger.debug("Test failed.", e);
            errLogger.severe("Test failed: " + e.getMessage());
            
            return null;
        }
    }

    /**
     * Turns the server's connection objects into flat rows for the table generator. Each row gets
     * name (empty if absent), a type, and host, port and instance taken from the option array
     * stored under "connectionOptions" or, failing that, "options".
     */
    private JSONArray getConnectionListFromJSON(JSONArray jsonArray) throws JSONException
    {
    	JSONArray flatArray = new JSONArray();

        for (int i = 0; i < jsonArray.length(); i++)
        {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            JSONObject flatObject = new JSONObject();
            JSONArray optionArray = null;
            flatObject.put("name", jsonObject.has("name") ? jsonObject.getString("name")
                    : "");
            // Resource connections carry a nested resourceConnectionType; its name is mapped back
            // to the short CLI key when known, so "pb.fileservers.hdfs.name" shows as "hdfs", and
            // an unknown name is shown unchanged.
            if (jsonObject.has("resourceConnectionType"))
            {
                JSONObject resourceType = (JSONObject) jsonObject.get("resourceConnectionType");
                final String typeKey = String.valueOf(resourceType.get("name"));
                Optional<Entry<String, String>> matchedEntry = resourceTypeMap.entrySet().stream()
                        .filter(entry -> entry.getValue().equals(typeKey))
                        .findFirst();
                if (matchedEntry.isPresent())
                {
                flatObject.put("type", matchedEntry.get().getKey());
                }
                else
                {
                    flatObject.put("type", typeKey);
                }
            }
            else if (jsonObject.has("dataSourceDriverName"))
            {
                // Database connections have no nested type, so their driver name fills the type
                // column.
                flatObject.put("type", jsonObject.getString("dataSourceDriverName"));
            }
            // connectionOptions takes precedence when both keys are present.
            if (jsonObject.has("connectionOptions"))
            {
                optionArray = jsonObject
                                .getJSONArray("connectionOptions");
            }
            else if(jsonObject.has("options"))
            {
                optionArray = jsonObject
                .getJSONArray("options");
            }
            for (int j = 0; j < optionArray.length(); j++)
            {
                JSONObject optionObj = (JSONObject) optionArray.get(j);

                // Option names match case-insensitively and empty values are skipped; if a name
                // repeats, the last non-empty value wins because put replaces the key.
                if ("instance".equalsIgnoreCase(optionObj.getString("name"))
                        && !org.springframework.util.StringUtils.isEmpty(optionObj.getString("value")))
                {
                    flatObject.put("instance",
                            optionObj.getString("value"));
                }
                if ("host".equalsIgnoreCase(optionObj.getString("name"))
                        && !org.springframework.util.StringUtils.isEmpty(optionObj.getString("value")))
                {
                    flatObject.put("host",
                            optionObj.getString("value"));
                }
                if ("port".equalsIgnoreCase(optionObj.getString("name"))
                        && !org.springframework.util.StringUtils.isEmpty(optionObj.getString("value")))
                {
                    flatObject.put("port",
                            optionObj.getString("value"));
                }
            }

            // Rows keep the order of the input array.
            flatArray.put(flatObject);
        }
		return flatArray;
    }

    /**
     * get a list of resource connections and display the result in a table
     * 
     * @return
     */
    @SuppressWarnings("deprecation")
    @CliCommand(value = "resourceconnection list", help = "List all resource connections saved on Spectrum server")
    public String listResourceConnections(@CliOption(key =
    { "t", "type of the connection " }, mandatory = false, help = "type of the connection ") String connType)
    {
    	try
        {
    		String connectionJSONStr = null;
            RESTConnection connection = this.context.getConnection();
            // The type is appended to the path exactly as typed, not translated through
            // resourceTypeMap; without -t all resource connections are fetched.
            if (!org.springframework.util.StringUtils.isEmpty(connType))
            {
                connectionJSONStr = connection.get(RESOURCE_CONNECTION_URL + "connections/" + connType, MediaType.APPLICATION_JSON_TYPE);
            }
            else
            {
                connectionJSONStr = connection.get(RESOURCE_CONNECTION_URL + "connections", MediaType.APPLICATION_JSON_TYPE);
            }
            JSONArray jsonArray = new JSONArray(connectionJSONStr);
            if (jsonArray.length() == 0)
            {
                return  "No results";
            }

            // Rows are built the same way as for database connections, but only the name and type
            // columns are displayed.
            JSONArray resultArray = getConnectionListFromJSON(jsonArray);

            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            tableGenerator.addHeader("name", "name");
            tableGenerator.addHeader("type", "type");

            return tableGenerator.generateTable(resultArray);
        
        }
        catch (CliRESTException e)
        {
            logger.debug("Unable to list database connections ", e);
            errLogger.severe("Unable to list database connections " + e.getServerMessage());
            return null;
        }
        catch (Throwable e)
        {
            logger.debug("Unable to list database connections", e);
            errLogger.severe(e.getMessage());
            return null;
        }
    }
    /**
     * export a resource connection to a specified directory
     * 
     * @param connName Name of connection
     * @param connType Type of connection
     * @param outputDirectory Directory to write connection file to
     * @return
     */
    @CliCommand(value = "resourceconnection export", help = "Export a resource connection from Spectrum server")
    public String exportResource(@CliOption(key =
    { "n", "connection name" }, mandatory = true, help = "connection name") 
    String connName, 
    @CliOption(key =
    { "t", "connection type" }, mandatory = true) 
    String connType,
    @CliOption(key =
    { "o", "directory" }, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".") String outputDirectory)
    {   
    	 String connJSONStr = null;
    	 String connFileName;
    	 JSONObject conn;
    	 
         // The directory is validated before the server is contacted.
         outputDirectory = CliPlatformUtils.formatFileName(outputDirectory);
         if (org.springframework.util.StringUtils.isEmpty(outputDirectory))
         {
        	 errLogger.severe("Invalid directory");
        	 return null;
         }
         RESTConnection connection = this.context.getConnection();
    	 try
         {
    		 // Known short keys are translated, so "-t sftp" requests
    		 // ".../connection/<name>/pb.dataIntegration.sftp.name"; any other value is used as
    		 // the server type name directly.
    		 if(resourceTypeMap.containsKey(connType))
    		 {
    			 connJSONStr = connection.get(RESOURCE_CONNECTION_URL + "connection/" + connName + "/" + resourceTypeMap.get(connType), MediaType.APPLICATION_JSON_TYPE);
    		 }
    		 else
    		 {
    		 connJSONStr = connection.get(RESOURCE_CONNECTION_URL + "connection/" + connName + "/" + connType, MediaType.APPLICATION_JSON_TYPE);
    		 }
             conn = new JSONObject(connJSONStr);
             
             // permissions, id, readOnly and securableType are all removed so the file describes
             // only the connection itself.
             if (conn.has("permissions"))
             {
                 conn.remove("permissions");
             }
             
             if (conn.has("id"))
             {
            	 conn.remove("id");
             }
             
             if (conn.has("readOnly"))
             {
            	 conn.remove("readOnly");
             }
             
             if (conn.has("securableType"))
             {
            	 conn.remove("securableType");
             }
             
             // The nested type object is flattened into dataSourceDriverName holding its name;
             // importResource reads that key to find the connection type again.
             if (conn.has("resourceConnectionType"))
             {
            	 JSONObject resourceType = (JSONObject) conn.get("resourceConnectionType");
            	 conn.put("dataSourceDriverName", resourceType.get("name"));
            	 conn.remove("resourceConnectionType");
             }
             
             conn.put(SPECTRUM_VERSION, VersionProvider.getDisplayVersion());
             
              
             connJSONStr = conn.toString();
             File outputDir = new File(outputDirectory);
             if (outputDir.exists() && !outputDir.isDirectory())
             {
            	 return "Cannot find the output directory " + outputDirectory;
             }
             
             if (!outputDir.exists())
             {
            	 outputDir.mkdirs();
             }
             
             // The file name is the connection name plus ".json", replacing any existing file of
             // that name.
             connFileName = connName + ".json";
             
             
             File connFile = new File(outputDirectory, connFileName);
            
             Writer writer = new BufferedWriter(new FileWriter(connFile));
             // Unlike the database exports, the JSON is Base64-encoded before writing;
             // importResource detects and decodes this form.
             connJSONStr = new String(base64.encode(connJSONStr.getBytes()),"UTF-8");
             writer.write(connJSONStr);
             writer.close();
             return "Connection info exported to [" +
            		 outputDirectory + "/" + connFileName + "]";

         }
         catch (Exception e)
         {
        	 // A null connJSONStr means the GET never returned, so any failure up to that point is
        	 // reported as a missing connection; later failures in parsing or writing get the
        	 // generic export message.
        	 if (connJSONStr==null)
        	 {	 
        		 logger.debug("connection [" + connName + "] does not exist");
                errLogger.severe("connection [" + connName + "] does not exist");
             }
        	 else
        	 {
        		 logger.debug("unable to export dbconnection [ " + connName + " ] ");
        		 errLogger.severe("unable to export dbconnection [ " + connName + " ] ");
        	 }
        		 
            return null;
         }
    	
    }

    /**
     * import a database connection from a specified file
     * 
     * @param file Name of connection JSON file 
     * @param overwrite Whether to overwrite an existing connection
     * @return
     */
    @CliCommand(value = "resourceconnection import", help = "Import a database connection to Spectrum server")
    public String importResource(@CliOption(key =
    { "", "f", "file" }, mandatory = true, help = "connection json file name") String file,
    @CliOption(key =
    { "u", "update" }, mandatory = false, help = "whether to overwrite existing connection", unspecifiedDefaultValue = "false") boolean overwrite)
    {
        String contents = null;
        String connectionId = null;
        String type = null;
        ResourceConnectionDefinition oldResourceConnectionDefinition = null;
        ResourceConnectionDefinition newResourceConnectionDefinition = null;
	    try
        {
            RESTConnection connection = this.context.getConnection();

            // Same path normalization and existence check as the other imports.
            file = CliPlatformUtils.formatFileName(file);

            File connFile = new File(file);

            if (!connFile.exists())
            {
                errLogger.severe("connection file does not exist: " + connFile.getAbsoluteFile());
                return null;
            }

            contents = FileUtils.read(connFile);
            // exported resource connection files are Base64 encoded
            if (Base64.isBase64(contents))
            {
            // Plain JSON starts with '{', which is outside the Base64 alphabet, so isBase64 is
            // false and such a file is parsed as written; both encoded exports and plain JSON
            // files are therefore accepted.
            contents = new String(base64.decode(contents));
            }
            JSONObject conn = new JSONObject(contents);
            // getString throws when "name" is missing, so a file without a name ends in the
            // generic catch.
            String connName = conn.getString("name");
            // Same rule as importConnection: the file's version must equal the CLI's display
            // version exactly.
            if (!conn.has(SPECTRUM_VERSION) ||
            		!VersionProvider.getDisplayVersion().equals(conn.get(SPECTRUM_VERSION)))
            {
            	errLogger.severe("Unable to import connection: " 
            			+ " Spectrum version in the connection file is different to CLI version");
            	return null;
            }
            
            conn.remove(SPECTRUM_VERSION);
            contents = conn.toString();
            // Only surrounding whitespace is trimmed; the trimmed name is used for the lookup, the
            // error message and the definitions below.
            if (connName != null && connName.length() > 0)
            {
                connName = connName.trim();
            }
            // This key is the one exportResource fills from the nested resourceConnectionType
            // name.
            String connType = conn.getString("dataSourceDriverName");
            
            // Reverse lookup turns a server type name back into the short key, so
            // "pb.fileservers.cloud.name" becomes "cloud"; with no match the value is used as-is.
            // Both branches then ask resourceConnectionCli for a connection of that name and type.
            Optional<Entry<String, String>> typeMatch = resourceTypeMap.entrySet().stream()
                    .filter(entry -> entry.getValue().equals(connType))
                    .findAny();
			if (typeMatch.isPresent())
			{
			    type = typeMatch.get().getKey();
			    oldResourceConnectionDefinition = resourceConnectionCli.get(connName, type);
			}
			else
			{
			    type = connType;
                oldResourceConnectionDefinition = resourceConnectionCli.get(connName, type);
			}
			// A non-null result means a connection with this name and type already exists, and the
			// import becomes an update of it.
			if (oldResourceConnectionDefinition != null)
			{
    			connectionId = oldResourceConnectionDefinition.getId();
    			// The existing definition's options are replaced by those from the file; the
    			// temporary definition exists only to convert the option map through getOptions.
    			oldResourceConnectionDefinition.setOptions(new ResourceConnectionDefinition(connName, false, null, getOptionMapFromJSONObject(conn.getJSONArray("options"))).getOptions());
                // Without -u the existing connection is left alone: the thrown Exception lands in
                // the Throwable catch and is reported as "Unable to import connection: Connection
                // named [...] already exists". -u defaults to false here, unlike the database
                // imports.
                if (!overwrite)
                {
                	throw new Exception("Connection named [" + connName + "] already exists");
                }
                // When the existing definition has an id, the new definition keeps it; in both
                // branches the connection type comes from the existing definition rather than the
                // file.
                if (connectionId != null && !connectionId.isEmpty()) 
                {
                	newResourceConnectionDefinition = new ResourceConnectionDefinition(connectionId, connName,
                     Boolean.valueOf(false),
                     oldResourceConnectionDefinition.getResourceConnectionType(),
                     oldResourceConnectionDefinition.getOptions());
                }
                else
                {
                    // Without an id, the definition is first posted to the "connections" path and
                    // then, like the id branch, to the "connection" path below.
                    newResourceConnectionDefinition = new ResourceConnectionDefinition(connName,
                     Boolean.valueOf(false),
                     oldResourceConnectionDefinition.getResourceConnectionType(),
                     oldResourceConnectionDefinition.getOptions());
                    connection.post(RESOURCE_CONNECTION_URL + "connections", getResourceConnectionDefinitionJsonString(newResourceConnectionDefinition), MediaType.APPLICATION_JSON_TYPE ,MediaType.TEXT_PLAIN_TYPE);
                }
                // Both update branches end with this post of the Jackson-serialized definition;
                // the server's plain-text reply is not used.
                connection.post(RESOURCE_CONNECTION_URL + "connection", getResourceConnectionDefinitionJsonString(newResourceConnectionDefinition), MediaType.APPLICATION_JSON_TYPE ,MediaType.TEXT_PLAIN_TYPE);
			}
            else 
            {            	
            	// New connections are created through resourceConnectionCli.add with the short or
            	// raw type and the file's options as a name-to-value map.
            	JSONArray optionArray = conn.getJSONArray("options");
            	Map<String,String> optionMap = getOptionMapFromJSONObject(optionArray);
            	resourceConnectionCli.add(connName, type, optionMap);
            }
            
            return "connection imported" + " [" + file + "]";
        }
        catch (CliRESTException e)
        {
        	// A 409 Conflict is reported as a name clash with an existing connection.
        	if (e.getStatus().equals(Status.CONFLICT))
        	{	 
        		logger.debug("Connection with the same name already exists.");
                errLogger.severe("Connection with the same name already exists.");
                return null;
        	}
        	
            logger.debug("Unable to import connection: " + file, e);
            errLogger.severe("Unable to import connection: " + e.getServerMessage());
            return null;
        }
        catch (Throwable e)
        {
        	logger.debug("Unable to import connection: " + file, e);
            errLogger.severe("Unable to import connection: " + e.getMessage());
            return null;
        }
    }

    /**
     * Converts an array of {"name","value"} objects into a map, turning both into strings with
     * String.valueOf; a repeated name keeps its last value, the HashMap does not keep the array's
     * order, and an entry lacking either key makes get throw.
     */
    private Map<String, String> getOptionMapFromJSONObject(JSONArray optionArray) {
            Map<String, String> flatObject = new HashMap<String, String>();
            for (int i = 0; i < optionArray.length(); i++)
            {
                JSONObject jsonObject = (JSONObject) optionArray.get(i);
                flatObject.put(String.valueOf(jsonObject.get("name")), 
                        String.valueOf(jsonObject.get("value")));
            }    
        return flatObject;
    }
    
    /**
     * Serializes the definition to JSON with a new ObjectMapper on each call; the result is the
     * body of the resource connection posts in importResource.
     */
    private String getResourceConnectionDefinitionJsonString(ResourceConnectionDefinition resourceConnectionDefinition) throws JsonProcessingException
    {
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    	String jobStr = mapper.writeValueAsString(resourceConnectionDefinition);		
    	return jobStr;
    }
}
