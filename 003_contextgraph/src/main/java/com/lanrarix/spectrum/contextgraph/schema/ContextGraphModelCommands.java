/*
 * Turns Spring Shell commands into calls against a context graph REST service and renders the
 * replies as console text. Each command takes a RESTConnection from the injected CliContext,
 * builds a path under the configuration manager URL, and parses the reply. Most replies are a JSON
 * envelope that carries a boolean success flag, a result payload and an Error message. The private
 * table helpers turn JSON arrays into ASCII tables, and listAllMetadata reuses them for one
 * combined report. Export and import move model metadata between the server and a local file, and
 * any failure is logged and turned into a null return.
 */
package com.lanrarix.spectrum.contextgraph.schema;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.RESTConnection;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

@Component
public class ContextGraphModelCommands implements CommandMarker {

    /**
     * Filled in by setContext. Each command fetches its connection from it when the command starts
     * rather than holding one in a field.
     */
    private CliContext context;
    //Full stack traces go to the debug log; the console only gets a short message
    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(ContextGraphModelCommands.class);
    /**
     * java.util.logging logger that receives only the exception message at SEVERE level, paired
     * with the slf4j debug logger above.
     */
    private final Logger errLogger = Logger.getLogger(this.getClass().getName());
    /**
     * Base path for the context graph endpoints. Every request in this class is built on it,
     * except the first request of importLogicalModel.
     */
    private static final String CONTEXTGRAPH_SERVICE_URL = "/managers/ContextGraphConfiguration";
    /**
     * Metadata resource endpoint base, used only by importLogicalModel to fetch a logical model
     * export.
     */
    private static final String METADATA_RESOURCE_IMPORT_URL = "/managers/metadatainsightsConfiguration/configuration/resource/";
    /**
     * These three keys describe the reply envelope: a boolean under "success", the payload under
     * "result", and the failure text under "Error".
     */
    private final String SUCCESS_RESPONSE = "success";
    private final String RESULT_RESPONSE = "result";
    private final String ERROR_RESPONSE = "Error";

    /**
     * Spring calls this during wiring. The commands dereference context without a null check, so
     * they rely on this injection having happened first.
     */
    @Autowired
    public void setContext(CliContext context) {
        this.context = context;
    }

