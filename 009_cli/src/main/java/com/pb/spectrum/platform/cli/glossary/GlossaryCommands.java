/*
 * Backs the glossary-entity shell commands (list, import and export), which talk to the platform
 * configuration service through the injected CliContext connection. Import reads one CSV file or
 * every CSV file in a folder, turns the fixed header lines and property rows into a
 * GlossaryEntity, and posts it as JSON. Each file's outcome goes into a shared success list or a
 * failure map, and both are rendered as ASCII tables. Export fetches the published and draft
 * versions of an entity and writes each one to its own CSV file, in the layout that import reads
 * back. Business rules swap newlines for "~" so that each one fits on a single CSV line.
 */
package com.pb.spectrum.platform.cli.glossary;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.platform.cli.glossary.data.GlossaryEntity;
import com.pb.spectrum.platform.cli.glossary.data.GlossaryEntityProperty;
import com.pb.spectrum.platform.cli.glossary.data.TagDefinition;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ws.rs.core.MediaType;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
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
public class GlossaryCommands implements CommandMarker {

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(GlossaryCommands.class);

    /**
     * Every error path in the commands reports through this java.util.logging logger and then
     * returns null or a message string, rather than throwing to the shell.
     */
    Logger errLogger = Logger.getLogger(this.getClass().getName());

    /**
     * Base REST path: list uses it bare, single-entity lookups append "/{key}/{name}", and
     * creation appends "/import".
     */
    private static final String GLOSSARY_CONFIGURATION_SERVICE_URL = "/managers/PlatformConfiguration/glossary";
    private static final String DEFAULT_DELIMITER_PIPE = "|";
    /**
     * The pipe is regex alternation, so String.split needs this escaped form. Comma, semicolon and
     * tab are passed to split unescaped, because as regexes they match only themselves.
     */
    private static final String DEFAULT_DELIMITER_PIPE_REGEX = "\\|";
    /**
     * Only pipe, comma, semicolon and tab are accepted as delimiters, by both import and export.
     */
    private static final List ALLOWED_DEMILIMITER_LIST = Arrays.asList(DEFAULT_DELIMITER_PIPE, ",", ";", "\t");
    static final String INVALID_FOLDERNAME_CHARS = "\\/:*?<>|";
    /**
     * Set once by Spring through setContext. Every server call goes through its connection.
     */
    private CliContext context;

    @Autowired
    public void setContext(CliContext context) {
        this.context = context;
    }

    /**
     * Returns null after logging when the server call fails with a CliException.
     */
    @CliCommand(value = "glossaryentity list", help = "Displays a list of existing glossary entities")
    public String listEntities() {
        String glossaryEntitiesListAsStr = null;
        JSONArray glossaryEntitiesArray = null;
        Set<String> entityNames = null;
        String str = null;
        ASCIITableGenerator tableGenerator = null;
        try {
            glossaryEntitiesListAsStr = context.getConnection().get(GLOSSARY_CONFIGURATION_SERVICE_URL, MediaType.APPLICATION_JSON_TYPE);
            glossaryEntitiesArray = new JSONArray(glossaryEntitiesListAsStr);
            // A HashSet drops duplicate names, and the table rows come out in no set order.
            entityNames = new HashSet<String>();
            for (int i = 0; i < glossaryEntitiesArray.length(); i++) {
                JSONObject json = (JSONObject) glossaryEntitiesArray.get(i);
                entityNames.add(json.get("name").toString().toString());
            }
            if (entityNames.isEmpty())
                return "There are no glossary entities.";
            else {
                tableGenerator = new ASCIITableGenerator();
                str = tableGenerator.generateTable("Name", new ArrayList<String>(entityNames));
                return str;
            }
        } catch (CliException e) {
            errLogger.severe("Error: Unable to get the list of glossary entities: " + e.getMessage());
        }
        return null;
    }


