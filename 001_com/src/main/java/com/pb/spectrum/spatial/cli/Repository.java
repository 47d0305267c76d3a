/*
 * Copies named resources between a repository REST service and a local directory tree, in both
 * directions. Export fetches each repository path as raw JSON, descends into entries that carry a
 * "children" array, and writes each leaf's "xml" text to a file whose name comes from
 * FileSystemNameCodec. Import walks the directory, creates a repository folder for each
 * subdirectory, and uploads each file after passing it through the configuration transformers.
 * Both directions record processed paths in a Summary, and the optional ACL step uses that record
 * to keep only matching acl.json entries. The setters must be called before exporting or
 * importing, because the walk reads the flags throughout.
 */
package com.pb.spectrum.spatial.cli;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.spatial.upgrade.config.wfs.WFSConfigurationTransformer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONStyle;
import net.minidev.json.parser.JSONParser;
import net.minidev.json.parser.ParseException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.util.UriUtils;

public class Repository
{
	private static final MediaType JSON_UTF8 = new MediaType("application", "json", "UTF-8");
	private static final MediaType XML_UTF8 = new MediaType("application", "xml", "UTF-8");
	private static final Logger LOGGER = LoggerFactory.getLogger(Repository.class);

	private static final MessageExtractor EXTRACTOR = new MessageExtractor();

	/**
	 * A leading byte order mark is stripped from MWS files before they are sent as XML.
	 */
	private static final String UNICODE_BOM = "\uFEFF";
	private static final String BASE_URL_PATH = "/rest/Spatial/NamedResourceService/internal";
	private static final String BASE_URL_PATH_RAW = "/rest/Spatial/NamedResourceService/internal/raw";

	private final RESTConnection connection;
	private final CommandLine commandLine;
	private boolean fullPathsEnabled;
	private boolean recursive;
	/**
	 * Unlike the other flags this starts as true, so imports append update=true unless the caller
	 * turns it off.
	 */
	private boolean overwrite = true;
	private boolean continueOnError;
	private boolean quiet;
	private boolean includeAcl;

	public Repository(RESTConnection connection, CommandLine commandLine)
	{
		this.connection = connection;
		this.commandLine = commandLine;
	}

	public void setFullPathsEnabled(boolean fullPathsEnabled)
	{
		this.fullPathsEnabled = fullPathsEnabled;
	}

	public void setQuiet(boolean quiet)
	{
		this.quiet = quiet;
	}

	public void setRecursive(boolean recursive)
	{
		this.recursive = recursive;
	}

	public void setOverwrite(boolean overwrite)
	{
		this.overwrite = overwrite;
	}

	public void setContinueOnError(boolean continueOnError)
	{
		this.continueOnError = continueOnError;
	}

	public void setIncludeAcl(boolean includeAcl)
	{
		this.includeAcl = includeAcl;
	}

	/**
	 * A destination that does not exist is accepted; forceMkdir creates it during the walk. The
	 * ACL is fetched only after the tree, because filterResources keeps just the paths the export
	 * recorded in the summary.
	 */
	public void exportResources(String path, File destination, Summary summary) throws CliException, IOException
	{
		if (destination.isFile()) {
			throw new CliException("The output parameter must point to a directory.");
		}
		if (destination.isDirectory() && destination.list().length != 0) {
			throw new CliException("The output folder is not empty. Please delete its contents and try again.");
		}
		exportResourcesInternal(path, destination, summary, false);
		if (includeAcl) {
			try {
				// A leading slash is added before encoding so the path always follows "/acl" with
				// a separator.
				String acl = connection.get(BASE_URL_PATH + "/acl" + UriUtils.encodePath(path.startsWith("/") ? path : "/" + path, "UTF-8"), JSON_UTF8);
				String acls = filterResources(acl, summary);
				FileUtils.writeStringToFile(new File(destination, "acl.json"), acls, "UTF-8");
			} catch (Exception x) {
				String message = "ACL export failed: " + EXTRACTOR.extract(x);
				if (!continueOnError) {
					throw new CliException(message, x);
				}
				commandLine.error(message);
			}
		}
	}

