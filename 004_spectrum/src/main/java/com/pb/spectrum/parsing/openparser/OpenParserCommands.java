/*
 * Shell commands for open parser domains and cultures on the CDQ configuration REST service:
 * domains can be listed, exported and imported, and the culture set is exported and imported as a
 * whole. Each command gets a RESTConnection from the injected CliContext at call time. Domains and
 * cultures travel as plain text and are saved as .xml files, while the domain list is read as JSON
 * and printed as an ASCII table. Most errors are logged at severe level, after which the command
 * returns null.
 */
package com.pb.spectrum.parsing.openparser;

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
 * Interacts with CDQManager and provides list,export functionality of open
 * parser domains and cultures. It allows to import open parser domains and cultures.
 */

@Component
public class OpenParserCommands implements CommandMarker {
    /**
     * Logger named after the runtime class, used for every error report in this class.
     */
    Logger logger = Logger.getLogger(getClass().getName());

    /**
     * Base path shared by the /domains, /domains/<name> and /cultures resources.
     */
    private static final String OPENPARSER_SERVICE_URL = "/managers/CDQConfiguration/openparser";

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
     * list all domains
     * 
     * @return table of domains
     */
    @CliCommand(value = "openparser domain list", help = "List all open parser domains")
    public String listDomains() {
        // No REST status is told apart here: any failure, including a 403 or a connection error,
        // is logged and gives null.
        try {
            RESTConnection connection = context.getConnection();

            String domainJSONstr = connection.get(OPENPARSER_SERVICE_URL + "/domains", MediaType.APPLICATION_JSON_TYPE);

            // An empty array returns a message rather than a table with only headers.
            JSONArray jsonArray = new JSONArray(domainJSONstr);

            if (jsonArray.length() == 0) {
                return "No domains found";
            }
            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();

            // The name column is filled from each domain's id field, not from a name field.
            tableGenerator.addHeader("name", "id");
            tableGenerator.addHeader("description", "description");
            tableGenerator.addHeader("read only", "readOnly");

            return tableGenerator.generateTable(jsonArray);

        } catch (Throwable e) {
            logger.severe("Unable to list matchrules: " + e.getMessage());
            return null;
        }
    }

