/*
 * Runs command-line operations on resource connection definitions by exchanging JSON, over a REST
 * connection taken from the injected CliContext, with endpoints under RESOURCE_CONNECTION_URL.
 * Type names given by the user are resolved through a cached map from upper-cased short or full
 * names to ResourceConnectionType, and that map is reloaded from the server's type list whenever a
 * lookup misses or getTypes is called. Each public method first resolves the type, then builds or
 * fetches a ResourceConnectionDefinition, serializes it with Jackson, and posts, gets or deletes
 * it. Failures other than ResourceConnectionException are wrapped in one, except in the test
 * methods, which log and return false. setContext must run before any call, because every request
 * reads the context.
 */
package com.pb.spectrum.cli.resource;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.api.metadata.connection.ResourceConnectionException;
import com.pb.spectrum.api.metadata.connection.ResourceConnectionType;
import com.pb.spectrum.platform.server.config.api.connection.ResourceConnectionDefinition;
import com.pb.spectrum.platform.server.config.api.connection.ResourceConnectionSecurableType;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ResourceConnectionCli {
    private static final Logger logger = LoggerFactory.getLogger(ResourceConnectionCli.class);
    /**
     * Base path of every endpoint; the methods append /connections, /connection, /test or /types
     * to it.
     */
    public static final String RESOURCE_CONNECTION_URL = "/managers/PlatformConfiguration/resourceconnections"; //$NON-NLS-1$


    private CliContext context;
    /**
     * Cache of known connection types keyed by upper-cased lookup name; only refreshTypeMap fills
     * it and getTypeByName reads it.
     */
    private Map<String, ResourceConnectionType> resourceConnectionTypeMap = new HashMap<>();

    @Autowired
    public void setContext(CliContext context) {
        this.context = context;
    }

    public void add(String name, String typeName, Map<String, String> options) throws ResourceConnectionException {
        try {
            // Looking the name up first makes a duplicate add fail with "Connection already
            // exists"; get returns null only when the server answers with no content.
            ResourceConnectionDefinition connectionDefinition = get(name, typeName);
            if (connectionDefinition != null) {
                throw new ResourceConnectionException("Connection already exists");
            }
            RESTConnection connection = context.getConnection();
            // Throws for an unknown type name, but only after one refresh of the cache from the
            // server.
            ResourceConnectionType type = getTypeByName(typeName);
            connectionDefinition = new ResourceConnectionDefinition(name, false, type, options);
            String contents = getResourceConnectionDefinitionJsonString(connectionDefinition);
            // New definitions go to the plural /connections path, whereas update posts to the
            // singular /connection path.
            connection.post(RESOURCE_CONNECTION_URL + "/connections", contents, MediaType.APPLICATION_JSON_TYPE, MediaType.TEXT_PLAIN_TYPE);
        } catch (ResourceConnectionException e) {
            // Rethrown as is, so the general catch below does not wrap it a second time.
            throw e;
        } catch (Exception e) {
            throw new ResourceConnectionException(e);
        }
    }

    public void update(String name, String typeName, Map<String, String> options) throws ResourceConnectionException {
        try {
            RESTConnection connection = context.getConnection();
            ResourceConnectionDefinition connectionDefinition = get(name, typeName);
            if (connectionDefinition == null) {
                throw new ResourceConnectionException("Connection does not exist");
            }
            // The fetched options are replaced wholesale rather than merged, so any option missing
            // from the given map is dropped; for example, stored {host, port} updated with {host}
            // keeps only host.
            if (connectionDefinition.getOptions() == null) {
                connectionDefinition.setOptions(new ArrayList<>());
            } else {
                connectionDefinition.getOptions().clear();
            }
            // A null options map throws NullPointerException here, and the general catch wraps it.
            for (Map.Entry<String, String> entry : options.entrySet()) {
                connectionDefinition.getOptions().add(new ResourceConnectionDefinition.OptionValue(entry.getKey(), entry.getValue()));
            }
            connectionDefinition.setSecurableType(null);
            connectionDefinition.setPermissions(null);

            String contents = getResourceConnectionDefinitionJsonString(connectionDefinition);
            connection.post(RESOURCE_CONNECTION_URL + "/connection", contents, MediaType.APPLICATION_JSON_TYPE, MediaType.TEXT_PLAIN_TYPE);
        } catch (ResourceConnectionException e) {
            throw e;
        } catch (Exception e) {
            throw new ResourceConnectionException(e);
        }
    }

    public void delete(String name, String typeName) throws ResourceConnectionException {
        try {
            RESTConnection connection = context.getConnection();
            ResourceConnectionType connectionType = this.getTypeByName(typeName);
            // The name and the type's full server name, not the user's short name, are URL-encoded
            // as path segments so that spaces or slashes stay inside one segment. Unlike add and
            // update, no existence check is made first.
            connection.delete(RESOURCE_CONNECTION_URL + "/connections/" + URLEncoder.encode(name, "UTF-8") + "/" + URLEncoder.encode(connectionType.getName(), "UTF-8")); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (ResourceConnectionException e) {
            throw e;
        } catch (Exception e) {
            throw new ResourceConnectionException(e);
        }
    }

    public boolean test(String name, String typeName, Map<String, String> options) throws ResourceConnectionException {
        try {
            RESTConnection connection = context.getConnection();
            ResourceConnectionType type = this.getTypeByName(typeName);
            ResourceConnectionDefinition connectionDefinition = new ResourceConnectionDefinition(name, false, type, options);
            String contents = getResourceConnectionDefinitionJsonString(connectionDefinition);
            // Success means only that the post did not throw; the response body is ignored.
            connection.post(RESOURCE_CONNECTION_URL + "/test", contents, MediaType.APPLICATION_JSON_TYPE, MediaType.TEXT_PLAIN_TYPE);
            return true;
        } catch (ResourceConnectionException e) {
            // Type-resolution errors still propagate, so an invalid type name is reported as an
            // error rather than as a failed test.
            throw e;
        } catch (Exception e) {
            logger.debug("connection test failed ", e);
            return false;
        }
    }

    /**
     * Tests a connection definition that already exists on the server.
     *
     * @param name name of the definition
     * @param typeName name of the connection type
     * @return true if successful connection test
     * @throws ResourceConnectionException if the definition does not exist or the type is invalid
     */
    public boolean test(String name, String typeName) throws ResourceConnectionException {
        try {
            // The definition is fetched only to confirm that it exists; its contents are not sent.
            ResourceConnectionDefinition connectionDefinition = get(name, typeName);
            if (connectionDefinition == null) {
                throw new ResourceConnectionException("Connection does not exist");
            }

            RESTConnection connection = context.getConnection();
            ResourceConnectionType type = this.getTypeByName(typeName);
            // Only the type is serialized as the body; the definition is named by the encoded name
            // in the path.
            String contents = getResourceConnectionTypeJsonString(type);
            connection.post(RESOURCE_CONNECTION_URL + "/test/" + URLEncoder.encode(name, "UTF-8"), contents, MediaType.APPLICATION_JSON_TYPE, MediaType.TEXT_PLAIN_TYPE);
            return true;
        } catch (ResourceConnectionException e) {
            throw e;
        } catch (Exception e) {
            // An error from the test means the connection isn't working, so report false
            logger.debug("connection test failed ", e);
            return false;
        }
    }

    /**
     * Fetches one definition by name and type and deserializes it, returning null on a 204 No
     * Content reply, which add, update and test read as "does not exist".
     */
    public ResourceConnectionDefinition get(String name, String typeName) throws ResourceConnectionException, CliRESTException {
        try {
            ResourceConnectionType connectionType = getTypeByName(typeName);
            RESTConnection connection = context.getConnection();
            String connectionString = connection.get(RESOURCE_CONNECTION_URL + "/connection/" + URLEncoder.encode(name, "UTF-8") + "/" + URLEncoder.encode(connectionType.getName(), "UTF-8"),
                    MediaType.APPLICATION_JSON_TYPE);
            return getResourceConnectionDefinition(connectionString);
        } catch (CliRESTException e) {
            // Any other REST status is rethrown as CliRESTException rather than wrapped, which is
            // why this method declares it.
            if (e.getStatus().equals(Response.Status.NO_CONTENT))
                return null;
            else
                throw e;
        } catch (ResourceConnectionException e) {
            throw e;
        } catch (Exception e) {
            throw new ResourceConnectionException(e);
        }
    }

    /**
     * Lists the definitions of one type; the server's JSON array maps straight to a list, so an
     * empty array gives an empty list.
     */
    public List<ResourceConnectionDefinition> get(String typeName) throws ResourceConnectionException {
        try {
            ResourceConnectionType connectionType = getTypeByName(typeName);
            RESTConnection connection = context.getConnection();
            String connectionStrings = connection.get(RESOURCE_CONNECTION_URL + "/connections/" + URLEncoder.encode(connectionType.getName(), "UTF-8"),
                    MediaType.APPLICATION_JSON_TYPE);
            return getResourceConnectionDefinitions(connectionStrings);
        } catch (ResourceConnectionException e) {
            throw e;
        } catch (Exception e) {
            throw new ResourceConnectionException(e);
        }
    }

    /**
     * Always goes to the server and rebuilds the cache, then returns the sorted cache keys: short
     * names such as FTP plus upper-cased full names for other types.
     */
    public List<String> getTypes() throws ResourceConnectionException {
        try {
            return refreshTypeMap();
        } catch (Exception e) {
            throw new ResourceConnectionException(e);
        }
    }

    /**
     * A new ObjectMapper is built for each call; FAIL_ON_UNKNOWN_PROPERTIES affects only reading,
     * so it does not change this write.
     */
    private String getResourceConnectionDefinitionJsonString(ResourceConnectionDefinition resourceConnectionDefinition) throws JsonProcessingException {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper.writeValueAsString(resourceConnectionDefinition);
    }

    private String getResourceConnectionTypeJsonString(ResourceConnectionType resourceConnectionType) throws JsonProcessingException {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper.writeValueAsString(resourceConnectionType);
    }

    /**
     * Unknown JSON properties are ignored, so fields the server sends but the client class lacks
     * do not make parsing fail.
     */
    private List<ResourceConnectionDefinition> getResourceConnectionDefinitions(String definitionStrings) throws JsonParseException, JsonMappingException, IOException {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        List<ResourceConnectionDefinition> definitions = mapper.readValue(definitionStrings,
                TypeFactory.defaultInstance().constructCollectionType(List.class, ResourceConnectionDefinition.class));
        return definitions;
    }
    private ResourceConnectionDefinition getResourceConnectionDefinition(String definitionString) throws JsonParseException, JsonMappingException, IOException {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        ResourceConnectionDefinition definition = mapper.readValue(definitionString, ResourceConnectionDefinition.class);
        return definition;
    }

    /**
     * Parses the server's type list; each entry supplies the name used as a key and the connection
     * type stored with it.
     */
    private List<ResourceConnectionSecurableType> getResourceConnectionTypes(String connectionTypeStrings) throws JsonParseException, JsonMappingException, IOException {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        List<ResourceConnectionSecurableType> types = mapper.readValue(connectionTypeStrings,
                TypeFactory.defaultInstance().constructCollectionType(List.class, ResourceConnectionSecurableType.class));
        return types;
    }

    private void setResourceConnectionTypeMap(List<ResourceConnectionSecurableType> resourceConnectionTypes) {
        // A null or empty list adds nothing, and since refreshTypeMap has already cleared the map,
        // no types remain.
        if (resourceConnectionTypes != null && !resourceConnectionTypes.isEmpty()) {
            for (ResourceConnectionSecurableType type : resourceConnectionTypes) {
                // Keys are upper case so lookups are case insensitive; known types get short names
                switch (type.getName().toUpperCase()) {
                    // Four known full names get the short keys FTP, HDFS, CLOUD and SFTP, while
                    // each stored value keeps the server's original name for use in request paths.
                    case "PB.FILESERVERS.FTP.NAME":
                        resourceConnectionTypeMap.put("FTP", new ResourceConnectionType(type.getConnectionType(), type.getName()));
                        break;
                    case "PB.FILESERVERS.HDFS.NAME":
                        resourceConnectionTypeMap.put("HDFS", new ResourceConnectionType(type.getConnectionType(), type.getName()));
                        break;
                    case "PB.FILESERVERS.CLOUD.NAME":
                        resourceConnectionTypeMap.put("CLOUD", new ResourceConnectionType(type.getConnectionType(), type.getName()));
                        break;
                    case "PB.DATAINTEGRATION.SFTP.NAME":
                        resourceConnectionTypeMap.put("SFTP", new ResourceConnectionType(type.getConnectionType(), type.getName()));
                        break;
                    default:
                        // Other types are keyed by their upper-cased full name, so "myType" and
                        // "MYTYPE" resolve alike; two names that differ only in case share one
                        // key, and the later one wins.
                        resourceConnectionTypeMap.put(type.getName().toUpperCase(), new ResourceConnectionType(type.getConnectionType(), type.getName()));
                        break;
                }
            }
        }
    }

    /**
     * Resolves a type name case-insensitively: a cache hit returns at once, a miss triggers one
     * refresh and a second lookup, and a second miss throws. For example, "ftp" becomes "FTP" and
     * is found after the refresh if the server lists PB.FILESERVERS.FTP.NAME. A null name returns
     * null without contacting the server, so callers that then call getName fail, and that failure
     * is wrapped.
     */
    private ResourceConnectionType getTypeByName(String typeName) throws JsonParseException, JsonMappingException, CliException, IOException, ResourceConnectionException {
        if (typeName == null)
            return null;

        ResourceConnectionType type = resourceConnectionTypeMap.get(typeName.toUpperCase());
        if (type == null)
            refreshTypeMap();

        type = resourceConnectionTypeMap.get(typeName.toUpperCase());
        if (type == null) {
            throw new ResourceConnectionException("Invalid connection type " + typeName);
        }

        return type;
    }

    /**
     * The map is cleared only after the reply has been fetched and parsed, so a failed request or
     * parse leaves the previous cache intact.
     */
    private List<String> refreshTypeMap() throws CliException, JsonParseException, JsonMappingException, IOException {
        RESTConnection connection = context.getConnection();
        String typeStrings = connection.get(RESOURCE_CONNECTION_URL + "/types", MediaType.APPLICATION_JSON_TYPE);
        List<ResourceConnectionSecurableType> types = this.getResourceConnectionTypes(typeStrings);
        resourceConnectionTypeMap.clear();
        this.setResourceConnectionTypeMap(types);
        return getTypeNames();
    }

    /**
     * Returns the keys in natural String order, for example HDFS and FTP give [FTP, HDFS]; an
     * empty cache yields a new empty list.
     */
    private List<String> getTypeNames() {
        if (resourceConnectionTypeMap != null && !resourceConnectionTypeMap.isEmpty()) {
            List<String> names = new ArrayList<>(resourceConnectionTypeMap.keySet());
            Collections.sort(names);
            return names;
        }
        return new ArrayList<>();
    }

}