    /**
     * Catches any Throwable, so a failure that escapes readEntityFromFile ends the whole run: it
     * is logged, null is returned, and results gathered so far are not printed.
     */
    @CliCommand(value = "glossaryentity import", help = "Imports glossary entity from CSV file and creates a v1.0 Draft")
    public String importEntity(
            @CliOption(key = {"", "i", "inputPath"}, mandatory = true, help = "CSV File or a folder containing CSV files from which the glossary entities are to be imported") String glossaryEntityFilePath
            , @CliOption(key = {"d", "delimiter"}, mandatory = false, help = "Delimiter used in the import file. Allowed delimiter characters - COMMA(,)   SEMICOLON(;)   TAB(\\t)  PIPE(|)", unspecifiedDefaultValue = DEFAULT_DELIMITER_PIPE) String delimiter) {
        try {

            File inputFile = new File(glossaryEntityFilePath);
            Map<String, String> failedImportMap = new HashMap<String, String>();
            List<String> successImportList = new ArrayList<String>();
            if (!inputFile.exists()) {
                errLogger.severe("Error: File Path does not exist");
                return null;
            }
            // For a folder, each entry is judged on its own, so one bad file becomes a row in the
            // failure map instead of stopping the import.
            if (inputFile.isDirectory()) {
                for (File file : inputFile.listFiles()) {
                    if (!file.exists())
                        failedImportMap.put(file.getName(), "File not found");
                    else {
                        if (file.isFile()) {
                            // The extension test is case-insensitive and uses the text after the
                            // last dot, so "a.b.CSV" is accepted and "data.csv.bak" is not.
                            if (file.getName().contains(".") && file.getName().substring(file.getName().lastIndexOf(".")).equalsIgnoreCase(".csv")) {
                                if (delimiter == null || ALLOWED_DEMILIMITER_LIST.contains(delimiter))
                                    readEntityFromFile(file, failedImportMap, successImportList, delimiter);
                                else
                                    failedImportMap.put(file.getName(), "Delimiter not supported");
                            } else
                                failedImportMap.put(file.getName(), "Only .csv files are supported");
                        } else {
                            failedImportMap.put(file.getName(), "File not valid");
                        }
                    }
                }
            } else if (inputFile.isFile()) {
                // A single file path skips the extension and delimiter checks above and goes
                // straight to parsing.
                readEntityFromFile(inputFile, failedImportMap, successImportList, delimiter);
            } else {
                errLogger.severe("Unable to read the input path. it is neither a file nor a folder.");
                return null;
            }

            // Returns an empty string when neither list has entries, for example for an empty
            // folder.
            return formatImportOutput(successImportList, failedImportMap);

        } catch (Throwable e) {
            errLogger.severe("Unable to import glossary entity: " + e.getMessage());
        }
        return null;
    }


    /**
     * Writes up to two files: the published version and the in-progress draft, whichever exist.
     */
    @CliCommand(value = "glossaryentity export", help = "Exports a glossary entity")
    public String exportEntity(
            @CliOption(key = {"n", "name"}, mandatory = true, help = "Name of the glossary entity to be exported") String entityName
            , @CliOption(key = {"o", "outputPath"}, mandatory = false, help = "Output directory for glossary entity export in .csv format", unspecifiedDefaultValue = ".") String outputFilePath,
            @CliOption(key = {"d", "delimiter"}, mandatory = false, help = "Delimiter used in the export file. Allowed delimiter characters - COMMA(,)   SEMICOLON(;)   TAB(\\t)  PIPE(|)", unspecifiedDefaultValue = DEFAULT_DELIMITER_PIPE) String delimiter) {
        try {
            // With the default ".", an unsupported delimiter is rejected here before any directory
            // is created.
            if (StringUtils.isBlank(outputFilePath))
                outputFilePath = ".";
            else if (delimiter != null && !ALLOWED_DEMILIMITER_LIST.contains(delimiter))
                return String.format("Delimiter %s not supported", delimiter);
            File outputDirectory = new File(outputFilePath);

            if (!outputDirectory.exists()) {
                // mkdir creates only the last path element, so a path whose parent is missing
                // fails here.
                if (!outputDirectory.mkdir()) {
                    errLogger.severe(String.format("Unable to create the given directory for export: %s", outputDirectory.getCanonicalPath()));
                    return null;
                }
            } else if (!outputDirectory.isDirectory()) {
                errLogger.severe("Output path is not a directory");
                return null;
            }
            // Entities are looked up under an upper-cased key: for "Customer" the published key is
            // "CUSTOMER" and the draft key is "CUSTOMER_Draft", both with the unchanged name
            // appended.
            JSONObject glossaryEntityPublished = getGlossaryEntity(entityName.toUpperCase(), entityName);
            JSONObject glossaryEntityInProgress = getGlossaryEntity(entityName.toUpperCase() + "_Draft", entityName);

            if (glossaryEntityPublished == null && glossaryEntityInProgress == null) {
                errLogger.severe(String.format("Glossary Entity with name %s not found", entityName));
                return null;
            }
            // writeEntityToFile does nothing for a null version, so an entity with only a draft
            // produces only the Draft-InProgress file.
            writeEntityToFile(outputDirectory, glossaryEntityPublished, delimiter, "Published");
            writeEntityToFile(outputDirectory, glossaryEntityInProgress, delimiter, "Draft-InProgress");
            return String.format("Glossary Entity %s exported successfully at %s", entityName, outputDirectory.getCanonicalPath());


        } catch (CliException | IOException e) {
            errLogger.severe("Unable to export glossary entity: " + e.getMessage());
        }

        return null;
    }

