/*
 * Spring Shell commands that fetch licence data over REST. 'licenseinfo export' saves the licence
 * XML as License.lic in a chosen directory, and 'licenseinfo list' renders the licensed modules as
 * an ASCII table. Both get their connection from the CliContext injected through setContext, so
 * that setter must have run before any command. On failure a command logs a severe message and
 * returns null, while stack traces go only to the slf4j debug log. The list path rewrites each
 * module's expirationDate from epoch milliseconds to MM-dd-yyyy text before the table is built.
 */
package com.pb.spectrum.platform.cli.license;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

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
public class LicenseCommands implements CommandMarker
{
    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(LicenseCommands.class);
    /**
     * Takes the one-line severe message each failing command reports, while the slf4j logger above
     * gets the full exception at debug level.
     */
    Logger errLogger = Logger.getLogger(this.getClass().getName());

    /**
     * Base path of the licence REST resource; "/export" and "/modules" are appended to it by the
     * two commands.
     */
    public static final String LICENSE_SERVICE_URL = "/managers/PlatformConfiguration/license";
    // Date fields in JSON object
    static final String EXPIRATION_DATE = "expirationDate";
    // Expired Date format MM-dd-yyyy
    final SimpleDateFormat expiryDateFormatter = new SimpleDateFormat("MM-dd-yyyy");

    private CliContext context;

    @Autowired
    public void setContext(CliContext context)
    {
        this.context = context;
    }

    /**
     * Exports license information into xml file
     *
     * @param outputDirectory
     * @return Message naming the exported license file
     */
    @CliCommand(value = "licenseinfo export", help = "Export licence information")
    public String exportLicenseInfo(
            @CliOption(key = { "", "o", "directory" }, mandatory = false, 
                help = "Output directory", unspecifiedDefaultValue = ".")
                String outputDirectory) 
    {
        // Only a null or empty value is rejected here; omitting the option gives the default ".",
        // the current directory.
        if (StringUtils.isEmpty(outputDirectory)) {
            errLogger.severe("Invalid directory");
            return null;
        }

        // Built before the try so both catch blocks can name the file; with the default "." it
        // reads "./License.lic".
        String licenseFileName = outputDirectory + "/" + "License.lic";
        try {
            // Get license XML
            RESTConnection connection = context.getConnection();
            // The XML is fetched before the directory is checked or created, so a REST failure
            // leaves the file system untouched.
            String licenseXML = connection.get(LICENSE_SERVICE_URL + "/export", MediaType.APPLICATION_XML_TYPE);

            // Creating output folder if not exist
            File outputDir = new File(outputDirectory);
            // A path that exists as a plain file cannot hold License.lic, so the command stops
            // before trying to write.
            if (outputDir.exists() && !outputDir.isDirectory()) {
                errLogger.severe("System cannot find the output directory " + outputDirectory);
                return null;
            }

            if (!outputDir.exists()) {
                // If mkdirs cannot create the path, the FileWriter below throws and the generic
                // catch reports it.
                outputDir.mkdirs();
            }

            // Creating License.lic xml file.
            File licenseFile = new File(outputDirectory, "License.lic");
            // FileWriter truncates any existing License.lic, so each export replaces the previous
            // file.
            Writer writer = new BufferedWriter(new FileWriter(licenseFile));
            writer.write(licenseXML);
            // Closing writer
            writer.close();
            return "License info exported [" + licenseFileName + "]";
        }
        catch (CliRESTException e) {
            // A 404 means the server has no licence to export and is reported without exception
            // text; any other status also logs the server message.
            if (e.getStatus().getStatusCode() == Response.Status.NOT_FOUND.getStatusCode()) {
                errLogger.severe("Unable to find license");
            }
            else {
                logger.debug("Unable to export license [" + licenseFileName + "]", e);
                errLogger.severe("Unable to export license [" + licenseFileName + "]: " + e.getMessage());
            }
            return null;
        }
        catch (Throwable e) {
            // Covers I/O errors from writing as well as anything else, so the shell gets null
            // instead of an exception.
            logger.debug("Unable to export license [" + licenseFileName + "]", e);
            errLogger.severe("Unable to export license [" + licenseFileName + "] " + e.getMessage());
            return null;
        }
    }
    
    
    /**
     * Lists the licensed modules with their usage and expiration limits
     *
     * @return Table of license module information
     */

    @CliCommand(value = "licenseinfo list", help = "List licenseinfo")
    public String listLicenseInfo() 
    {
        try {
            
            String dataResult = getLicenseInfo(); 
            // getLicenseInfo returns an empty string when the service lists no modules, which is
            // turned into "No results" here.
            if (!StringUtils.isEmpty(dataResult))
            {
                return dataResult;
            }
            else
            {
                return "No results";
            }
        }
        catch (Throwable e) {
            logger.debug("Unable to list licenseinfo", e);
            errLogger.severe("Unable to list licenseinfo: " + e.getMessage());
            return null;
        }
    }

    /**
     * Each addHeader pairs a column title with the JSON key read from every object, for example
     * "usage limit" shows each module's transactionLimit value.
     */
    private String getLicenseInfo() throws CliException, JSONException
    {
        
        RESTConnection connection = context.getConnection();
        String licenseInfoJSONStr = connection.get(LICENSE_SERVICE_URL + "/modules", MediaType.APPLICATION_JSON_TYPE);
        JSONArray jsonArray = new JSONArray(licenseInfoJSONStr);
        if (jsonArray.length() == 0) {
            return "";
        }
        
        // Must run before generateTable so the date column shows text instead of a millisecond
        // count.
        convertExpiryDate(jsonArray);
        
        ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
        tableGenerator.addHeader("module", "moduleName");
        tableGenerator.addHeader("feature", "featureName");
        tableGenerator.addHeader("mode", "modeName");
        tableGenerator.addHeader("usage limit", "transactionLimit");
        tableGenerator.addHeader("usage remaining", "transactionRemaining");
        tableGenerator.addHeader("expiration limit", "expirationLimit");
        tableGenerator.addHeader("expiration remaining", "daysToExpire");
        tableGenerator.addHeader("expiration date", "expirationDate");
        return tableGenerator.generateTable(jsonArray);
        
    }
    
    /**
     * Changes the array in place; objects whose expirationDate is missing or null are left as they
     * are. For example, a value of 0 formats as 01-01-1970 when the default time zone is UTC.
     */
    private void convertExpiryDate(JSONArray jsonArray) throws JSONException
    {
        // Converting the Expiration date to MM-dd-yyyy format
        for (int i = 0; i < jsonArray.length(); i++) {
            // The cast requires each element to be a JSON object; anything else throws
            // ClassCastException, which listLicenseInfo catches.
            JSONObject jsonObject = (JSONObject) jsonArray.get(i); 
            if(!jsonObject.isNull(EXPIRATION_DATE))
            {
                long expiryDate = jsonObject.getLong(EXPIRATION_DATE);
                // Formatted in the JVM's default time zone, so the shown day can differ from the
                // UTC date of the same instant.
                String expiryDateStr = expiryDateFormatter.format(new Date(expiryDate));
                jsonObject.put(EXPIRATION_DATE, expiryDateStr);
            }
        }
    }
    
}