    /**
     * exports the domain to xml
     * 
     * -d -o
     * 
     * @return xml file of the domain
     */
    @CliCommand(value = "openparser domain export", help = "Export open parser domain")
    public String exportDomain(
            @CliOption(key = { "", "d", "domainname" }, mandatory = true, help = "Name of open parser domain to export") final String domainName,
            @CliOption(key = { "o", "directory" }, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".") final String outputDirectory) {
        // The domain is requested as plain text and saved verbatim as <domainName>.xml in the
        // output directory; for domain Person and the default '.', that is ./Person.xml,
        // overwritten if present.
        try {
            RESTConnection connection = context.getConnection();

            String serviceURL = OPENPARSER_SERVICE_URL + "/domains/" + domainName;
            String domainXML = connection.get(serviceURL, MediaType.TEXT_PLAIN_TYPE);
            File outputDir = new File(outputDirectory);
            // The directory is created together with any missing parents; with the default '.',
            // nothing is created.
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }

            File matchRuleFile = new File(outputDirectory, domainName + ".xml");
            Writer writer = new BufferedWriter(new FileWriter(matchRuleFile));
            writer.write(domainXML);
            writer.close();

            return "Open parser domain exported [" + domainName + "]";
        } catch (CliRESTException e) {
            // A 404 is matched by numeric status code; other REST errors and all other exceptions
            // are logged with their message and also return null.
            if (e.getStatus().getStatusCode() == Response.Status.NOT_FOUND.getStatusCode()) {
                logger.severe("Unable to find match rule [" + domainName + "]");
                return null;
            }
            logger.severe("Unable to export open parser domain [" + domainName + "]: " + e.getMessage());
            return null;
        } catch (Throwable e) {
            logger.severe("Unable to export open parser domain [" + domainName + "]: " + e.getMessage());
            return null;
        }
    }

    /**
     * Export culture
     * 
     * @param filePath
     */
    @CliCommand(value = "openparser culture export", help = "Export open parser cultures")
    public String exportCultures(
            @CliOption(key = { "", "f", "filename" }, mandatory = false, help = "Output file path", unspecifiedDefaultValue = "cultures.xml") String filePath) {
        // The cultures are fetched before the file name is handled, so a REST failure returns
        // before any file is created.
        try {
            RESTConnection connection = context.getConnection();

            String serviceURL = OPENPARSER_SERVICE_URL + "/cultures";
            String domainXML = connection.get(serviceURL, MediaType.TEXT_PLAIN_TYPE);

            // The extension is the text after the last dot; with no dot, lastIndexOf gives -1 and
            // the whole path is taken. So cultures.xml and out.XML are kept as given, cultures
            // becomes cultures.xml, and data.txt becomes data.txt.xml.
            String extension = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());

            if (!"xml".equalsIgnoreCase(extension)) {
                filePath = filePath + ".xml";
            }

            // No directory is created here, so a missing parent directory makes FileWriter throw,
            // and the Throwable handler logs it.
            File matchRuleFile = new File(filePath);
            Writer writer = new BufferedWriter(new FileWriter(matchRuleFile));
            writer.write(domainXML);
            writer.close();

            return "Open parser cultures exported [" + filePath + "]";
        } catch (CliRESTException e) {
            logger.severe("Unable to export open parser cultures [" + filePath + "]: " + e.getMessage());
            return null;
        } catch (Throwable e) {
            logger.severe("Unable to export open parser cultures [" + filePath + "]: " + e.getMessage());
            return null;
        }
    }

    /**
     * Imports domain from given path.
     * 
     * @param file
     */
    @CliCommand(value = "openparser domain import", help = "Import open parser domain")
    public String importDomain(
            @CliOption(key = { "", "f", "file" }, mandatory = true, help = "Domain file") final String file) {
        // A missing file is returned as a message with its absolute path; the connection has
        // already been obtained before this check.
        try {
            RESTConnection connection = context.getConnection();

            File domainFile = new File(file);
            if (!domainFile.exists()) {
                return "Domain file does not exist: " + domainFile.getAbsoluteFile();
            }

            String contents = FileUtils.read(domainFile);

            // The contents are posted as plain text without parsing; a 409 below is reported as
            // the domain already existing.
            connection.post(OPENPARSER_SERVICE_URL + "/domains", contents, MediaType.TEXT_PLAIN_TYPE,
                    MediaType.TEXT_PLAIN_TYPE);
            return "Domain imported [" + file + "]";

        } catch (CliRESTException e) {
            if (e.getStatus().equals(Response.Status.CONFLICT)) {
                logger.severe("Domain already exists: " + file);
                return null;
            }
            logger.severe("Unable to import domain: " + file + ": " + e.getMessage());
            return null;
        } catch (Throwable e) {
            logger.severe("Unable to import domain: " + file + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Imports culture from given path.
     * 
     * @param file
     */
    @CliCommand(value = "openparser culture import", help = "Import open parser cultures")
    public String importCultures(
            @CliOption(key = { "", "f", "file" }, mandatory = true, help = "Domain file") final String file) {
        // A missing culture file is only logged and returns null, whereas importDomain returns its
        // message to the user.
        try {
            RESTConnection connection = context.getConnection();

            File domainFile = new File(file);
            if (!domainFile.exists()) {
                logger.severe("Culture file does not exist: " + domainFile.getAbsoluteFile());
                return null;
            }

            String contents = FileUtils.read(domainFile);

            // Cultures are posted as plain text to the same /cultures path used for export; every
            // failure, whatever its REST status, goes to the single Throwable handler.
            connection.post(OPENPARSER_SERVICE_URL + "/cultures", contents, MediaType.TEXT_PLAIN_TYPE,
                    MediaType.TEXT_PLAIN_TYPE);
            return "Cultures imported [" + file + "]";

        } catch (Throwable e) {
            logger.severe("Unable to import culture: " + file + ": " + e.getMessage());
            return null;
        }
    }
}
