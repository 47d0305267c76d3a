/*
 * Spring Shell command bean that offers "index ..." commands for listing, deleting, comparing,
 * snapshotting, restoring and exporting search indexes through one REST service base path. Every
 * command follows the same path: get the RESTConnection from the injected CliContext, build a URL
 * under SEARCHINDEX_SERVICE_URL, send a GET, POST or DELETE, parse the JSON reply with org.json,
 * then render ASCII tables, a comma-separated file, or a short status string for the shell to
 * print. The only shared state is the context, which Spring sets before any command runs, and the
 * logger, which records failures at severe level. The list, snapshot and delete commands return
 * null on failure, so the log carries the error, while the export commands also return the error
 * text.
 */
package com.pb.spectrum.searchindex;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Set;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

/**
 * Performs various operations with searchindexes such as
 * list all Search Indexes
 * delete a Search Index
 * compare the Search Index fields of repository and elastic search
 * set the Search Index snapshot repository path
 * create snapshot of a Search Index
 * restore a Search Index snapshot
 * delete snapshot of a Search Index
 */
@Component
public class SearchIndexCommands implements CommandMarker {
    
    /**
     * Named after the runtime class; for commands that return null on failure this log is the only
     * place the cause appears.
     */
    private Logger logger = Logger.getLogger(this.getClass().getName());
    
    /**
     * Base path that every command extends, e.g. deleting index "cust" calls this path plus
     * "/cust", and export progress calls this path plus "/export/progress".
     */
    private static final String SEARCHINDEX_SERVICE_URL = "/managers/CDQConfiguration/searchindex";
    
    /**
     * Set once by setter injection and read by every command to obtain a connection, so commands
     * depend on Spring having wired the bean first.
     */
    private CliContext context;

    /**
     * Spring calls this setter with the CliContext bean after constructing the command bean.
     */
    @Autowired
    public void setContext(CliContext context) {
        this.context = context;
    }