	/**
	 * Unlike the other entry points, any failure after the existence check is reported through
	 * commandLine.error and never rethrown, whatever continueOnError says. The "error" field of
	 * the JSON response decides between a warning and a success message.
	 */
	public void importMws(File source, String repositoryPath, String connectionPath, String localPath) throws CliException, IOException
	{
		if (!source.exists()) {
			throw new CliException(source.getPath() + " doesn't exist");
		}
		if (!repositoryPath.startsWith("/")) {
			repositoryPath = "/" + repositoryPath;
		}
		try {
			String enRepositoryPath = UriUtils.encodePath(repositoryPath, "UTF-8");
			// These two values go into the query string, so they use encode rather than
			// encodePath; encode also escapes "/" and "&" so they cannot break the parameters.
			String enConnectionPath = UriUtils.encode(connectionPath, "UTF-8");
			String enLocalPath = (localPath != null) ? UriUtils.encode(localPath, "UTF-8") : null;

			String url = BASE_URL_PATH + "/mws" + enRepositoryPath + "?connectionPath=" + enConnectionPath;
			if (enLocalPath != null) {
				url = url + "&localPath=" + enLocalPath;
			}

			String mws = FileUtils.readFileToString(source, "UTF-8");
			if (mws.startsWith(UNICODE_BOM)) {
				mws = mws.substring(1);
			}
			String jsonString = connection.put(url, mws, XML_UTF8, JSON_UTF8);

			JSONParser parser = new JSONParser(JSONParser.MODE_PERMISSIVE);
			JSONObject json = parser.parse(jsonString, JSONObject.class);
			String errorMessage = json.getAsString("error");
			if (StringUtils.isNotEmpty(errorMessage)) {
				commandLine.warn(source.getAbsolutePath() + " imported with errors: " + errorMessage);
			} else {
				commandLine.info(source.getAbsolutePath() + " imported successfully.");
			}
		} catch (Exception exec) {
			commandLine.error(EXTRACTOR.extract(exec));
		}
	}

	/**
	 * The recursed flag separates the requested path from its descendants: the top folder is
	 * always expanded, but child folders are expanded only when recursive is set. For example,
	 * exporting "/A" without recursion, where "/A/b" is a folder and "/A/c" a resource, writes c
	 * and returns for b before creating its directory.
	 */
	private void exportResourcesInternal(String path, File destination, Summary summary, boolean recursed) throws CliException, IOException
	{
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		JSONObject json;
		try {
			String jsonString = connection.get(BASE_URL_PATH_RAW + UriUtils.encodePath(path, "UTF-8"), MediaType.APPLICATION_JSON_TYPE);
			JSONParser parser = new JSONParser(JSONParser.MODE_PERMISSIVE);
			json = parser.parse(jsonString, JSONObject.class);
		} catch (Exception x) {
			CliException clix;
			// A 404 gets its own message naming the path; other failures are wrapped with the path
			// as a prefix.
			if (x instanceof CliRESTException && ((CliRESTException) x).getStatus() == Response.Status.NOT_FOUND) {
				clix = new CliException("Repository path not found: " + path, x);
			} else {
				clix = wrap(x, path);
			}
			if (continueOnError) {
				printAndLog(clix);
				return;
			}
			throw clix;
		}
		if (json.containsKey("children")) {
			if (!recursive && recursed) {
				return;
			}
			JSONArray children = (JSONArray) json.get("children");
			// The folder is recorded with a trailing slash so it is told apart from a resource of
			// the same name, and it is recorded only when its directory is newly created.
			File target = new File(destination, FileSystemNameCodec.encodeRepositoryPath(path));
			if (!target.exists()) {
				FileUtils.forceMkdir(target);
				printExportSuccess(path, target);
				summary.addResource(path + "/");
			}
			for (Object child : children) {
				// Each child entry is passed on as its own repository path rather than joined to
				// the parent's path.
				String childPath = child.toString();
				exportResourcesInternal(childPath, destination, summary, true);
			}
		} else {
			File target = new File(destination, FileSystemNameCodec.encodeRepositoryPath(path));
			saveChild(path, json.getAsString("xml"), target, summary);
		}
	}