    /**
     * Returns null only for an HTTP 404, which export reads as "this version does not exist".
     * Other REST errors are rethrown carrying the server's message, and non-REST errors carrying
     * their own message.
     */
    private JSONObject getGlossaryEntity(String entityKey, String entityName) throws CliException {
        String glossaryEntityStr;
        try {
            glossaryEntityStr = context.getConnection().get(GLOSSARY_CONFIGURATION_SERVICE_URL + "/" + entityKey + "/" + entityName, MediaType.APPLICATION_JSON_TYPE);
            return new JSONObject(glossaryEntityStr);
        } catch (CliException e) {
            if (e instanceof CliRESTException) {
                if (((CliRESTException) e).getStatus().getStatusCode() != 404)
                    throw new CliException((((CliRESTException) e).getServerMessage()));
                else
                    return null;
            } else
                throw new CliException(e.getMessage());
        }
    }

    /**
     * Expects five header lines (name, description, policy, business rules, tags), a
     * "PropertyName" header line, and then one row per property. On the first validation error it
     * records one failure for the file and returns without posting anything.
     */
    private void readEntityFromFile(File file, Map<String, String> failedImportMap, List<String> successImportList, String delimiter) throws IOException, JSONException, CliException {
        int i;
        GlossaryEntity glossaryEntity = new GlossaryEntity();
        List<String> allLines = Files.readAllLines(file.toPath());
        String delimiterRegex = delimiter;
        String delimiterType = "provided";
        // A null or blank delimiter falls back to the pipe, and the failure message then calls it
        // "default" instead of "provided".
        if (delimiter == null || delimiter.trim() == "") {
            delimiter = DEFAULT_DELIMITER_PIPE;
            delimiterRegex = DEFAULT_DELIMITER_PIPE_REGEX;
            delimiterType = "default";
        } else if (delimiter.equals(DEFAULT_DELIMITER_PIPE))
            delimiterRegex = DEFAULT_DELIMITER_PIPE_REGEX;
        // A line that starts with the delimiter splits into an empty first field, so "|Customer"
        // also counts as a missing entity name.
        if (allLines.isEmpty() || allLines.get(0).isEmpty() || allLines.get(0).split(delimiterRegex)[0].isEmpty()) {
            failedImportMap.put(file.getName(), "Entity name is missing. It is a mandatory field");
            return;
        }

        String finalDelimitor = delimiter;
        // Only checks that at least one line contains the delimiter text anywhere. The individual
        // lines are not checked.
        List<String> delimitedLines = allLines.stream().filter(line -> line.contains(finalDelimitor)).collect(Collectors.toList());
        if (delimitedLines.size() == 0) {
            failedImportMap.put(file.getName(), String.format("File not delimited with the %s delimiter %s", delimiterType, delimiter));
            return;
        }


        // The header values are read by fixed position, so a file with fewer than five lines
        // cannot be parsed.
        if (allLines.size() < 5) {
            failedImportMap.put(file.getName(), "Entity header lines are incomplete");
            return;
        }
        // Takes the first delimited field and keeps what follows the first colon:
        // "EntityName:Customer|x" with a pipe gives "Customer".
        glossaryEntity.setName(StringUtils.substringAfter(allLines.get(0).split(delimiterRegex)[0], ":"));
        glossaryEntity.setDescription(StringUtils.substringAfter(allLines.get(1).split(delimiterRegex)[0], ":"));

        // The third line is the one export writes from "documentlink" as EntityDocumentPolicy, and
        // it is stored here as the data quality policy.
        glossaryEntity.setDataQualityPolicy(StringUtils.substringAfter(allLines.get(2).split(delimiterRegex)[0], ":"));
        // Tags are read from the whole fifth line, not just its first field, so every delimited
        // value after "Tags:" becomes a tag.
        glossaryEntity.setBusinessrules(introducenewLine(StringUtils.substringAfter(allLines.get(3).split(delimiterRegex)[0], ":")));
        //Reading tags
        setTags(StringUtils.substringAfter(allLines.get(4), ":"), finalDelimitor, glossaryEntity);
        // Check if Property Header line is present
        Optional<String> propertyHeaderline = allLines.stream().filter(line -> line.contains("PropertyName")).findFirst();
        // The first line containing "PropertyName" marks the header line, so a header or value
        // line that contains that text would be taken as the header instead.
        if (!propertyHeaderline.isPresent()) {
            failedImportMap.put(file.getName(), "Atleast one property is required.");
            return;
        }

        // indexOf returns the first line equal to the matched text, which is the same line that
        // was found above.
        int propertiesStartIndex = allLines.indexOf(propertyHeaderline.get()) + 1;
        for (i = propertiesStartIndex; i < allLines.size(); i++) {
            if (allLines.get(i).isEmpty())
                continue;
            String[] propertyFields = allLines.get(i).split(delimiterRegex);
            // Numbering counts from the line after the header and includes skipped blank lines:
            // with the header at index 6, the line at index 9 is Property#3.
            if (propertyFields[0].isEmpty()) {
                failedImportMap.put(file.getName(), String.format("Name is required in Property#%s", i - propertiesStartIndex + 1));
                return;
            }

            // String.split drops trailing empty fields, so "Id|desc||" gives two fields and fails
            // here. Once four fields are present, indexes 1 and 2 are safe to read.
            if (propertyFields.length < 4 || propertyFields[3].isEmpty()) {
                failedImportMap.put(file.getName(), String.format("Data type is required in Property#%s", i - propertiesStartIndex + 1));
                return;
            }

            GlossaryEntityProperty glossaryEntityProperty = new GlossaryEntityProperty();

            glossaryEntityProperty.setName(propertyFields[0]);
            glossaryEntityProperty.setDescription(propertyFields[1]);
            glossaryEntityProperty.setBusinessrules(introducenewLine(propertyFields[2]));
            glossaryEntityProperty.setDataType(propertyFields[3]);

            glossaryEntity.addProperty(glossaryEntityProperty);
        }
        // Reached when the header is followed only by blank lines.
        if (glossaryEntity.getProperties().isEmpty()) {
            failedImportMap.put(file.getName(), "Atleast one property is required");
        } else {
            // A REST error is recorded as this file's failure with the server message. Other
            // CliExceptions propagate and end the whole import.
            try {
                createGlossaryEntity(glossaryEntity);
                successImportList.add(file.getName());
            } catch (CliRESTException e) {
                failedImportMap.put(file.getName(), e.getServerMessage());
            }
        }
    }