    /**
     * Lists all the search indexes from a particular repository
     * @param filePath - File to write search index data. Its an optional parameter. So, if the user specifies it, its user's choice to get the data in file. Otherwise, list it on the console page.
     * @return list of search indexes
     */
    @CliCommand(value = "index list", help = "List all Search Index")
    public String listIndex(@CliOption(key = {"f", "filePath" }, help = "File to write index list") String filePath, @CliOption(key = { "c", "checkSchema" }, help = "Compares Repository schema with Elastic schema") Boolean checkSchema) {
        // The whole command runs inside one try; any Throwable, including JSON parse or file
        // errors, is logged and the command returns null.
        try {
            RESTConnection connection = context.getConnection();
            // GET on the base path returns a JSON array of index objects; each needs indexName,
            // indexType, recordCount and isValid, plus schemaValidated when checkSchema is set.
            String indexJSONstr = connection.get(SEARCHINDEX_SERVICE_URL, MediaType.APPLICATION_JSON_TYPE);
            JSONArray jsonArray = new JSONArray(indexJSONstr);
            JSONArray jsonArrayValidIndexes = new JSONArray();
            // Created lazily on the first invalid index and left null when all indexes are valid,
            // which is why later code checks it for null.
            JSONArray jsonArrayInvalidIndexes = null;
            
            StringBuilder response = new StringBuilder();
            
            // Returns before any file handling, so an empty list writes no file even when filePath
            // is given.
            if(jsonArray.length() == 0) {
            	return "No searchindex found for the user";
            }
            
            // split into valid and invalid indexes for separate tables
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                // Cast and unboxed to boolean; a missing or non-boolean isValid throws, which the
                // outer catch turns into a logged error and null.
                Boolean isValid = (Boolean) jsonObject.get("isValid");
                if (isValid) {
                    jsonArrayValidIndexes.put(jsonObject);
                } else {
                    if (jsonArrayInvalidIndexes == null) {
                        jsonArrayInvalidIndexes = new JSONArray();
                    }
                    jsonArrayInvalidIndexes.put(jsonObject);
                }
            }
            
            // The file is optional and is written in addition to, not instead of, the console
            // tables; FileWriter replaces any existing file at that path.
            if (filePath != null) {
                File searchIndexFile = new File(filePath);
                Writer writer = new BufferedWriter(new FileWriter(searchIndexFile));

                // Header columns must match the row layout below, so the schema column is added
                // under the same checkSchema test; a null checkSchema (option omitted) counts as
                // false.
                writer.write("INDEX NAME,INDEX TYPE,NUMBER OF RECORDS,IS VALID");
                if (checkSchema != null && checkSchema) {
                    writer.write(",SCHEMA VALIDATED");
                }
                writer.write("\n");
                // One builder is reused for every row and cleared with setLength(0) after each
                // write so rows do not pile up.
                StringBuilder data = new StringBuilder();
                for (int index = 0; index < jsonArrayValidIndexes.length(); index++) {
                    JSONObject validIndex = (JSONObject) jsonArrayValidIndexes.get(index);
                    // Values are written as given, without quoting; e.g.
                    // {"indexName":"cust","indexType":"t","recordCount":10,"isValid":true} becomes
                    // the line "cust,t,10,true".
                    data.append(validIndex.get("indexName")).append(",").append(validIndex.get("indexType")).append(",").append(validIndex.get("recordCount")).append(",")
                            .append(validIndex.get("isValid"));
                    if (checkSchema != null && checkSchema) {
                        data.append(",").append(validIndex.get("schemaValidated"));
                    }
                    data.append("\n");
                    writer.write(data.toString());
                    data.setLength(0);
                }
                // Invalid rows are written after all valid rows, so the file lists valid indexes
                // first whatever the server order was.
                if (jsonArrayInvalidIndexes != null) {
                    for (int index = 0; index < jsonArrayInvalidIndexes.length(); index++) {
                        JSONObject invalidIndex = (JSONObject) jsonArrayInvalidIndexes.get(index);
                        data.append(invalidIndex.get("indexName")).append(",").append(invalidIndex.get("indexType")).append(",").append(invalidIndex.get("recordCount"))
                                .append(",").append(invalidIndex.get("isValid"));
                        if (checkSchema != null && checkSchema) {
                            data.append(",").append(invalidIndex.get("schemaValidated"));
                        }
                        data.append("\n");

                        writer.write(data.toString());
                        data.setLength(0);
                    }
                }
                // Closing flushes the BufferedWriter; without it the buffered rows would not reach
                // the file.
                writer.close();
            }
            // When no index is valid the response starts directly with the missing/corrupted
            // section.
            if (jsonArrayValidIndexes.length() > 0) { // print only if valid index exist
                ASCIITableGenerator tableGenerator = new ASCIITableGenerator();

                // The second argument of each header names the JSON field, matching the keys used
                // for the file rows.
                tableGenerator.addHeader("index name", "indexName");
                tableGenerator.addHeader("index type", "indexType");
                tableGenerator.addHeader("number of records", "recordCount");
                if (checkSchema != null && checkSchema) {
                    tableGenerator.addHeader("schema validated", "schemaValidated");
                }
                response.append(tableGenerator.generateTable(jsonArrayValidIndexes));
            }
            if (jsonArrayInvalidIndexes != null && jsonArrayInvalidIndexes.length() > 0) {
                // The invalid table leaves out the record count column that the valid table shows.
                response.append("\n\nList of Missing/Corrupted indexes\n");
                ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
                tableGenerator.addHeader("index name", "indexName");
                tableGenerator.addHeader("index type", "indexType");
                if (checkSchema != null && checkSchema) {
                    tableGenerator.addHeader("schema validated", "schemaValidated");
                }
                response.append(tableGenerator.generateTable(jsonArrayInvalidIndexes));
            }

            // Never empty here, because a non-empty array puts each entry into one of the two
            // groups and so at least one table is appended.
            return response.toString();
        } catch (Throwable e) {
            logger.severe("Unable to list search index: " + e.getMessage());
            return null;
        }
    }

    
    /**
     * Deletes a particular Search Index
     * @param indexName - Search Index name
     */
    @CliCommand(value = "index delete", help = "Delete the Search Index")
    public String deleteIndex(@CliOption(key = { "", "d", "indexName" }, mandatory = true, help = "Search Index name") String indexName) {
        // Any CliRESTException or other Throwable is logged and null is returned.
        try {
            RESTConnection connection = context.getConnection();
            // The index name is appended to the URL as given, e.g. "cust" gives the base path plus
            // "/cust".
            String response = connection.delete(SEARCHINDEX_SERVICE_URL + "/" + indexName);

            JSONObject responseObj = new JSONObject(response);
            // The reply must carry an integer responseCode; only code 2 means the index was
            // absent, and any other value is reported as a successful delete.
            int responseCode = (Integer) responseObj.get("responseCode");
            if (responseCode == 2) {
                return "Index doesn't exist";
            }
            return "Search Index deleted [" + indexName + "]";
        } catch (CliRESTException e) {
            // Unauthorized gets its own log line; both branches of this catch return null.
            if (e.getStatus().equals(Response.Status.UNAUTHORIZED)) {
                logger.severe("User not authorized to delete index [" + indexName + "]: " + e);
                return null;
            }
            logger.severe("Unable to delete search index {" + indexName + "]: " + e.getMessage());
            return null;
        } catch (Throwable e) {
            logger.severe("Unable to delete search index: " + indexName + ": " + e.getMessage());
            return null;
        }
    }

    
    /**
     * Compare the Search Index fields of repository and elastic search
     * @param indexName - Index name to compare between repository and elastic configuration
     * @param filePath - File to write fields of index
     */
    @CliCommand(value = "index compare", help = "Compare the Search Index fields of repository and elastic search")
    public String compareIndex(@CliOption(key = { "", "i", "indexName" }, mandatory = true, help = "Index name to compare between repository and elastic configuration") String indexName,
            @CliOption(key = { "f", "filePath" }, mandatory = true, help = "File to write fields of index") String filePath) {
        // Only IOException and CliException are caught, both logged with null returned; exceptions
        // of other types propagate to the shell.
        try {
            RESTConnection connection = context.getConnection();
            // GET on base path plus "/<indexName>/fields" returns an object with repositoryFields
            // and elasticFields arrays of field descriptions.
            String response = connection.get(SEARCHINDEX_SERVICE_URL + "/" + indexName + "/fields", MediaType.APPLICATION_JSON_TYPE);

            JSONObject responseObject = new JSONObject(response);

            // When filePath is null no file is written, yet the same success message below is
            // returned.
            if (filePath != null) {
                File searchIndexFile = new File(filePath);
                Writer writer = new BufferedWriter(new FileWriter(searchIndexFile));
                StringBuilder data = new StringBuilder();

                JSONArray respositoryFieldsArray = (JSONArray) responseObject.get("repositoryFields");
                JSONArray elasticFieldsArray = (JSONArray) responseObject.get("elasticFields");

                // File layout is a title line, the repository section, a blank line, then the
                // elastic section, each section with its own header.
                writer.write("**************** Index Name: " + indexName + "**************** \n\n");

                writer.write("****************Index Fields settings in Repository:\n");
                writer.write("FIELD_NAME,IS_INDEXED,TYPE,FIELD_ANALYZER\n");

                for (int index = 0; index < respositoryFieldsArray.length(); index++) {
                    JSONObject respositoryFieldsIndex = (JSONObject) respositoryFieldsArray.get(index);

                    // The IS_INDEXED column is filled from the isAnalyzed field; e.g.
                    // {"indexFieldName":"name","isAnalyzed":true,"type":"text","fieldAnalyzer":"std"}
                    // becomes "name,true,text,std".
                    data.append(respositoryFieldsIndex.get("indexFieldName")).append(",").append(respositoryFieldsIndex.get("isAnalyzed")).append(",")
                            .append(respositoryFieldsIndex.get("type")).append(",").append(respositoryFieldsIndex.get("fieldAnalyzer")).append("\n");
                    writer.write(data.toString());
                    data.setLength(0);
                }

                writer.write("\n");

                writer.write("****************Index Fields settings in Elastic Search:\n");
                writer.write("FIELD_NAME,IS_INDEXED,TYPE,FIELD_ANALYZER\n");

                // Same row format as the repository loop, so the two sections can be compared line
                // by line.
                for (int index = 0; index < elasticFieldsArray.length(); index++) {
                    JSONObject elasticFieldsIndex = (JSONObject) elasticFieldsArray.get(index);

                    data.append(elasticFieldsIndex.get("indexFieldName")).append(",").append(elasticFieldsIndex.get("isAnalyzed")).append(",")
                            .append(elasticFieldsIndex.get("type")).append(",").append(elasticFieldsIndex.get("fieldAnalyzer")).append("\n");
                    writer.write(data.toString());
                    data.setLength(0);
                }
                writer.close();
            }
            // Reached only when no exception was thrown; the result is this fixed message, not the
            // field data.
            return "Details successfully written to file.";
        } catch (IOException e) {
            logger.severe("Unable to write comparison data: " + e.getMessage());
        } catch (CliException e) {
            logger.severe("Error while fetching data from server: " + e.getMessage());
        }
        return null;
    }

    
    /**
     * @param snapshotRepositorypath - Snapshot repository path
     * @param overwrite - Overwrite snapshot repository path
     */
    @CliCommand(value = "index snapshot repository", help = "Set the Search Index snapshot repository shared filesystem path")
    public String setIndexSnapshotRepositoryPath(@CliOption(key = { "p", "path" }, mandatory = true, help = "Snapshot repository path") String snapshotRepositorypath,
            @CliOption(key = { "o", "overwrite" }, help = "Overwrite snapshot repository path", unspecifiedDefaultValue = "false") boolean overwrite) {
        try {
            RESTConnection connection = context.getConnection();
            JSONObject object = new JSONObject();
            // Backslashes become forward slashes, e.g. "C:\snap\repo" turns into "C:/snap/repo";
            // the converted path is both sent and echoed in the result and log messages.
            snapshotRepositorypath = snapshotRepositorypath.replace("\\", "/");
            object.put("repositoryPath", snapshotRepositorypath);
            // Spring Shell fills overwrite with false when the option is not given, through
            // unspecifiedDefaultValue.
            object.put("overwrite", overwrite);
            // POST to base path plus "/snapshot/repository" with body {repositoryPath, overwrite};
            // the reply body is ignored and success means only that no exception was thrown.
            connection.post(SEARCHINDEX_SERVICE_URL + "/snapshot/repository", object, MediaType.APPLICATION_JSON_TYPE);
            return String.format("Snapshot repository created at path %s", snapshotRepositorypath);
        } catch (CliRESTException e) {
            // Status is mapped to a message: 501 NOT_IMPLEMENTED means the path differs from the
            // one in the search engine's settings, 404 NOT_FOUND means the path does not exist,
            // and any other status logs the server's own message.
            if (e.getStatus() == Response.Status.NOT_IMPLEMENTED) {
                logger.severe("Unable to create snapshot repository : Repository path " + snapshotRepositorypath + " doesn't match with the path defined in elastic settings.");
            } else if (e.getStatus() == Response.Status.NOT_FOUND) {
                logger.severe("Unable to create snapshot repository : Repository path " + snapshotRepositorypath + " does not exist.");
            } else {
                logger.severe("Unable to create snapshot repository : " + e.getServerMessage());
            }
            return null;
        } catch (Throwable e) {
            logger.severe("Unable to create snapshot repository : " + e.getMessage());
            return null;
        }
    }

    
    /**
     * @param indexName - Search Index name
     * @param snapshotName - Snapshot name (will be converted to lowercase)
     */
    @CliCommand(value = "index snapshot create", help = "Create a snapshot of a Search Index")
    public String createIndexSnapshot(@CliOption(key = { "", "i", "indexName" }, mandatory = true, help = "Search Index name") String indexName,
            @CliOption(key = { "s", "snapshotName" }, mandatory = true, help = "Snapshot name (will be converted to lowercase)") String snapshotName) {
        try {
            RESTConnection connection = context.getConnection();
            // The body is an empty JSON object; index and snapshot names travel only in the URL.
            JSONObject object = new JSONObject("{}");
            // E.g. index "cust" and snapshot "snap1" give base path plus "/cust/snapshot/snap1";
            // this method sends both names with their case unchanged.
            connection.post(SEARCHINDEX_SERVICE_URL + String.format("/%s/snapshot/%s", indexName, snapshotName), object, MediaType.APPLICATION_JSON_TYPE);
            // The message reports that the snapshot started, since the command returns as soon as
            // the POST returns.
            return String.format("Snapshot [%s] started successfully for Search Index [%s].", snapshotName, indexName);
        } catch (CliRESTException e) {
            logger.severe("Unable to create snapshot for search index: " + indexName + ": " + e.getServerMessage());
            return null;
        } catch (Throwable e) {
            // Logs the message of the wrapped cause when there is one, otherwise the exception's
            // own message.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            logger.severe("Unable to create snapshot for search index: " + indexName + ": " + cause.getMessage());
            return null;
        }
    }

    
    /**
     * @param indexName - Search Index name
     * @param snapshotName - Snapshot name (will be converted to lowercase)
     */
    @CliCommand(value = "index snapshot restore", help = "Restore a Search Index snapshot")
    public String restoreIndexSnapshot(@CliOption(key = { "", "i", "indexName" }, mandatory = true, help = "Search Index name") String indexName,
            @CliOption(key = { "s", "snapshotName" }, mandatory = true, help = "Snapshot name (will be converted to lowercase)") String snapshotName) {
        try {
            RESTConnection connection = context.getConnection();
            JSONObject object = new JSONObject("{}");
            // Same path as snapshot creation with "/restore" appended; the reply is ignored and
            // success means no exception.
            connection.post(SEARCHINDEX_SERVICE_URL + String.format("/%s/snapshot/%s/restore", indexName, snapshotName), object, MediaType.APPLICATION_JSON_TYPE);
            return String.format("Started restoring snapshot [%s] for Search Index [%s].", snapshotName, indexName);
        } catch (CliRESTException e) {
            logger.severe("Unable to restore snapshot for search index: " + indexName + ": " + e.getServerMessage());
            return null;
        } catch (Throwable e) {
            logger.severe("Unable to restore snapshot for search index: " + indexName + ": " + e.getMessage());
            return null;
        }
    }

    
    /**
     * @param indexName - Search Index name
     * @param snapshotName - Snapshot name (will be converted to lowercase)
     */
    @CliCommand(value = "index snapshot delete", help = "Delete a Search Index snapshot")
    public String deleteIndexSnapshot(@CliOption(key = { "", "i", "indexName" }, mandatory = true, help = "Search Index name") String indexName,
            @CliOption(key = { "s", "snapshotName" }, mandatory = true, help = "Snapshot name (will be converted to lowercase)") String snapshotName) {
        try {
            RESTConnection connection = context.getConnection();
            // DELETE on the same path used to create the snapshot; the reply body is ignored.
            connection.delete(SEARCHINDEX_SERVICE_URL + String.format("/%s/snapshot/%s", indexName, snapshotName));
            return String.format("Deleted snapshot [%s] for Search Index [%s].", snapshotName, indexName);
        } catch (CliRESTException e) {
            logger.severe("Unable to delete snapshot for search index: " + indexName + ": " + e.getServerMessage());
            return null;
        } catch (Throwable e) {
            logger.severe("Unable to delete snapshot for search index: " + indexName + ": " + e.getMessage());
            return null;
        }
    }

    
    /**
     * @return snapshotList
     */
    @CliCommand(value = "index snapshot list", help = "List the Search Index snapshots in the snapshot repository")
    public String listSnapshots(@CliOption(key = { "f", "filePath" }, help = "File to write search index snapshot list") String filePath) {
        try {
            RESTConnection connection = context.getConnection();
            // GET on base path plus "/snapshot" returns a JSON array of snapshot objects with the
            // fields read below.
            String response = connection.get(SEARCHINDEX_SERVICE_URL + "/snapshot", MediaType.APPLICATION_JSON_TYPE);
            JSONArray snapshots = new JSONArray(response);
            // The file is written before the empty check, so an empty list still produces a file
            // holding only the header line.
            if (filePath != null) {
                File snapshotRepoListFile = new File(filePath);
                Writer writer = new BufferedWriter(new FileWriter(snapshotRepoListFile));

                writer.write("SNAPSHOT NAME,INDICES,STATE,REASON,START TIME,END TIME,DURATION,TOTAL SHARDS,SUCCESSFUL SHARDS,FAILED SHARDS\n");
                if (snapshots.length() > 0) {
                    StringBuilder data = new StringBuilder();
                    for (int index = 0; index < snapshots.length(); index++) {
                        JSONObject validIndex = (JSONObject) snapshots.get(index);
                        // Only startTime and endTime are wrapped in double quotes; e.g. name "s1",
                        // indices "cust", state "SUCCESS" gives a line starting "s1,cust,SUCCESS,"
                        // followed by reason, the quoted times, duration and the three shard
                        // counts.
                        data.append(validIndex.get("snapshotName")).append(",").append(validIndex.get("indices")).append(",").append(validIndex.get("state")).append(",")
                                .append(validIndex.get("reason")).append(",").append("\"").append(validIndex.get("startTime")).append("\"").append(",").append("\"")
                                .append(validIndex.get("endTime")).append("\"").append(",").append(validIndex.get("duration")).append(",").append(validIndex.get("totalShards"))
                                .append(",").append(validIndex.get("successfulShards")).append(",").append(validIndex.get("failedShards")).append("\n");
                        writer.write(data.toString());
                        data.setLength(0);
                    }
                }
                writer.close();
            }
            // With no snapshots the console gets the fixed message instead of a table, even after
            // a file was written.
            if (snapshots.length() > 0) {
                ASCIITableGenerator tableGenerator = new ASCIITableGenerator();

                tableGenerator.addHeader("snapshot name", "snapshotName");
                tableGenerator.addHeader("indices", "indices");
                tableGenerator.addHeader("state", "state");
                tableGenerator.addHeader("reason", "reason");
                tableGenerator.addHeader("start time", "startTime");
                tableGenerator.addHeader("end time", "endTime");
                tableGenerator.addHeader("duration", "duration");
                tableGenerator.addHeader("total shards", "totalShards");
                tableGenerator.addHeader("successful shards", "successfulShards");
                tableGenerator.addHeader("failed shards", "failedShards");

                return tableGenerator.generateTable(snapshots);
            }
            return "No snapshots found.";
        } catch (Throwable e) {
            logger.severe("Unable to fetch snapshot details: " + e.getMessage());
            return null;
        }
    }

    
    /**
     * @return restoreStatus
     */
    @CliCommand(value = "index restore list", help = "List the progress of snapshot restores")
    public String snapshotRestoreStatus(@CliOption(key = { "f", "filePath" }, help = "File to write progress status of snapshot restores") String filePath) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            RESTConnection connection = context.getConnection();
            // GET on base path plus "/snapshot/restore" returns a JSON object whose values each
            // hold indexName, restoreStatus and a shardsStatus array.
            String response = connection.get(SEARCHINDEX_SERVICE_URL + "/snapshot/restore", MediaType.APPLICATION_JSON_TYPE);
            JSONObject recoveries = new JSONObject(response);
            // Both table generators are configured once and reused for every index in the loop
            // below.
            ASCIITableGenerator indexTable = new ASCIITableGenerator();
            indexTable.addHeader("index name", "indexName");
            indexTable.addHeader("restore status", "restoreStatus");
            ASCIITableGenerator shardTable = new ASCIITableGenerator();
            shardTable.addHeader("shard id", "shardId");
            shardTable.addHeader("start time", "startTime");
            shardTable.addHeader("end time", "endTime");
            shardTable.addHeader("totalTime", "totalTime");
            shardTable.addHeader("state", "state");
            shardTable.addHeader("details", "details");
            Set keys = recoveries.keySet();
            // An empty object returns early, so no file is written in that case.
            if (keys.size() > 0) {
                for (Object key : keys) {
                    JSONArray index = new JSONArray();
                    // Each index status is wrapped in a one-element array so the index table
                    // prints a single row, followed by that index's shard table.
                    JSONObject indexStatus = (JSONObject) recoveries.get((String) key);
                    index.put(indexStatus);
                    stringBuilder.append(indexTable.generateTable(index));
                    stringBuilder.append("\n");
                    stringBuilder.append(shardTable.generateTable(indexStatus.getJSONArray("shardsStatus")));
                    stringBuilder.append("\n\n");
                }
            } else {
                return "No snapshot restores found";
            }
            // The file is written after the console text is built and holds one line per shard; an
            // index with an empty shardsStatus array appears on the console but contributes no
            // line to the file.
            if (filePath != null) {
                File snapshotRestoreStatus = new File(filePath);
                Writer writer = new BufferedWriter(new FileWriter(snapshotRestoreStatus));
                writer.write("INDEX NAME,RESTORE STATUS,SHARD ID,START TIME,END TIME,TOTAL TIME,STATE,DETAILS\n");
                StringBuilder data = new StringBuilder();
                Set<String> keySet = recoveries.keySet();
                for (String key : keySet) {
                    JSONObject indexObject = (JSONObject) recoveries.get(key);
                    JSONArray array = (JSONArray) indexObject.get("shardsStatus");
                    for (int shard = 0; shard < array.length(); shard++) {
                    // Index name and restore status are repeated on every shard line, e.g.
                    // "cust,DONE,0,\"t1\",\"t2\",5,DONE,ok" for shard 0 of index cust.
                    data.append(indexObject.get("indexName")).append(",").append(indexObject.get("restoreStatus")).append(",");
                    JSONObject shardStatusObject = array.getJSONObject(shard);
                    data.append(shardStatusObject.get("shardId")).append(",").append("\"").append(shardStatusObject.get("startTime")).append("\"").append(",").append("\"")
                            .append(shardStatusObject.get("endTime")).append("\"").append(",").append(shardStatusObject.get("totalTime")).append(",")
                            .append(shardStatusObject.get("state")).append(",").append(shardStatusObject.get("details")).append("\n");
                    writer.write(data.toString());
                    data.setLength(0);
                    }
                }
                writer.close();

            }
            // Returns the concatenated per-index tables; the file, when requested, holds the same
            // data in comma-separated form.
            return stringBuilder.toString();
        } catch (Throwable e) {
            logger.severe("Unable to fetch snapshot restore details: " + e.getMessage());
            return null;
        }
    }

    /**
     * Sends a post request to server on the api
     * /managers/CDQConfiguration/searchindex/export to start the index export
     * process
     *
     * @param indexName - Search Index name to export
     * @return status message of the export request
     */
    @CliCommand(value = "index export start", help = "Export the Search Index")
    public String exportIndex(@CliOption(key = { "", "i", "indexName" }, mandatory = true, help = "Search Index name to export") String indexName,
            @CliOption(key = { "o", "exportLocation" }, mandatory = true, help = "Location of the exported index") String exportLocation,
            @CliOption(key = { "d", "delimiter" }, help = "field delimiting character") String delimiter,
            @CliOption(key = { "q", "qualifier" }, help = "qualifier character") String qualifier) {
        
        // Resolved below to a default or to the first character of the user's option value.
        Character delimiterCharacter =null;
        Character qualifierCharacter = null;
        
        try {
            RESTConnection connection = context.getConnection();
            
            // Omitted delimiter defaults to '|', and omitted qualifier below defaults to a double
            // quote.
            if(delimiter == null) {
            	delimiterCharacter = '|';
            }else {
	            // unescapeJava lets a typed escape such as backslash-t become a real tab; only the
	            // first character is kept, so ";;" yields ';', and an empty string makes charAt(0)
	            // throw, which the generic catch turns into an error message.
	            delimiter = StringEscapeUtils.unescapeJava(delimiter);
	            delimiterCharacter = delimiter.charAt(0);
            }
            if(qualifier == null) {
            	qualifierCharacter = '\"';
            }else { 
            	qualifier = StringEscapeUtils.unescapeJava(qualifier);
            	qualifierCharacter = qualifier.charAt(0);
            }
            
            // Request body for POST to base path plus "/export" with indexName, exportLocation and
            // the two resolved characters.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("indexName", indexName);
            jsonObject.put("exportLocation", exportLocation);
            jsonObject.put("delimiter", delimiterCharacter);
            jsonObject.put("qualifier", qualifierCharacter);
            
            String response = connection.post(SEARCHINDEX_SERVICE_URL + "/export", jsonObject, MediaType.APPLICATION_JSON_TYPE);
            
            JSONObject responseObj = new JSONObject(response);
            // The reply must carry an integer exportCode: 0 means an export is already running, 2
            // a missing index, 3 a missing export location; any other value, e.g. 1, is reported
            // as initiated.
            int responseCode = (Integer) responseObj.get("exportCode");
            
            if (responseCode == 0) {
                return "Index export already in progress";
            } else if(responseCode == 2){
                return "Index doesn't exist";
            } else if(responseCode == 3){
                return "Index export location doesn't exist";
            }
            return "Index export initiated for : " + indexName;
        } catch (CliRESTException e) {
            // Unlike the list and delete commands, export errors are both logged and returned as
            // text for the shell to print.
            if (e.getStatus().equals(Response.Status.UNAUTHORIZED)) {
                logger.severe("User not authorized to export index [" + indexName + "]");
                return "User not authorized to export search index [" + indexName + "]";
            }
            logger.severe("Unable to export search index {" + indexName + "]");
            return "Unable to export search index [" + indexName + "]: " + e.getMessage();
        } catch (Throwable e) {
            logger.severe("Unable to export search index: " + indexName);
            return "Unable to export search index: " + e.getMessage();
        }
    }


    /**
     * Sends a get request to server on the api
     * /managers/CDQConfiguration/searchindex/export/cancel to cancel the export
     * 
     * @param indexName - export id of the index export to cancel
     */
    @CliCommand(value = "index export cancel", help = "Cancel the index export")
    public String cancelExportIndex(@CliOption(key = { "", "i", "exportId" }, mandatory = true, help = "Cancel Search Index Export") String indexName) {
        try {
            RESTConnection connection = context.getConnection();
            // The exportId option is bound to the indexName parameter and placed in the URL, e.g.
            // "7" gives base path plus "/export/cancel/7"; a GET is used for the cancel.
            String result = connection.get(SEARCHINDEX_SERVICE_URL + String.format("/export/cancel/%s", indexName), MediaType.APPLICATION_JSON_TYPE);
            JSONObject responseObj = new JSONObject(result);
            // The reply must carry an integer cancelCode; 0 means nothing was running, and any
            // other value is reported as cancelled.
            int responseCode = (Integer) responseObj.get("cancelCode");
            if (responseCode == 0) {
                return "No export for the index " + indexName + " in progress";
            }
            return "Index export cancelled for [" + indexName + "]";
        } catch (CliRESTException e) {
            // Errors are logged and also returned as text, as in the export command.
            if (e.getStatus().equals(Response.Status.UNAUTHORIZED)) {
                logger.severe("User not authorized to cancel export index [" + indexName + "]");
                return "User not authorized to cancel export index [" + indexName + "]";
            }
            logger.severe("Unable to cancel export index {" + indexName + "]");
            return "Unable to cancel export index [" + indexName + "]: " + e.getMessage();
        } catch (Throwable e) {
            logger.severe("Unable to export search index: " + indexName);
            return "Unable to export search index: " + e.getMessage();
        }
    }

    /**
     * Sends a get request to server on the api
     * /managers/CDQConfiguration/searchindex/export/progress to get the export
     * progress
     * 
     * @param filePath - File to write progress status of all the indexes being exported
     * @return progressJob
     */
    @CliCommand(value = "index export progress", help = "Get progress of all the indexes which are being exported")
    public String exportIndexProgress(
            @CliOption(key = { "f", "filePath" }, help = "File to write progress status of all the indexes being exported") String filePath) {
        try {
            RESTConnection connection = context.getConnection();

            // String.format with no arguments returns the literal path unchanged.
            String indexJSONstr = connection.get(SEARCHINDEX_SERVICE_URL + String.format("/export/progress"), MediaType.APPLICATION_JSON_TYPE);

            JSONArray jsonArray = new JSONArray(indexJSONstr);
            // An empty array returns a message before any file handling, so no file is written
            // then.
            if (jsonArray == null || jsonArray.length() == 0) {
                return "No Index export in progress";
            }
            if (filePath != null) {
                File exportIndexProgress = new File(filePath);
                Writer writer = new BufferedWriter(new FileWriter(exportIndexProgress));

                writer.write("EXPORT ID,INDEX NAME,TOTAL RECORDS,RECORDS EXPORTED,EXPORT LOCATION\n");
                if (jsonArray.length() > 0) {
                    StringBuilder data = new StringBuilder();
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject validIndex = (JSONObject) jsonArray.get(index);
                        // E.g.
                        // {"id":7,"indexName":"cust","totalRecords":100,"recordsExported":40,"exportLocation":"/out"}
                        // becomes "7,cust,100,40,/out", with values unquoted.
                        data.append(validIndex.get("id")).append(",").append(validIndex.get("indexName")).append(",").append(validIndex.get("totalRecords")).append(",")
                                .append(validIndex.get("recordsExported")).append(",").append(validIndex.get("exportLocation")).append("\n");
                        writer.write(data.toString());
                        data.setLength(0);
                    }
                }
                writer.close();
            }

            // Reached only with a non-empty array, so a table is always produced; column keys
            // match the fields written to the file.
            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();

            tableGenerator.addHeader("export id", "id");
            tableGenerator.addHeader("index name", "indexName");
            tableGenerator.addHeader("total records", "totalRecords");
            tableGenerator.addHeader("records exported", "recordsExported");
            tableGenerator.addHeader("export location", "exportLocation");

            return tableGenerator.generateTable(jsonArray);
        } catch (CliRESTException e) {
            // Unauthorized and other failures are logged and returned as text for the shell to
            // show.
            if (e.getStatus().equals(Response.Status.UNAUTHORIZED)) {
                logger.severe("User not authorized to check progress");
                return "User not authorized to check progress";
            }
            logger.severe("Unable to check export progress");
            return "Unable to check export progress" + e.getMessage();
        } catch (Throwable e) {
            logger.severe("Unable to check export progress");
            return "Unable to check export progress" + e.getMessage();
        }
    }

}