	/**
	 * Only resources increment the count, so folders appear in the summary list but not in the
	 * printed file total.
	 */
	private void saveChild(String path, String xml, File destination, Summary summary) throws CliException, IOException
	{
		try {
			FileUtils.forceMkdir(destination.getParentFile());
			FileUtils.write(destination, xml, "UTF-8");
			printExportSuccess(path, destination);
			summary.inc();
			summary.addResource(path);
		} catch (Exception x) {
			CliException clix = wrap(x, path);
			if (continueOnError) {
				printAndLog(clix);
				return;
			}
			throw clix;
		}
	}

	/**
	 * The ACL step runs after the tree so the summary holds every imported path. The service's
	 * reply lists missing users, missing roles and conflicting entries, and each is reported as a
	 * warning rather than an error. A reply that cannot be parsed is always thrown, even with
	 * continueOnError.
	 */
	public void importResources(File rootDir, Summary summary) throws CliException, IOException
	{
		if (!rootDir.exists()) {
			throw new CliException(rootDir + " doesn't exist");
		}
		if (!rootDir.isDirectory()) {
			throw new CliException(rootDir + " is not a directory");
		}
		importResourcesInternal(rootDir, rootDir, summary);
		if (includeAcl) {
			String response;
			File aclFile = new File(rootDir, "acl.json");
			try {
				String acls = filterResources(FileUtils.readFileToString(aclFile, "UTF-8"), summary);
				response = connection.put(BASE_URL_PATH + "/acl", acls, JSON_UTF8, JSON_UTF8);
			} catch (Exception x) {
				String message = "ACL import failed: " + EXTRACTOR.extract(x);
				if (continueOnError) {
					commandLine.error(message);
					return;
				}
				throw new CliException(message, x);
			}
			JSONParser parser = new JSONParser(JSONParser.MODE_PERMISSIVE);
			JSONObject json;
			try {
				json = parser.parse(response, JSONObject.class);
			} catch (ParseException e) {
				throw new CliException("Failed to parse JSON response", e);
			}
			JSONArray users = (JSONArray) json.get("missingUsers");
			if (users != null) {
				for (Object user : users) {
					commandLine.warn("Ignored ACL entries for missing user '" + user + "'");
				}
			}
			JSONArray roles = (JSONArray) json.get("missingRoles");
			if (roles != null) {
				for (Object role : roles) {
					commandLine.warn("Ignored ACL entries for missing role '" + role + "'");
				}
			}
			JSONObject conflicting = (JSONObject) json.get("conflictingEntries");
			if (conflicting != null) {
				for (String key : conflicting.keySet()) {
					JSONArray entries = (JSONArray) conflicting.get(key);
					for (Object o : entries) {
						JSONObject entry = (JSONObject) o;
						// A true principal flag means a user and false means a role;
						// PermissionParser renders the allow and deny numbers.
						commandLine.warn(new StringBuilder("Ignored conflicting ACL entry for path '").append(key).append("', ")
								.append(((Boolean) entry.get("principal")) ? "user" : "role").append(" '").append(entry.get("sidName")).append("', with ")
								.append(PermissionParser.toString(entry.getAsNumber("allow").intValue(), entry.getAsNumber("deny").intValue()))
								.append(" cannot be merged with existing permissions").toString());
					}
				}
			}
		}
	}

	/**
	 * Accepts either a bare map of path to ACL entries or a wrapper with "Version" whose
	 * "AccessControlList" holds that map, and returns the whole root, wrapper included. Each key
	 * found in the summary is also removed from it, so this call consumes the summary's list. For
	 * example, with summary ["/A/", "/A/c"] and keys "/A/c" and "/X", "/X" is dropped, "/A/c" is
	 * kept, and the summary is left with "/A/".
	 */
	private String filterResources(String json, Summary summary) throws IOException
	{
		ObjectMapper mapper = new ObjectMapper();
		JsonNode rootNode = mapper.readTree(json);
		JsonNode rootAclNode = rootNode;

		if (rootNode.has("Version")) {
			rootAclNode = rootNode.get("AccessControlList");
		}

		Iterator<String> iterator = rootAclNode.fieldNames();
		List<String> toBeRemoved = new ArrayList<>();
		while (iterator.hasNext()) {

			String key = iterator.next();
			if (summary.containResource(key)) {
				summary.removeResource(key);
			} else {
				toBeRemoved.add(key);
			}
		}

		// Removal is deferred until iteration ends so the field-name iterator is not changed
		// underneath itself.
		for (String key : toBeRemoved) {
			((ObjectNode) rootAclNode).remove(key);
		}
		return rootNode.toString();
	}