    /**
     * Writes the layout that readEntityFromFile expects: five "Key:value" header lines, a blank
     * line, the property header, and one row per attribute, all joined with the same delimiter.
     */
    private void writeEntityToFile(File outputDirectory, JSONObject glossaryEntityAsJSONObj, String delimiter, String status) throws IOException {
        if (glossaryEntityAsJSONObj == null)
            return;
        if (delimiter == null || delimiter.trim() == "")
            delimiter = DEFAULT_DELIMITER_PIPE;
        List<String> lines = new ArrayList<String>();
        lines.add("EntityName:" + glossaryEntityAsJSONObj.getString("name"));
        lines.add("EntityDescription:" + glossaryEntityAsJSONObj.getString("description"));
        // Null JSON fields are written as empty text, so the file never contains the word "null"
        // for them.
        lines.add("EntityDocumentPolicy:" + (glossaryEntityAsJSONObj.isNull("documentlink") ? "" : glossaryEntityAsJSONObj.getString("documentlink")));
        lines.add("EntityBusinessRules:" + removenewLine((glossaryEntityAsJSONObj.isNull("businessrule") ? "" : glossaryEntityAsJSONObj.getString("businessrule"))));
        lines.add("Tags:" + getdelimitedTags(delimiter, glossaryEntityAsJSONObj.getJSONArray("tags")));
        // The blank line keeps the tags line apart from the property header. Import finds that
        // header by searching for "PropertyName", not by its position.
        lines.add("");
        lines.add("PropertyName" + delimiter + "PropertyDescription" + delimiter + "PropertyBusinessRule" + delimiter + "PropertyDataType");

        JSONArray properties = glossaryEntityAsJSONObj.getJSONObject("schemaDefinition").getJSONArray("attributes");
        for (int i = 0; i < properties.length(); i++) {
            JSONObject property = (JSONObject) properties.get(i);
            lines.add(property.getString("name") + delimiter + property.getString("description") + delimiter + (property.isNull("businessrule") ? "" : removenewLine(property.getString("businessrule"))) + delimiter + property.getJSONObject("attributeType").getString("name"));
        }
        // The file name combines the entity name and status, for example "Customer_Published.csv".
        // createNewFile does nothing if the file already exists, and writeLines then replaces its
        // contents.
        File outputFile = new File(outputDirectory, glossaryEntityAsJSONObj.getString("name") + "_" + status + ".csv");
        outputFile.createNewFile();
        FileUtils.writeLines(outputFile, lines);
    }

