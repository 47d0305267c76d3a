/*
 * Spring Shell commands that manage roles, permissions, per-entity permission overrides and
 * authentication tokens by calling security REST endpoints through the RESTConnection that the
 * injected CliContext supplies. Each command builds a URL under SECURITY_SERVICE_URL or
 * TOKEN_SERVICE_URL and sends a GET, PUT, POST or DELETE. It then either returns a text summary
 * for the shell or moves JSON between the server and local UTF-8 files. Failures are not thrown to
 * the shell: each command catches Throwable, logs the stack trace at debug level through SLF4J and
 * the message at severe level through java.util.logging, and returns null. Role import first asks
 * listAllRole which names already exist on the server, so that it can choose between update and
 * create.
 */
package com.pb.spectrum.platform.cli.security;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MappingJsonFactory;
import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.platform.cli.utils.CliPlatformUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

@Component
public class SecurityCommands implements CommandMarker {
    /**
     * Receives the full exception with its stack trace at debug level, so these details appear
     * only when debug logging is enabled for this class.
     */
    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(SecurityCommands.class);

    /**
     * A java.util.logging logger that gets only the exception message, at severe level; the
     * commands use it to report why a command returned null.
     */
    Logger errLogger = Logger.getLogger(this.getClass().getName());

    /**
     * Base path, relative to the connection's server, for role, permission and override endpoints.
     * Role URLs are built by appending "/roles" and, for a single role, "/" plus the role name.
     */
    public static final String SECURITY_SERVICE_URL = "/managers/PlatformConfiguration/security";
    /**
     * Token endpoints sit under the security path; "/list", "/revoke" and "/refreshsecret" are
     * appended to it.
     */
    public static final String TOKEN_SERVICE_URL = "/managers/PlatformConfiguration/security/token";
    // Line separator
    static final String NEW_LINE = System.getProperty("line.separator");

    // BOM of UTF-8 file
    public static final String UTF8_BOM = "\uFEFF";

    /**
     * Set by Spring through setContext before commands run. Each command asks it for a connection
     * on every call rather than caching one.
     */
    private CliContext context;

    /**
     * Setter injection of the shared CLI context that supplies the REST connection.
     */
    @Autowired
    public void setContext(CliContext context) {
        this.context = context;
    }

    // ROLE
    @CliCommand(value = "role list", help = "List all role names.")
    public String listRole() {
        // Fetches the role array and prints only each element's "name", one per line, using the
        // platform line separator. An empty array yields "No results" rather than an empty string.
        try {
            RESTConnection connection = context.getConnection();
            String jsonString = connection.get(SECURITY_SERVICE_URL + "/roles", MediaType.APPLICATION_JSON_TYPE);
            JSONArray jsonArray = new JSONArray(jsonString);
            if (jsonArray.length() == 0) {
                return "No results";
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject role = jsonArray.getJSONObject(i);
                sb.append(role.getString("name"));
                sb.append(NEW_LINE);
            }

            return sb.toString();
        } catch (Throwable e) {
            // Any failure ends up here, including malformed JSON or a role without "name", and the
            // command then returns null.
            logger.debug("Unable to list roles ", e);
            errLogger.severe(e.getMessage());
        }
        return null;
    }