	/**
	 * listFiles returns null when the directory cannot be read, and that case follows
	 * continueOnError like the others. Each folder is created before its contents are recursed
	 * into, so files are uploaded under a folder that already exists.
	 */
	private void importResourcesInternal(File dir, File rootDir, Summary summary) throws CliException, IOException
	{
		File[] children = dir.listFiles();
		if (children == null) {
			String message = "Can't access " + dir.getCanonicalPath();
			if (continueOnError) {
				LOGGER.debug(message);
				commandLine.error(message);
				return;
			} else {
				throw new CliException(message);
			}
		}
		for (File child : children) {
			// Skipped at every depth, not only at the root.
			if (child.getName().equals("acl.json")) {
				// we'll handle it separately
				continue;
			}
			if (child.isDirectory()) {
				// The extra character drops the separator after the root, so a root of /data and a
				// child of /data/A/b give "A/b".
				String relativePath = child.getCanonicalPath().substring(rootDir.getCanonicalPath().length() + 1);
				String childPath = FileSystemNameCodec.decodeFileSystemPath(relativePath);
				createRepoFolder(childPath, child, summary);
				importResourcesInternal(child, rootDir, summary);
			} else {
				importFile(child, rootDir, summary);
			}
		}
	}

	private void createRepoFolder(String path, File dir, Summary summary) throws CliException, IOException
	{
		try {
			connection.put(BASE_URL_PATH + "/resources" + UriUtils.encodePath(path, "UTF-8"), "{\"namedResourceType\": \"Folder\"}",
					MediaType.APPLICATION_JSON_TYPE, MediaType.APPLICATION_JSON_TYPE);
			printImportSuccess(dir, path);
			summary.addResource(path + "/");
		} catch (Exception x) {
			// A 409 means the folder already exists; it is skipped without a summary entry, so
			// filterResources later drops any acl.json entry for it.
			if (x instanceof CliRESTException && ((CliRESTException) x).getStatus().getStatusCode() == 409) {
				// already exists
				return;
			}
			CliException clix = wrap(x, path);
			if (continueOnError) {
				printAndLog(clix);
				return;
			}
			throw clix;
		}
	}

	/**
	 * Files containing a WFS feature type are split into several resources. The entry for the
	 * file's own path becomes the upload, and the other entries are uploaded first as feature
	 * types. A null result is thrown as invalid and then handled by the catch below, while
	 * UNSUPPORTED_CONFIGURATION is reported and skipped. A 409 with overwrite off means the
	 * resource exists and is skipped silently.
	 */
	private void importFile(File sourceFile, File rootDir, Summary summary) throws CliException, IOException
	{
		String relativePath = sourceFile.getCanonicalPath().substring(rootDir.getCanonicalPath().length());
		String resourcePath = FileSystemNameCodec.decodeFileSystemPath(relativePath);
		String request = BASE_URL_PATH_RAW + UriUtils.encodePath(resourcePath, "UTF-8");
		if (overwrite) {
			request = request + "?update=true";
		}
		try {
			String fileContent = FileUtils.readFileToString(sourceFile, "UTF-8");
			if (ConfigurationTransformer.hasWFSFeatureType(fileContent)) {
				Map<String, String> resourcesMap = WFSConfigurationTransformer.transform(resourcePath, fileContent);
				fileContent = resourcesMap.remove(resourcePath);
				uploadFeatureTypes(resourcesMap, summary);
			} else {
				fileContent = ConfigurationTransformer.transform(fileContent);
			}
			if (fileContent == null || "UNSUPPORTED_CONFIGURATION".equals(fileContent)) {
				if (includeAcl) {
					// Rewrites acl.json in the source directory so the skipped resource's entry is
					// not applied.
					updateAclFile(rootDir, resourcePath);
				}
				if ("UNSUPPORTED_CONFIGURATION".equals(fileContent)) {
					String configPath = fullPathsEnabled ? sourceFile.getCanonicalPath() : resourcePath;
					quietInfo(configPath + ": Configuration not imported as it is no longer required by service");
					return;
				} else {
					throw new CliException("Invalid Configuration");
				}
			}
			uploadResource(request, fileContent);
			printImportSuccess(sourceFile, resourcePath);
			summary.inc();
			summary.addResource(resourcePath);
		} catch (Exception x) {
			if (x instanceof CliRESTException) {
				CliRESTException clirx = (CliRESTException) x;
				if (clirx.getStatus().equals(Response.Status.CONFLICT) && !overwrite) {
					return;
				}
			}
			CliException clix = wrap(x, resourcePath);
			if (continueOnError) {
				printAndLog(clix);
				return;
			}
			throw clix;
		}
	}