    /**
     * There are two modes. With --p the server writes the export to a server-side path. Otherwise
     * the metadata comes back in the reply and is saved locally. The copyqueries and copythemes
     * strings default to "true" and are passed as query parameters exactly as typed.
     */
    @CliCommand(value = "contextgraph schema export", help = "export metadata, queries and themes")
    public String exportMetadata(@CliOption(key = {"m", "model"}, mandatory = true, help = "model") String model,
                                 @CliOption(key = {"p", "path"}, mandatory = false, specifiedDefaultValue = "", unspecifiedDefaultValue = "", help = "DEPRECATED: output file path relative to server") String serverPath,
                                 @CliOption(key = {"f", "file"}, mandatory = false, specifiedDefaultValue = "", unspecifiedDefaultValue = "", help = "output file path relative to CLI") String localPath,
                                 @CliOption(key = {"cq", "copyqueries"}, specifiedDefaultValue = "true", unspecifiedDefaultValue = "true", help = "whether to copy queries") String copyqueries,
                                 @CliOption(key = {"ct", "copythemes"}, specifiedDefaultValue = "true", unspecifiedDefaultValue = "true", help = "whether to copy themes") String copythemes) {
        try {
            RESTConnection connection = context.getConnection();
            JSONObject jsonObject;
            String deprecationMsg= "";
            // A non-blank --p selects server-side export. Because the value is trimmed first, a
            // --p made only of spaces falls through to the local-file branch.
            if (!"".equals(serverPath.trim())) {
                deprecationMsg= "WARNING: The path option (--p) has been deprecated. Please migrate to the file option (--f)."+System.lineSeparator();
                // Only the server path is URL-encoded here. In this mode nothing is written
                // locally: the reply only reports whether the server-side export worked, and the
                // deprecation warning is put in front of the success message.
                String json = connection.get(CONTEXTGRAPH_SERVICE_URL + "/streams/graphs/exportMetadata/path/" + model + "?copyQueries=" + copyqueries + "&copyThemes=" + copythemes + "&path=" + URLEncoder.encode(serverPath, "UTF-8"), MediaType.APPLICATION_JSON_TYPE);
                jsonObject = new JSONObject(json);
            } else {
                // In local mode the server returns the metadata as a string under "result". It is
                // written to disk only when the success flag is true, so a failed export leaves no
                // file behind.
                String json = connection.get(CONTEXTGRAPH_SERVICE_URL + "/streams/graphs/exportMetadata/json/" + model + "?copyQueries=" + copyqueries + "&copyThemes=" + copythemes, MediaType.APPLICATION_JSON_TYPE);
                jsonObject = new JSONObject(json);
                if (jsonObject.getBoolean(SUCCESS_RESPONSE)) {
                    // A --f path that is not an existing directory is used as given, so an
                    // existing file at that path is replaced. A missing parent directory makes
                    // FileOutputStream throw, which lands in the catch below and returns null.
                    File file = new File(localPath);
                    //No path given: write <model>.json to the current directory; a directory gets <model>.json inside it
                    if ("".equals(localPath.trim())) file = new File("."+File.separator + model + ".json");
                    else if (file.exists() && file.isDirectory())
                        file = new File(localPath + File.separator + model + ".json");
                    // The file is written as UTF-8 whatever the platform default charset is, and
                    // import reads it back as UTF-8, so a round trip keeps non-ASCII names intact.
                    BufferedWriter bWriter = new BufferedWriter(
                            new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8.name()));
                    bWriter.write(jsonObject.getString(RESULT_RESPONSE));
                    bWriter.close();
                }
            }
            // The same success flag decides the message for both modes. deprecationMsg is empty
            // unless --p was used, so the warning appears only on a successful server-path export.
            if (jsonObject.getBoolean(SUCCESS_RESPONSE)) return deprecationMsg+"Model metadata for " + model + " exported";
            else return "Error: " + jsonObject.getString(ERROR_RESPONSE);
        } catch (Throwable e) {
            logger.debug("Exception exporting metadata", e);
            errLogger.severe("Exception exporting metadata: " + e.getMessage());
            return null;
        }
    }

    /**
     * Mirrors export, with --m naming the target model, which need not match the model that was
     * exported. With --p the server reads a server-side file. Otherwise a local file is read and
     * posted as the request body.
     */
    @CliCommand(value = "contextgraph schema import", help = "import metadata, queries and themes")
    public String importMetadata(@CliOption(key = {"m", "model"}, mandatory = true, help = "new target model") String model,
                                 @CliOption(key = {"p", "path"}, mandatory = false, specifiedDefaultValue = "", unspecifiedDefaultValue = "", help = "DEPRECATED: input metadata file path relative to server") String serverPath,
                                 @CliOption(key = {"f", "file"}, mandatory = false, specifiedDefaultValue = "", unspecifiedDefaultValue = "", help = "input metadata file path relative to CLI") String localPath) {

        try {
            RESTConnection connection = context.getConnection();
            String json;
            String deprecationMsg="";
            // This check does not trim, unlike the one in export, so any non-empty --p, even one
            // made only of spaces, selects the server-side import.
            if (!serverPath.equals("")) {
                deprecationMsg= "WARNING: The path option (--p) has been deprecated. Please migrate to the file option (--f)."+System.lineSeparator();
                json = connection.get(CONTEXTGRAPH_SERVICE_URL + "/streams/graphs/importMetadata/path/" + model + "?path=" + URLEncoder.encode(serverPath, "UTF-8"), MediaType.APPLICATION_JSON_TYPE);
            } else {
                // The file is resolved with the same rule as export. Exporting model "sales" and
                // then importing into "sales" without --f therefore both use ./sales.json, and a
                // directory argument resolves to <dir>/sales.json.
                File file = new File(localPath);
                if ("".equals(localPath.trim())) file = new File("."+File.separator + model + ".json");
                else if (file.exists() && file.isDirectory())
                    file = new File(localPath + File.separator + model + ".json");
                // Checking existence before reading means a wrong path gives a readable message
                // instead of falling into the catch and returning null.
                if (!file.exists()) return "Error: File " + file.getPath() + " not found.";
                String contents = FileUtils.readFileToString(file, StandardCharsets.UTF_8.name());
                //We call this to just verify
                JSONObject metadataObj = new JSONObject(contents);
                // The body sent is the re-serialised JSONObject, not the raw file text, so invalid
                // JSON throws before any request is made, and key order or whitespace may differ
                // from the file. It is posted as text/json with a UTF-8 charset.
                json = connection.post(CONTEXTGRAPH_SERVICE_URL + "/streams/graphs/importMetadata/json/" + model, metadataObj.toString(), new MediaType("text", "json", "UTF-8"), MediaType.APPLICATION_JSON_TYPE);
            }
            JSONObject jsonObject = new JSONObject(json);
            // On success the server's result text is shown as the command output, preceded by the
            // deprecation warning when --p was used.
            if (jsonObject.getBoolean(SUCCESS_RESPONSE)) return deprecationMsg+jsonObject.getString(RESULT_RESPONSE);
            else return "Error: " + jsonObject.getString(ERROR_RESPONSE);
        } catch (Throwable e) {
            logger.debug("Exception importing metadata", e);
            errLogger.severe("Exception importing metadata: " + e.getMessage());
            return null;
        }
    }

    /**
     * Uses two requests. It fetches the named logical model from the metadata resource service,
     * binds the reply with Jackson to MetaDataResource, extracts its content as JSON, and posts
     * that JSON to the context graph import endpoint for the target model.
     */
    @CliCommand(value = "contextgraph schema importLogicalModel", help = "Import logical model into the context graph")
    public String importLogicalModel(@CliOption(key = {"m", "model"}, mandatory = true, help = "New target model") String model,
                                     @CliOption(key = {"n", "logicalModelName"}, mandatory = true, help = "Name of the logical model to import")
                                             String logicalModelName) {
        try {
            RESTConnection connection = context.getConnection();
            ObjectMapper mapper = new ObjectMapper();

            String response = connection.get(METADATA_RESOURCE_IMPORT_URL + "export/logicalModel/" + logicalModelName + "/false/", MediaType.APPLICATION_JSON_TYPE);
            // This reply is bound by Jackson instead of org.json, so it must match the
            // MetaDataResource shape. A mismatch throws, and the command returns null through the
            // catch.
            MetaDataResource logicalModelResource = mapper.readValue(response, MetaDataResource.class);
            // Only the resource content is forwarded to the context graph. Everything else in the
            // fetched envelope is dropped.
            String metadataJSON = logicalModelResource.getResource().getResourceContentAsJSON();

            //import into context graph
            String json = connection.post(CONTEXTGRAPH_SERVICE_URL + "/schema/graphs/metadata/logicalModel/import/" + model, metadataJSON, new MediaType("application", "json", "UTF-8"), MediaType.APPLICATION_JSON_TYPE);

            // The second reply uses the same success, result and Error envelope as the other
            // commands.
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getBoolean(SUCCESS_RESPONSE))
                return jsonObject.getString(RESULT_RESPONSE);
            else
                return "Error: " + jsonObject.getString(ERROR_RESPONSE);
        } catch (Throwable e) {
            logger.debug("Exception importing metadata", e);
            errLogger.severe("Exception importing metadata: " + e.getMessage());
            return null;
        }
    }

    /**
     * Passing --c alone sets printCounts to true through specifiedDefaultValue, and omitting it
     * gives false. Spring Shell therefore always supplies a value, and unboxing it is not at risk
     * of a null.
     */
    @CliCommand(value = "contextgraph model list", help = "List all models")
    public String listModels(@CliOption(key = {"c", "counts"}, mandatory = false, help = "edge and node counts", specifiedDefaultValue = "true", unspecifiedDefaultValue = "false") Boolean printCounts) {
        try {
            // The counts view uses a separate endpoint and handles its own errors, so it bypasses
            // the name-only path below entirely.
            if (printCounts) return listModelsWithCounts();
            // getModelList wraps any failure in a new Throwable, and the catch here logs that
            // wrapper and returns null.
            List<String> modelNames = getModelList();
            if (modelNames.isEmpty() || modelNames.size() < 0) return "No results";
            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            tableGenerator.addHeader("Model Name", "name");
            return tableGenerator.generateTable("Model Name", modelNames);
        } catch (Throwable e) {
            logger.debug("Exception getting list of models", e);
            errLogger.severe("Exception getting list of models: " + e.getMessage());
            return null;
        }
    }

    /**
     * The copy happens on the server. For model "a", new model "b" and the default flags, the
     * request is .../streams/graphs/copyMetadata/a/b?copyQueries=true&copyThemes=true.
     */
    @CliCommand(value = "contextgraph schema copy", help = "Copy context graph schema")
    public String copySchema(@CliOption(key = {"m", "model"}, mandatory = true, help = "Name of the model") String model,
                             @CliOption(key = {"nm", "newmodel"}, mandatory = true, help = "Name for the new model") String newmodel,
                             @CliOption(key = {"cq", "copyqueries"}, specifiedDefaultValue = "true", unspecifiedDefaultValue = "true", help = "Whether to copy queries")
                                     String copyqueries,
                             @CliOption(key = {"ct", "copythemes"}, specifiedDefaultValue = "true", unspecifiedDefaultValue = "true", help = "Whether to copy themes")
                                     String copythemes) {
        try {
            RESTConnection connection = context.getConnection();
            String baseURL = "";
            baseURL = CONTEXTGRAPH_SERVICE_URL + "/streams/graphs/copyMetadata/" + model + "/" + newmodel;
            String responseJSON = connection.get(baseURL + "?copyQueries=" + copyqueries + "&copyThemes=" + copythemes, MediaType.APPLICATION_JSON_TYPE);
            JSONObject jsonObject = new JSONObject(responseJSON);
            if (jsonObject.getBoolean(SUCCESS_RESPONSE))
                return jsonObject.getString(RESULT_RESPONSE);
            else
                return "Error: " + jsonObject.getString(ERROR_RESPONSE);
        } catch (Throwable e) {
            logger.debug("Exception copying model " + model, e);
            errLogger.severe("Exception copying model " + model + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Clearing is requested with a GET on .../streams/graphs/clear/<model>. The reply uses the
     * standard envelope, and its result text is shown on success.
     */
    @CliCommand(value = "contextgraph model clear", help = "Clear the context graph model")
    public String clearModel(@CliOption(key = {"m", "model"}, mandatory = true, help = "Name of the model") String model) {
        try {
            RESTConnection connection = context.getConnection();
            String modelsJSONStr = connection.get(CONTEXTGRAPH_SERVICE_URL + "/streams/graphs/clear/" + model, MediaType.APPLICATION_JSON_TYPE);
            JSONObject jsonObject = new JSONObject(modelsJSONStr);
            if (jsonObject.getBoolean(SUCCESS_RESPONSE)) return jsonObject.getString(RESULT_RESPONSE);
            else return "Error: " + jsonObject.getString(ERROR_RESPONSE);
        } catch (Throwable e) {
            logger.debug("Exception clearing model " + model, e);
            errLogger.severe("Exception clearing model " + model + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Unlike clearModel, this sends an HTTP DELETE to the model's own resource path. The reply is
     * then parsed as the usual envelope.
     */
    @CliCommand(value = "contextgraph model delete", help = "Delete the context graph model")
    public String deleteModel(@CliOption(key = {"m", "model"}, mandatory = true, help = "Name of the model") String model) {
        try {
            RESTConnection connection = context.getConnection();
            String response = connection.delete(CONTEXTGRAPH_SERVICE_URL + "/streams/graphs/" + model);
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean(SUCCESS_RESPONSE)) return jsonObject.getString(RESULT_RESPONSE);
            else return "Error: " + jsonObject.getString(ERROR_RESPONSE);
        } catch (Throwable e) {
            logger.debug("Exception deleting model " + model, e);
            errLogger.severe("Exception deleting model " + model + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Each flag selects one kind of query. Note that --s maps to the includeRule parameter and --v
     * to includePattern.
     */
    @CliCommand(value = "contextgraph query list", help = "List queries of a model")
    public String listQueries(@CliOption(key = {"m", "model"}, mandatory = true, help = "Name of the model") String model,
                              @CliOption(key = {"c", "custom"}, mandatory = false, help = "custom script queries", specifiedDefaultValue = "true", unspecifiedDefaultValue = "false") Boolean includeCustom,
                              @CliOption(key = {"e", "entity"}, mandatory = false, help = "entity browser queries", specifiedDefaultValue = "true", unspecifiedDefaultValue = "false") Boolean includeEntity,
                              @CliOption(key = {"s", "shared"}, mandatory = false, help = "shared queries", specifiedDefaultValue = "true", unspecifiedDefaultValue = "false") Boolean includeRule,
                              @CliOption(key = {"v", "visual"}, mandatory = false, help = "visual queries", specifiedDefaultValue = "true", unspecifiedDefaultValue = "false") Boolean includePattern) {
        try {
            RESTConnection connection = context.getConnection();
            // When no filter flag is given, all four kinds are included. Once any flag is set,
            // only the flagged kinds are. For example, --c alone sends includeCustom=true with the
            // other three false, while no flags sends all four as true.
            boolean includeAll = !includeCustom && !includeEntity && !includePattern && !includeRule;
            includeCustom = includeAll || includeCustom;
            includeEntity = includeAll || includeEntity;
            includePattern = includeAll || includePattern;
            includeRule = includeAll || includeRule;
            String response = connection.get(CONTEXTGRAPH_SERVICE_URL + "/streams/graphs/" + model + "/queries" + "?includeCustom=" + includeCustom + "&includeEntity=" + includeEntity + "&includePattern=" + includePattern + "&includeRule=" + includeRule, MediaType.APPLICATION_JSON_TYPE);
            // JSONTokener.nextValue accepts either reply shape without knowing it in advance: a
            // bare array of query names on success, or an object carrying an Error message.
            Object json = new JSONTokener(response).nextValue();
            String results = null;
            if (json instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) json;
                List<String> queryNames = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    queryNames.add(jsonArray.getString(i));
                }
                // An empty array prints "No results" instead of an empty table.
                if (queryNames.size() == 0) results = "No results";
                else {
                    ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
                    results = tableGenerator.generateTable("Query Name", queryNames);
                }
            } else if (json instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) json;
                if (jsonObject.get(ERROR_RESPONSE) != null) {
                    results = "Error: " + jsonObject.getString(ERROR_RESPONSE);
                }
            }
            // results stays null when the reply is neither an array nor an object, for example a
            // bare string or number.
            return results;
        } catch (Throwable e) {
            logger.debug("Exception getting list of queries for model " + model, e);
            errLogger.severe("Exception getting list of queries for model " + model + ": " + e.getMessage());
            return null;
        }
    }

    @CliCommand(value = "contextgraph query delete", help = "Delete a query of a model")
    public String deleteQuery(@CliOption(key = {"m", "model"}, mandatory = true, help = "Name of the model") String model,
                              @CliOption(key = {"q", "query"}, mandatory = true, help = "Name of the query") String query) {
        try {
            RESTConnection connection = context.getConnection();
            String response = connection.delete(CONTEXTGRAPH_SERVICE_URL + "/streams/graphs/" + model + "/queries/" + query);
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean(SUCCESS_RESPONSE)) return jsonObject.getString(RESULT_RESPONSE);
            else return "Error: " + jsonObject.getString(ERROR_RESPONSE);
        } catch (Throwable e) {
            logger.debug("Exception deleting query " + query + " from model " + model, e);
            errLogger.severe("Exception deleting query " + query + " from model " + model + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * The model name is trimmed before it goes into the path. The result array holds objects with
     * "type" and "count" keys, which getEntityTypeTable renders.
     */
    @CliCommand(value = "contextgraph schema list entityTypes", help = "list all of the entity types for the model")
    public String listEntityTypes(@CliOption(key = {"m", "model"}, mandatory = true, help = "model") String model) {
        try {
            RESTConnection connection = context.getConnection();
            String results = connection.get(CONTEXTGRAPH_SERVICE_URL + "/schema/nodes/list/" + model.trim(), MediaType.APPLICATION_JSON_TYPE);
            JSONObject response = new JSONObject(results);
            if (response.getBoolean(SUCCESS_RESPONSE)) {
                JSONArray ja = response.getJSONArray(RESULT_RESPONSE);
                if (ja.length() == 0) return "No results";
                return getEntityTypeTable(ja);
            } else return "Error: " + response.getString(ERROR_RESPONSE);
        } catch (Throwable e) {
            logger.debug("Exception getting list of entity types", e);
            errLogger.severe("Exception getting list of entity types: " + e.getMessage());
            return null;
        }
    }

    /**
     * Both entity type filters are optional. showConnections has no unspecifiedDefaultValue, so
     * leaving out --c passes null, which gives the compact two-column table.
     */
    @CliCommand(value = "contextgraph schema list relationshipLabels", help = "list all of the relationship labels for the model")
    public String listRelationshipLabels(@CliOption(key = {"m", "model"}, mandatory = true, help = "model") String model,
                                         @CliOption(key = {"s", "sourceEntityType"}, help = "type of the source entity")
                                                 String sourceEntityType,
                                         @CliOption(key = {"t", "targetEntityType"}, help = "type of the target entity")
                                                 String targetEntityType,
                                         @CliOption(key = {"c", "showConnections"}, specifiedDefaultValue = "true", help = "whether to show source and target entity types") String showConnections) {
        try {
            RESTConnection connection = context.getConnection();
            String url = CONTEXTGRAPH_SERVICE_URL + "/schema/edges/list/" + model.trim();
            // The query string is built step by step so that "&" appears only between parameters.
            // Both filters give "?sourceEntityType=A&targetEntityType=B", target alone gives
            // "?targetEntityType=B", and neither gives no "?" at all.
            String params = "";
            if (sourceEntityType != null) {
                params += "sourceEntityType=" + URLEncoder.encode(sourceEntityType, "UTF-8");
            }
            if (targetEntityType != null) {
                if (params.length() > 0) {
                    params += "&";
                }
                params += "targetEntityType=" + URLEncoder.encode(targetEntityType, "UTF-8");
            }
            if (params.length() > 0) {
                url += "?" + params;
            }
            String results = connection.get(url, MediaType.APPLICATION_JSON_TYPE);
            JSONObject response = new JSONObject(results);
            if (response.getBoolean(SUCCESS_RESPONSE)) {
                JSONArray ja = response.getJSONArray(RESULT_RESPONSE);
                if (ja.length() == 0) return "No results";
                // showConnections is passed through unchanged. Only a case-insensitive "true" adds
                // the per-type breakdown rows.
                return getRelationshipLabelTable(ja, showConnections);
            } else return "Error: " + response.getString(ERROR_RESPONSE);
        } catch (Throwable e) {
            logger.debug("Exception getting list of relationship labels", e);
            errLogger.severe("Exception getting list of relationship labels: " + e.getMessage());
            return null;
        }
    }

    /**
     * --i defaults to "false" and becomes "true" when given without a value. entityType stays null
     * when omitted, and its parameter is then left out of the URL.
     */
    @CliCommand(value = "contextgraph schema list entityProperties", help = "list the entity properties for the model")
    public String listEntityProperties(@CliOption(key = {"m", "model"}, mandatory = true, help = "model") String model,
                                       @CliOption(key = {"e", "entityType"}, help = "results filtered to specified entity type") String entityType,
                                       @CliOption(key = {"i", "indexedOnly"}, specifiedDefaultValue = "true", unspecifiedDefaultValue = "false", help = "results filtered to indexed properties only") String indexedOnly) {

        try {
            RESTConnection connection = context.getConnection();
            String url = CONTEXTGRAPH_SERVICE_URL + "/schema/nodes/properties/list/" + model.trim();
            String params = "";
            if (entityType != null) {
                params += "entityType=" + URLEncoder.encode(entityType, "UTF-8");
            }
            // Because --i always has a default, this branch runs for every shell call, so the URL
            // always carries indexedOnly. An example is "?entityType=Person&indexedOnly=true".
            if (indexedOnly != null) {
                if (params.length() > 0) {
                    params += "&";
                }
                params += "indexedOnly=" + URLEncoder.encode(indexedOnly, "UTF-8");
            }
            if (params.length() > 0) {
                url += "?" + params;
            }
            String results = connection.get(url, MediaType.APPLICATION_JSON_TYPE);
            JSONObject response = new JSONObject(results);
            if (response.getBoolean(SUCCESS_RESPONSE)) {
                JSONArray ja = response.getJSONArray(RESULT_RESPONSE);
                if (ja.length() == 0) return "No results";
                // Each element is expected to carry "name", "type" and "indexType" keys, which
                // match the three headers of the entity property table.
                return getEntityPropertyTable(ja);
            } else return "Error: " + response.getString(ERROR_RESPONSE);
        } catch (Throwable e) {
            logger.debug("Exception getting list of entity types", e);
            errLogger.severe("Exception getting list of entity types: " + e.getMessage());
            return null;
        }
    }

    /**
     * At most one filter exists here, so the query string is added directly. Without --r the full
     * list of relationship properties for the model is requested.
     */
    @CliCommand(value = "contextgraph schema list relationshipProperties", help = "list the relationship properties for the model")
    public String listRelationshipProperties(@CliOption(key = {"m", "model"}, mandatory = true, help = "model") String model,
                                             @CliOption(key = {"r", "relationshipLabel"}, help = "results filtered to specified relationship label")
                                                     String relationshipLabel) {
        try {
            RESTConnection connection = context.getConnection();
            String url = CONTEXTGRAPH_SERVICE_URL + "/schema/edges/properties/list/" + model.trim();
            if (relationshipLabel != null) {
                url += "?relationshipLabel=" + URLEncoder.encode(relationshipLabel, "UTF-8");
            }
            String results = connection.get(url, MediaType.APPLICATION_JSON_TYPE);
            JSONObject response = new JSONObject(results);
            if (response.getBoolean(SUCCESS_RESPONSE)) {
                JSONArray ja = response.getJSONArray(RESULT_RESPONSE);
                if (ja.length() == 0) return "No results";
                return getRelationshipPropertyTable(ja);
            } else return "Error: " + response.getString(ERROR_RESPONSE);
        } catch (Throwable e) {
            logger.debug("Exception getting list of entity types", e);
            errLogger.severe("Exception getting list of entity types: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fetches a single summary object for the model. It prints a two-row count table, then the
     * entity types, and then relationship labels. In verbose mode the labels also carry connection
     * breakdowns, followed by entity, relationship and indexed property tables.
     */
    @CliCommand(value = "contextgraph schema list all", help = "list all of the schema information for the model")
    public String listAllMetadata(@CliOption(key = {"m", "model"}, mandatory = true, help = "model") String model,
                                  @CliOption(key = {"v", "verbose"}, specifiedDefaultValue = "true", unspecifiedDefaultValue = "false", help = "verbose output") String verbose) {
        try {
            RESTConnection connection = context.getConnection();
            String url = CONTEXTGRAPH_SERVICE_URL + "/schema/all/list/" + model.trim();
            // verbose defaults to "false", so the parameter is always sent. The server and the
            // local checks below both receive the same string.
            if (verbose != null) {
                url += "?verbose=" + URLEncoder.encode(verbose, "UTF-8");
            }
            String results = connection.get(url, MediaType.APPLICATION_JSON_TYPE);
            JSONObject response = new JSONObject(results);
            if (response.getBoolean(SUCCESS_RESPONSE)) {
                JSONObject jo = response.getJSONObject(RESULT_RESPONSE);
                if (jo.length() == 0) return "No results";
                // Two rows are built by hand so the generic table generator can render the totals.
                // With an entityCount of 12 and a relationshipCount of 30, the rows are {type:
                // Entities, count: 12} and {type: Relationships, count: 30}.
                JSONArray ja = new JSONArray();
                JSONObject entities = new JSONObject();
                entities.put("type", "Entities");
                entities.put("count", jo.getLong("entityCount"));
                ja.put(entities);
                JSONObject relationships = new JSONObject();
                relationships.put("type", "Relationships");
                relationships.put("count", jo.getLong("relationshipCount"));
                ja.put(relationships);
                ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
                tableGenerator.addHeader("Type", "type");
                tableGenerator.addHeader("Total Count", "count");
                // The sections are appended in a fixed order, each under its own heading. A
                // section whose array is empty prints "No results" because each helper checks for
                // empty input.
                StringBuilder sb = new StringBuilder("Name: " + model + "\n");
                sb.append(tableGenerator.generateTable(ja));
                sb.append("\nEntity Types: \n");
                JSONArray entityTypes = jo.getJSONArray("entityTypes");
                sb.append(getEntityTypeTable(entityTypes));
                // Only a case-insensitive "true" counts as verbose. Any other value, such as
                // "yes", is still sent to the server but produces the short report.
                if (verbose != null && verbose.equalsIgnoreCase("true")) {
                    sb.append("\nEntity Properties: \n");
                    JSONArray entityProperties = jo.getJSONArray("entityProperties");
                    sb.append(getEntityPropertyTable(entityProperties));
                }
                // In verbose mode the summary must contain the relationshipProperties and
                // indexedProperties arrays, or getJSONArray throws and the command returns null.
                // Indexed properties reuse the entity property layout.
                if (verbose != null && verbose.equalsIgnoreCase("true")) {
                    sb.append("\nRelationship Labels: \n");
                    JSONArray relationshipLabels = jo.getJSONArray("relationshipLabels");
                    sb.append(getRelationshipLabelTable(relationshipLabels, "true"));
                    sb.append("\nRelationship Properties: \n");
                    JSONArray relationshipProperties = jo.getJSONArray("relationshipProperties");
                    sb.append(getRelationshipPropertyTable(relationshipProperties));
                    sb.append("\nIndexed Properties: \n");
                    JSONArray indexedProperties = jo.getJSONArray("indexedProperties");
                    sb.append(getEntityPropertyTable(indexedProperties));
                } else {
                    // In non-verbose mode only the label totals are shown, because "false" selects
                    // the two-column form of the label table.
                    sb.append("\nRelationship Labels: \n");
                    JSONArray relationshipLabels = jo.getJSONArray("relationshipLabels");
                    sb.append(getRelationshipLabelTable(relationshipLabels, "false"));
                }

                return sb.toString();
            } else return "Error: " + response.getString(ERROR_RESPONSE);
        } catch (Throwable e) {
            logger.debug("Exception getting list of entity types", e);
            errLogger.severe("Exception getting list of entity types: " + e.getMessage());
            return null;
        }
    }

    /**
     * The entity type segment is optional. For model m, entity Person and property age, the path
     * is .../streams/graphs/m/counts/entity/Person/property/age. Without -e it is
     * .../counts/entity/property/age.
     */
    @CliCommand(value = "contextgraph schema count entityProperty", help = "count an entity property of a model")
    public String countEntityProperty(@CliOption(key = {"m", "model"}, mandatory = true, help = "model") String model,
                                      @CliOption(key = {"e", "entityType"}, help = "results filtered to specified entity type") String entityType,
                                      @CliOption(key = {"p", "property"}, mandatory = true, help = "property to be counted") String propertyName) {
        try {
            RESTConnection connection = context.getConnection();
            String url = CONTEXTGRAPH_SERVICE_URL + "/streams/graphs/" + model + "/counts/entity/";
            if (entityType != null) {
                // This URLEncoder overload takes a Charset and uses form encoding, so a space in
                // the entity type becomes "+" in the path.
                url += URLEncoder.encode(entityType, StandardCharsets.UTF_8) + "/";
            }
            url += "property/" + propertyName;
            String results = connection.get(url, MediaType.APPLICATION_JSON_TYPE);
            try {
                //A numeric response is the count; anything else is an error object
                Long.parseLong(results);
                // The raw reply text is returned, so the count prints exactly as the server sent
                // it, not in a reformatted form.
                return results;
            } catch (NumberFormatException e) {
                // A reply that is neither numeric nor JSON makes this constructor throw, and the
                // outer catch then returns null.
                JSONObject jsonObject = new JSONObject(results);
                return "Error: " + jsonObject.getString(ERROR_RESPONSE);
            }
        } catch (Throwable e) {
            logger.debug("Exception counting entity property", e);
            errLogger.severe("Exception counting entity property: " + e.getMessage());
            return null;
        }
    }

    /**
     * Has the same shape as countEntityProperty, with relationship in place of entity and an
     * optional label segment, for example .../counts/relationship/OWNS/property/since.
     */
    @CliCommand(value = "contextgraph schema count relationshipProperty", help = "count an relationship property of a model")
    public String countRelationshipProperty(@CliOption(key = {"m", "model"}, mandatory = true, help = "model") String model,
                                            @CliOption(key = {"r", "relationshipLabel"}, help = "results filtered to specified relationship label") String relationshipLabel,
                                            @CliOption(key = {"p", "property"}, mandatory = true, help = "property to be counted") String propertyName) {
        try {
            RESTConnection connection = context.getConnection();
            String url = CONTEXTGRAPH_SERVICE_URL + "/streams/graphs/" + model + "/counts/relationship/";
            if (relationshipLabel != null) {
                url += URLEncoder.encode(relationshipLabel, StandardCharsets.UTF_8) + "/";
            }
            url += "property/" + propertyName;
            String results = connection.get(url, MediaType.APPLICATION_JSON_TYPE);
            try {
                // As in countEntityProperty, a reply that parses as a long is the count, and
                // anything else is read as an error object.
                Long.parseLong(results);
                return results;
            } catch (NumberFormatException e) {
                JSONObject jsonObject = new JSONObject(results);
                return "Error: " + jsonObject.getString(ERROR_RESPONSE);
            }
        } catch (Throwable e) {
            logger.debug("Exception counting relationship property", e);
            errLogger.severe("Exception counting relationship property: " + e.getMessage());
            return null;
        }
    }

    /**
     * Expects objects with "type" and "count" keys. Empty input returns "No results" so the
     * sections of listAllMetadata show text instead of a bare table.
     */
    private String getEntityTypeTable(JSONArray ja) throws CliException {
        if (ja.length() == 0) return "No results";
        ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
        tableGenerator.addHeader("Entity Type", "type");
        tableGenerator.addHeader("Node Count", "count");
        return tableGenerator.generateTable(ja);
    }

    /**
     * Relationship properties have a name and a data type but no index type column, which is the
     * only difference from the entity property table below.
     */
    private String getRelationshipPropertyTable(JSONArray ja) throws CliException {
        if (ja.length() == 0) return "No results";
        ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
        tableGenerator.addHeader("Property Name", "name");
        tableGenerator.addHeader("Data Type", "type");
        return tableGenerator.generateTable(ja);
    }

    /**
     * Also used for the indexed properties section of listAllMetadata, so those objects need the
     * same "name", "type" and "indexType" keys.
     */
    private String getEntityPropertyTable(JSONArray ja) throws CliException {
        if (ja.length() == 0) return "No results";
        ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
        tableGenerator.addHeader("Property Name", "name");
        tableGenerator.addHeader("Data Type", "type");
        tableGenerator.addHeader("Index Type", "indexType");
        return tableGenerator.generateTable(ja);
    }

    private String getRelationshipLabelTable(JSONArray ja, String showConnections) throws CliException {
        if (ja.length() == 0) return "No results";
        if (showConnections != null && showConnections.equalsIgnoreCase("true")) {
            JSONArray ja2 = new JSONArray();
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                JSONObject label = new JSONObject();
                label.put("label", jo.getString("label"));
                // Cells are filled with a single space instead of left missing, so every row has
                // all four keys and the summary and breakdown rows line up in the table.
                label.put("fromType", " ");
                label.put("toType", " ");
                label.put("count", jo.getLong("count"));
                ja2.put(label);
                // connectionCounts is read only when the count is positive, so a label with zero
                // edges need not carry that array and shows only its summary row.
                if (jo.getLong("count") > 0) {
                    JSONArray connections = jo.getJSONArray("connectionCounts");
                    for (int j = 0; j < connections.length(); j++) {
                        JSONObject jo2 = connections.getJSONObject(j);
                        JSONObject connCounts = new JSONObject();
                        connCounts.put("label", " ");
                        // Entries without fromType are skipped in this pass. An entry that has
                        // both fromType and toType produces two rows, one in each pass, and always
                        // with the same count.
                        if (jo2.has("fromType")) {
                            connCounts.put("fromType", jo2.getString("fromType"));
                            connCounts.put("toType", "*");
                            connCounts.put("count", jo2.getLong("count"));
                            ja2.put(connCounts);
                        }
                    }
                    for (int j = 0; j < connections.length(); j++) {
                        JSONObject jo2 = connections.getJSONObject(j);
                        JSONObject connCounts = new JSONObject();
                        connCounts.put("label", " ");
                        if (jo2.has("toType")) {
                            connCounts.put("toType", jo2.getString("toType"));
                            connCounts.put("fromType", "*");
                            connCounts.put("count", jo2.getLong("count"));
                            ja2.put(connCounts);
                        }
                    }
                }
            }
            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            tableGenerator.addHeader("Relationship Label", "label");
            tableGenerator.addHeader("From Type", "fromType");
            tableGenerator.addHeader("To Type", "toType");
            tableGenerator.addHeader("Edge Count", "count");
            return tableGenerator.generateTable(ja2);
        } else {
            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            tableGenerator.addHeader("Relationship Label", "label");
            tableGenerator.addHeader("Edge Count", "count");
            return tableGenerator.generateTable(ja);
        }
    }

    /**
     * Unlike most endpoints, this one returns a bare JSON array of model names with no success
     * envelope. An error object in the reply would therefore fail to parse as an array and be
     * rethrown.
     */
    private List<String> getModelList() throws Throwable {
        try {
            RESTConnection connection = context.getConnection();
            List<String> modelNames = new ArrayList<>();
            String modelsJSONStr = connection.get(CONTEXTGRAPH_SERVICE_URL + "/streams/graphs", MediaType.APPLICATION_JSON_TYPE);
            JSONArray jsonArray = new JSONArray(modelsJSONStr);
            // This early return gives the same empty list the loop would, so listModels still
            // prints "No results".
            if (jsonArray.length() == 0) return modelNames;
            for (int i = 0; i < jsonArray.length(); i++) {
                modelNames.add(jsonArray.getString(i));
            }
            return modelNames;
        } catch (Throwable e) {
            // Any failure is wrapped in a new Throwable for the caller's catch, which logs the
            // wrapper's message and returns null.
            throw new Throwable(e);
        }
    }

    /**
     * A separate /counts endpoint returns an array of objects with graphName, edgeCount and
     * nodeCount keys, one row per model. This method catches its own failures and returns null.
     */
    private String listModelsWithCounts() {
        try {
            RESTConnection connection = context.getConnection();
            // The base URL logged here lacks the "/counts" suffix of the request that follows.
            logger.debug(CONTEXTGRAPH_SERVICE_URL + "/streams/graphs");
            String rowData = connection.get(CONTEXTGRAPH_SERVICE_URL + "/streams/graphs" + "/counts", MediaType.APPLICATION_JSON_TYPE);
            JSONArray ja = new JSONArray(rowData);
            if (ja.length() == 0) return "No results";
            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            tableGenerator.addHeader("Model Name", "graphName");
            tableGenerator.addHeader("Edge Count", "edgeCount");
            tableGenerator.addHeader("Node Count", "nodeCount");
            return tableGenerator.generateTable(ja);
        } catch (Throwable e) {
            logger.debug("Exception getting list of models", e);
            errLogger.severe("Exception getting list of models: " + e.getMessage());
            return null;
        }
    }
}