    @CliCommand(value = "role export", help = "Export all roles and associated permissions in json format.")
    public String exportRole(@CliOption(key = {"", "o", "directory"}, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".") String outputDirectory) {
        // Writes the role list exactly as the server returned it to roles.json in the output
        // directory, which defaults to the current directory. An existing roles.json is
        // overwritten, because FileOutputStream truncates the file.
        try {
            outputDirectory = CliPlatformUtils.formatFileName(outputDirectory);
            RESTConnection connection = context.getConnection();
            String outputFileName = outputDirectory + "/roles.json";
            File outputDir = new File(outputDirectory);
            // A path that exists but is a regular file cannot hold roles.json, so the command
            // stops with a message before contacting the server. A missing directory is created,
            // along with its parents, instead.
            if (outputDir.exists() && !outputDir.isDirectory()) {
                return "System cannot find the output directory " + outputDirectory;
            }
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }

            String jsonString = connection.get(SECURITY_SERVICE_URL + "/roles", MediaType.APPLICATION_JSON_TYPE);
            File rolePermissionFile = new File(outputFileName);
            // The file is written explicitly as UTF-8 rather than in the platform default charset.
            BufferedWriter bWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(rolePermissionFile),
                    "UTF-8"));
            bWriter.write(jsonString);
            bWriter.close();
            return "All roles are exported to [" + outputFileName + "].";

        } catch (Throwable e) {
            logger.debug("Unable to export roles ", e);
            errLogger.severe(e.getMessage());
        }
        return null;
    }

    @CliCommand(value = "role import", help = "Import all roles and associated permissions from json file.")
    public String importRole(@CliOption(key = {"f", "file"}, mandatory = true, help = "Roles json file") String file) {
        // Re-applies roles from a file in the format that role export writes. Each role that is
        // not read-only is PUT to its own URL if the server already has that name, and is
        // otherwise POSTed as a new role.
        try {
            RESTConnection connection = context.getConnection();

            file = CliPlatformUtils.formatFileName(file);

            File permissionFile = new File(file);
            if (!permissionFile.exists()) {
                return "Role permission file does not exist: " + permissionFile.getAbsoluteFile();
            }

            // Fetched once, before the loop. If this lookup fails it returns an empty set, and
            // every role in the file is then sent as a create.
            Set<String> existingRoles = listAllRole();

            // Read one role permission at a time.
            JsonFactory factory = new MappingJsonFactory();
            // Streams the file with Jackson, so roles are parsed one array element at a time
            // instead of the whole document being loaded.
            JsonParser parser = factory.createParser(new File(file));
            JsonToken current = parser.nextToken();
            // The file must start with a JSON array; anything else logs an error and returns null
            // without sending anything.
            if (current != JsonToken.START_ARRAY) {
                errLogger.severe("Incorrect JSON file format.");
                return null;
            }
            // Loop through each role permission set
            while (parser.nextToken() != JsonToken.END_ARRAY) {
                parser.nextToken();
                // Builds a JsonNode tree for the current role; its toString later becomes the
                // request body, sent unchanged to the server.
                JsonNode role = parser.readValueAsTree();
                // If a role lacks "name" or "readOnly", get returns null, and the resulting
                // NullPointerException ends the import through the catch block after any earlier
                // roles were already sent.
                String roleName = role.get("name").asText();
                Boolean readOnly = role.get("readOnly").asBoolean();
                // Do not import read only roles
                if (!readOnly) {
                    // Example: with server roles {admin, viewer}, a file entry "viewer" with
                    // readOnly false is PUT to ".../roles/viewer", while "auditor" is POSTed to
                    // ".../roles".
                    if (existingRoles.contains(roleName)) {
                        // update if existing
                        connection.put(SECURITY_SERVICE_URL + "/roles/" + roleName, role.toString(),
                                MediaType.APPLICATION_JSON_TYPE, MediaType.APPLICATION_JSON_TYPE);
                    } else {
                        // create if new
                        connection.post( SECURITY_SERVICE_URL + "/roles", role.toString(),
                                MediaType.APPLICATION_JSON_TYPE, MediaType.APPLICATION_JSON_TYPE);
                    }
                }
            }
            parser.close();

            return "Roles are imported to server.";
        } catch (Throwable e) {
            logger.debug("Unable to import roles ", e);
            errLogger.severe(e.getMessage());
        }
        return null;
    }

    @CliCommand(value = "role delete", help = "Delete a role.")
    public String deleteRole(@CliOption(key = {"", "r", "roleName"}, mandatory = true, help = "Name of the new role") String roleName) {
        // Sends DELETE to the role's URL, with the name appended to the path as typed. The success
        // message is returned whenever the call does not throw.
        try {
            RESTConnection connection = context.getConnection();
            connection.delete( SECURITY_SERVICE_URL + "/roles/" + roleName);
            return "Role deleted [" + roleName + "]";
        } catch (Throwable e) {
            logger.debug("Unable to delete role " + roleName, e);
            errLogger.severe(e.getMessage());
        }
        return null;
    }

    @CliCommand(value = "role create", help = "Create a role with permissions specified in a json file.")
    public String createRole(@CliOption(key = {"", "r", "roleName"}, mandatory = true, help = "Name of the new role") String roleName,
                             @CliOption(key = {"f", "file"}, mandatory = true, help = "Role permission json file") String file) {
        // Reads the whole permission file into a string, strips a leading byte order mark, checks
        // that its "name" matches the roleName option, and POSTs the parsed object to create the
        // role.
        try {
            RESTConnection connection = context.getConnection();
            File permissionFile = new File(file);
            if (!permissionFile.exists()) {
                return "Role permission file does not exist: " + permissionFile.getAbsoluteFile();
            }
            StringBuffer sb = new StringBuffer();
            BufferedReader bReader = new BufferedReader(new InputStreamReader(new FileInputStream(permissionFile),
                    "UTF-8"));
            String line;
            // readLine drops each line terminator and "\n" is appended back, so CRLF files become
            // LF text. The JSON meaning is unchanged, because whitespace between tokens is
            // insignificant.
            while ((line = bReader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            bReader.close();

            String content = sb.toString();

            /*
             * Detect BOM of UTF-8 file
             * If it is UTF-8 BOM, creates a new string.
             * The string that starts with BOM can not be converted to JSONObject as read text
             */
            if (content.startsWith(UTF8_BOM)) {
                // After UTF-8 decoding, the three BOM bytes become the single char U+FEFF, so
                // dropping one char is enough.
                content = content.substring(1);
            }
            
            JSONObject permissions = new JSONObject(content);
            String name = permissions.getString("name");
            // Example: roleName "editor" with a file whose "name" is "Editor" is rejected, because
            // equals is case-sensitive, and nothing is sent.
            if (!roleName.equals(name)) {
                return "Role name [" + name + "] in the input file does not match the input role name [" + roleName +
                        "]";
            }
            connection.post(SECURITY_SERVICE_URL + "/roles", permissions, MediaType.APPLICATION_JSON_TYPE);
            return "New role " + roleName + " is created. Permissions of role [" + roleName +
                    "] are imported to server.";
        } catch (CliRESTException e) {
            // A BAD_REQUEST reply is reported as a duplicate role name; other REST errors show the
            // server's own message rather than the exception message. This catch must come before
            // the Throwable catch, because Java rejects a subtype that is caught after its
            // supertype.
            if(e.getStatus().equals(Response.Status.BAD_REQUEST)) {
                logger.debug("A role with name [" + roleName + "] already exists.");
                errLogger.severe("A role with name [" + roleName + "] already exists.");
            } else {
                logger.debug("Unable to create role " + roleName, e);
                errLogger.severe(e.getServerMessage());
            }                
        } catch (Throwable e) {
            logger.debug("Unable to create role " + roleName, e);
            errLogger.severe(e.getMessage());
        }
        return null;
    }

    @CliCommand(value = "role permission import", help = "Import permissions to an existing role. Existing " +
            "permissions will be overwritten.")
    public String importRolePermissions(@CliOption(key = {"", "r", "roleName"}, mandatory = true, help = "Name of the role to import permissions") String roleName,
                                        @CliOption(key = {"f", "file"}, mandatory = true, help = "Role permission json file") String file) {
        try {
            // Uses the same file reading, BOM stripping and name check as createRole. Here,
            // though, the path first goes through CliPlatformUtils.formatFileName, and the object
            // is sent with PUT to the existing role's URL, which the command help describes as
            // overwriting its permissions.
            RESTConnection connection = context.getConnection();

            file = CliPlatformUtils.formatFileName(file);
            File permissionFile = new File(file);
            if (!permissionFile.exists()) {
                return "Role permission file does not exist: " + permissionFile.getAbsoluteFile();
            }

            StringBuffer sb = new StringBuffer();
            BufferedReader bReader = new BufferedReader(new InputStreamReader(new FileInputStream(permissionFile),
                    "UTF-8"));
            String line;
            while ((line = bReader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            bReader.close();
            String content = sb.toString();
            /*
             * Detect BOM of UTF-8 file
             * If it is UTF-8 BOM, creates a new string.
             * The string that starts with BOM can not be converted to JSONObject as read text
             */
            if (content.startsWith(UTF8_BOM)) {
                content = content.substring(1);
            }

            JSONObject permissions = new JSONObject(content);

            // Validate role name
            String name = permissions.getString("name");
            // The name check stops one role's file from being applied to a different role; on a
            // mismatch nothing is sent.
            if (!roleName.equals(name)) {
                return "Role name [" + name + "] in import file does not match the input role name [" + roleName + "]";
            }

            connection.put(SECURITY_SERVICE_URL + "/roles/" + roleName, permissions);

            return "Permissions of role [" + roleName + "] are imported to server.";
        } catch (Throwable e) {
            logger.debug("Unable to export permissions of role " + roleName, e);
            errLogger.severe(e.getMessage());
        }
        return null;
    }

    @CliCommand(value = "role permission export", help = "Export permissions of an existing role")
    public String exportRolePermissions(@CliOption(key = {"", "r", "roleName"}, mandatory = true, help = "Name of the role to export permissions") String roleName,
                                        @CliOption(key = {"o", "directory"}, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".") String outputDirectory) {
        try {
            // Downloads one role as JSON and saves it as <roleName>.json in the output directory,
            // creating the directory if needed.
            RESTConnection connection = context.getConnection();
            String outputFileName = outputDirectory + "/" + roleName + ".json";
            File outputDir = new File(outputDirectory);
            // A non-directory path is reported through the severe log with a null return, rather
            // than as the returned text as in role export.
            if (outputDir.exists() && !outputDir.isDirectory()) {
                errLogger.severe("System cannot find the output directory " + outputDirectory);
                return null;
            }
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }

            // The response string is written unchanged as UTF-8 and replaces any existing file of
            // the same name.
            String jsonString = connection.get( SECURITY_SERVICE_URL + "/roles/" + roleName, MediaType.APPLICATION_JSON_TYPE);
            File rolePermissionFile = new File(outputFileName);
            BufferedWriter bWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(rolePermissionFile),
                    "UTF-8"));
            bWriter.write(jsonString);
            bWriter.close();
            return "Permissions of role [" + roleName + "] are exported to [" + outputFileName + "].";

        } catch (Throwable e) {
            logger.debug("Unable to export permissions of role " + roleName, e);
            errLogger.severe(e.getMessage());
        }
        return null;
    }

    @CliCommand(value = "entity override export", help = "Export overrides of an existing role")
    public String exportEntityOverrides(@CliOption(key = {"e", "entity"}, mandatory = true, help = "Username/Role") String entity,
                                      @CliOption(key = {"p", "principal"}, mandatory = true, help = "Principal") String principal,
                                      @CliOption(key = {"o", "directory"}, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".") String outputDirectory) {
        try {
            // Fetches the permission overrides of one user or role and saves them as <entity>.json
            // in the output directory.
            RESTConnection connection = context.getConnection();
            String outputFileName = outputDirectory + "/" + entity + ".json";
            File outputDir = new File(outputDirectory);
            if (outputDir.exists() && !outputDir.isDirectory()) {
                errLogger.severe("System cannot find the output directory " + outputDirectory);
                return null;
            }
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }
            //users param could be in any case
            if (principal.equalsIgnoreCase("role")) {
                principal = "Role";
            }

            if (principal.equalsIgnoreCase("user")) {
                principal = "User";
            }

            // Example: entity "auditor" with principal "role" requests
            // ".../override/permission/Role/auditor".
            String jsonString = connection.get( SECURITY_SERVICE_URL + "/override/permission/"+ principal +"/" + entity, MediaType.APPLICATION_JSON_TYPE);

            File overridesFile = new File(outputFileName);
            BufferedWriter bWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(overridesFile),
                    "UTF-8"));
            bWriter.write(jsonString);
            bWriter.close();
            return "Entity Overrides of User [" + entity + "] are exported to [" + outputFileName + "].";

        } catch (Throwable e) {
            logger.debug("Unable to export overrides of User " + entity, e);
            errLogger.severe(e.getMessage());
        }
        return null;
    }

    // PERMISSION
    @CliCommand(value = "permission list", help = "List all configurable Spectrum permissions")
    public String listPermissions() {
        // Lists permission groups as plain text through printPermissionGroups; an empty array
        // prints "No results".
        try {
            RESTConnection connection = context.getConnection();
            String permissionJSONStr = connection.get( SECURITY_SERVICE_URL + "/permissions", MediaType.APPLICATION_JSON_TYPE);
            JSONArray jsonArray = new JSONArray(permissionJSONStr);
            if (jsonArray.length() == 0) {
                return "No results";
            }

            return printPermissionGroups(jsonArray);
        } catch (Throwable e) {
            logger.debug("Unable to list permissions", e);
            errLogger.severe(e.getMessage());
        }
        return null;
    }

    @CliCommand(value = "token list", help = "List all active tokens")
    public String listTokens(@CliOption(key = {"", "u", "username"}, mandatory = false, help = "Name of user to retrieve tokens for") String username) throws CliException {
        try {
            RESTConnection connection = context.getConnection();
            // A null, empty or whitespace-only username lists every active token. Otherwise the
            // trimmed name is appended; for example, " admin " requests ".../token/list/admin".
            String jsonString = connection.get(TOKEN_SERVICE_URL + "/list" + (username != null && username.trim().length() > 0 ? "/" + username.trim() : ""), MediaType.APPLICATION_JSON_TYPE);
            JSONArray jsonArray = new JSONArray(jsonString);
            if (jsonArray.length() == 0) {
                return "No Tokens";
            }
            // Raw token objects are reduced to the six keys used by the table headers below, with
            // optional fields defaulted and timestamps turned into readable text.
            JSONArray formattedArray = formatTokenValues(jsonArray);

            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            tableGenerator.addHeader("User", "username");
            tableGenerator.addHeader("Created", "createdDate");
            tableGenerator.addHeader("Last Accessed", "lastAccessedDate");
            tableGenerator.addHeader("Host", "remoteHost");
            tableGenerator.addHeader("Session", "nonce");
            tableGenerator.addHeader("Token", "token");
            return tableGenerator.generateTable(formattedArray);
        } catch (Throwable e) {
            logger.debug("Unable to get tokens", e);
            errLogger.severe("Unable to list tokens: " + e.getMessage());

        }
        return null;
    }

    /**
     * Builds a new array, in input order, of objects that hold only username, token, remoteHost,
     * nonce, createdDate and lastAccessedDate. Username and token must be present, because get
     * throws for a missing key and the caller's catch then aborts the listing; the other four
     * become empty strings when absent.
     */
    private JSONArray formatTokenValues(JSONArray jsonArray) {
        JSONArray formattedArray = new JSONArray();
        for(int x = 0; x < jsonArray.length(); x++) {
            JSONObject jsonObject = jsonArray.getJSONObject(x);
            JSONObject formattedObject = new JSONObject();
            formattedObject.put("username", jsonObject.get("username"));
            formattedObject.put("token", jsonObject.get("token"));
            formattedObject.put("remoteHost", jsonObject.has("remoteHost") ? jsonObject.get("remoteHost") : "");
            formattedObject.put("nonce", jsonObject.has("nonce") ? jsonObject.get("nonce") : "");
            // Timestamps are read as epoch milliseconds and shown with Date.toString in the JVM's
            // default time zone; for example, 60000 is rendered as one minute after the epoch in
            // that zone.
            formattedObject.put("createdDate", jsonObject.has("createdDate") ? new Date(jsonObject.getLong("createdDate")).toString() : "");
            formattedObject.put("lastAccessedDate", jsonObject.has("lastAccessedDate") ? new Date(jsonObject.getLong("lastAccessedDate")).toString() : "");
            formattedArray.put(x, formattedObject);
        }
        return formattedArray;
    }

    @CliCommand(value = "token revoke", help = "Revoke a token rendering it invalid")
    public String revokeToken(@CliOption(key = {"t", "token"}, mandatory = true, help = "Token to revoke") String token) throws CliException {
        try {
            // Returns the server's response body as the command output; the token is appended to
            // the path unchanged.
            RESTConnection connection = context.getConnection();
            return connection.delete(TOKEN_SERVICE_URL + "/revoke/" + token);
        } catch (Throwable e) {
            logger.debug("Unable to revoke token", e);
            errLogger.severe("Unable to revoke token: " + e.getMessage());

        }
        return null;
    }

    @CliCommand(value = "token userrevoke", help = "Revoke all tokens for a user")
    public String revokeUserToken(@CliOption(key = {"u", "username"}, mandatory = true, help = "User whose tokens are to be revoked") String username) throws CliException {
        try {
            // Works like token revoke, but targets every token of the named user through the
            // "/revoke/user/" path.
            RESTConnection connection = context.getConnection();
            return connection.delete(TOKEN_SERVICE_URL + "/revoke/user/" + username);
        } catch (Throwable e) {
            logger.debug("Unable to revoke user token", e);
            errLogger.severe("Unable to revoke user token: " + e.getMessage());

        }
        return null;
    }

    @CliCommand(value = "token refreshsecret", help = "Refresh the secret key used with tokens.  NOTE: This will render every token invalid.")
    public String refreshTokenSecret() throws CliException {
        try {
            // POSTs an empty body and returns the server's response text. The command help states
            // that the new secret makes every existing token invalid.
            RESTConnection connection = context.getConnection();
            return connection.post(TOKEN_SERVICE_URL + "/refreshsecret", "", MediaType.APPLICATION_JSON_TYPE, MediaType.APPLICATION_JSON_TYPE);
        } catch (Throwable e) {
            logger.debug("Unable to refresh token secret", e);
            errLogger.severe("Unable to refresh token secret: " + e.getMessage());

        } return null;
    }

    /**
     * For each permission group, appends a blank line, the group's name, and then the keys of its
     * entityTypePermissions.permissionMap indented by two spaces; only the keys are printed, not
     * their values. If a group lacks either nested object, getJSONObject throws, and
     * listPermissions reports this through its catch.
     */
    private String printPermissionGroups(JSONArray permissionArray) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < permissionArray.length(); i++) {
            JSONObject jsonObject = (JSONObject) permissionArray.get(i);
            sb.append(NEW_LINE);
            sb.append(jsonObject.getString("name"));
            sb.append(NEW_LINE);
            printPermissions(jsonObject.getJSONObject("entityTypePermissions").getJSONObject("permissionMap"), sb);
        }
        return sb.toString();
    }

    private void printPermissions(JSONObject permissions, StringBuilder sb) {
        if (permissions == null) {
            return;
        }
        // getNames returns null for an object with no keys, so an empty permission map adds
        // nothing under its group heading.
        String[] names = JSONObject.getNames(permissions);
        if (names != null && names.length > 0) {
            for (int i = 0; i < names.length; i++) {
                sb.append("  ");
                sb.append(names[i]);
                sb.append(NEW_LINE);
            }
        }
    }

    /**
     * Collects the names of all roles on the server into a set, which importRole uses for
     * membership tests. Errors are logged, not thrown, and whatever was collected before the
     * failure is returned, which may be an empty set.
     */
    private Set<String> listAllRole() {
        Set<String> result = new HashSet<String>();
        try {
            RESTConnection connection = context.getConnection();
            String jsonString = connection.get(SECURITY_SERVICE_URL + "/roles", MediaType.APPLICATION_JSON_TYPE);
            JSONArray jsonArray = new JSONArray(jsonString);
            if (jsonArray.length() == 0) {
                return result;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject role = jsonArray.getJSONObject(i);
                result.add(role.getString("name"));
            }
            return result;
        } catch (Throwable e) {
            logger.debug("Unable get roles ", e);
            errLogger.severe(e.getMessage());
        }
        return result;

    }
}