	/**
	 * A failed upload propagates to importFile, so the remaining feature types and the main
	 * resource are not uploaded. Each path gets a leading slash and the same update flag as the
	 * main file.
	 */
	private void uploadFeatureTypes(Map<String, String> resourcesMap, Summary summary) throws CliException, IOException
	{
		for (Map.Entry<String, String> entry : resourcesMap.entrySet()) {
			String resourcePath = entry.getKey();

			if (!resourcePath.startsWith("/")) {
				resourcePath = "/" + resourcePath;
			}
			String request = BASE_URL_PATH_RAW + UriUtils.encodePath(resourcePath, StandardCharsets.UTF_8);
			if (overwrite) {
				request = request + "?update=true";
			}

			uploadResource(request, entry.getValue());

			quietInfo("WFS Feature Type from WFSConfiguration  : " + resourcePath);
			summary.inc();
			summary.addResource(resourcePath);
		}
	}

	/**
	 * The XML is wrapped as {"xml": ...}; the replace turns any "\/" sequences in the serialized
	 * JSON back into plain slashes before sending.
	 */
	private void uploadResource(String request, String content) throws CliException
	{
		JSONObject json = new JSONObject();
		json.put("xml", content);
		connection.put(request, json.toJSONString().replace("\\/", "/"), JSON_UTF8, JSON_UTF8);
	}

	/**
	 * Removes only the top-level key equal to the resource path and writes the file back in
	 * compressed style. A missing acl.json fails with an IOException from the read.
	 */
	private void updateAclFile(File rootDir, String resourcePath) throws CliException, IOException
	{
		File aclFile = new File(rootDir, "acl.json");
		String fileContent = FileUtils.readFileToString(aclFile, "UTF-8");
		JSONParser parser = new JSONParser(JSONParser.MODE_PERMISSIVE);
		JSONObject json;
		try {
			json = parser.parse(fileContent, JSONObject.class);
		} catch (ParseException e) {
			throw new CliException("Failed to parse acl.json file", e);
		}
		json.remove(resourcePath);
		FileUtils.writeStringToFile(aclFile, json.toJSONString(JSONStyle.LT_COMPRESS), "UTF-8");
	}

	private CliException wrap(Exception x, String path)
	{
		String message = path + ": " + EXTRACTOR.extract(x);
		return new CliException(message, x);
	}

	/**
	 * The stack trace goes only to the debug log; the user sees the extracted message.
	 */
	private void printAndLog(Exception x) throws IOException
	{
		String message = EXTRACTOR.extract(x);
		LOGGER.debug(message, x);
		commandLine.error(message);
	}

	private void printExportSuccess(String path, File destination) throws IOException
	{
		if (fullPathsEnabled) {
			quietInfo(String.format("Exported %s to %s", path, destination.getCanonicalPath()));
		} else {
			quietInfo(path);
		}
	}

	private void printImportSuccess(File source, String destination) throws IOException
	{
		if (fullPathsEnabled) {
			quietInfo(String.format("Imported %s to %s", source.getCanonicalPath(), destination));
		} else {
			quietInfo(destination);
		}
	}

	/**
	 * Quiet mode affects only info messages; errors and warnings go straight to commandLine and
	 * are still shown.
	 */
	private void quietInfo(String message) throws IOException
	{
		if (!quiet) {
			commandLine.info(message);
		}
	}
}