    /**
     * Builds at most two tables, successes first and then failures. Each failure is shown as
     * "fileName: reason".
     */
    private String formatImportOutput(List<String> successImportList, Map<String, String> failedImportMap) throws CliException {

        List<String> failedImportList;
        String status = "";
        ASCIITableGenerator tableGenerator = new ASCIITableGenerator();

        if (successImportList.size() > 0)
            status += tableGenerator.generateTable("Successful Imports", successImportList);

        if (!failedImportMap.isEmpty()) {
            failedImportList = failedImportMap.entrySet()
                    .stream().map((x) -> x.getKey() + ": " + x.getValue()).collect(Collectors.toList());
            status += tableGenerator.generateTable("Failed Imports", failedImportList);
        }
        return status;
    }

    /**
     * Jackson serializes the GlossaryEntity bean as the request body. The server's reply is not
     * used.
     */
    private void createGlossaryEntity(GlossaryEntity glossaryEntity) throws JSONException, JsonProcessingException, CliException {
        context.getConnection().post(GLOSSARY_CONFIGURATION_SERVICE_URL + "/import"
                , new ObjectMapper().writeValueAsString(glossaryEntity),
                MediaType.APPLICATION_JSON_TYPE, MediaType.APPLICATION_JSON_TYPE);
    }

    /**
     * Puts each business rule on one CSV line: "a\nb" is exported as "a~b".
     */
    private String removenewLine(String businessrule) {
        if (businessrule != null)
            businessrule = businessrule.replace("\n", "~");
        return businessrule;
    }

    /**
     * Reverses removenewLine on import: "a~b" becomes "a\nb", so any "~" that was in the original
     * rule also turns into a newline.
     */
    private String introducenewLine(String businessrule) {
        if (businessrule != null)
            businessrule = businessrule.replace("~", "\n");
        return businessrule;
    }

    private void setTags(String line, String delim, GlossaryEntity entity) {
        if (StringUtils.isNotEmpty(line)) {
            // The delimiter is escaped with a backslash so that a pipe is split literally. A
            // trailing delimiter adds no empty tag: "A|B|" gives tags A and B.
            String[] arry = line.split("\\" + delim);
            for (int i = 0; i < arry.length; i++) {
                TagDefinition tag = new TagDefinition();
                tag.setName(arry[i]);
                entity.addTag(tag);
            }
        }
    }

    /**
     * Writes each tag name followed by the delimiter, so [A, B] with a pipe becomes "A|B|". An
     * empty or null array gives "".
     */
    private String getdelimitedTags(String delim, JSONArray jsontags) {
        JSONObject tag;
        String tags = "";
        if (jsontags != null) {
            for (int i = 0; i < jsontags.length(); i++) {
                tag = (JSONObject) jsontags.get(i);
                tags += tag.getString("name") + delim;
            }
        }
        return tags;
    }
}
