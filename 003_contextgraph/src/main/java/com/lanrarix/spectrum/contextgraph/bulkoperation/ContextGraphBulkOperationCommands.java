/*
 * Provides shell commands that submit schema change jobs to a context graph configuration service
 * over REST: renaming and deleting entity types, relationship labels and their properties, and
 * changing a property's index type. Each command builds a URL under the schema path with every
 * user value URL-encoded, posts an empty JSON body, and reads the JSON reply, whose "success" flag
 * chooses between an error text and a submitted-job text. When waiting is requested, the reply
 * goes to a shared helper that polls the job status path every five seconds until the job leaves
 * RUNNING or PENDING. The only state the commands share is the injected CLI context that supplies
 * the connection. Any exception is logged to two loggers and turns into a null return.
 */
package com.lanrarix.spectrum.contextgraph.bulkoperation;

import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.RESTConnection;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;

import org.json.JSONObject;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

/**
 * A Spring component that also implements the shell's CommandMarker, which lets the shell find the
 * nine command methods below by their CliCommand annotations.
 */
@Component
public class ContextGraphBulkOperationCommands implements CommandMarker {

	/**
	 * Set once by the setter below. Every command and the polling helper read it to get a
	 * connection, so it must be injected before any command runs.
	 */
	private CliContext context;
	/**
	 * Receives the full exception with stack trace at debug level, while the JDK logger on the
	 * next line receives only the message at severe level; each catch block writes to both.
	 */
	private static final org.slf4j.Logger logger = LoggerFactory.getLogger(ContextGraphBulkOperationCommands.class);
	private final Logger errLogger = Logger.getLogger(this.getClass().getName());
	/**
	 * Base path for every submit call. Each command appends an operation path such as
	 * "/nodes/types/rename", then "/", then the encoded model name.
	 */
	private final static String CONTEXTGRAPH_SERVICE_URL = "/managers/ContextGraphConfiguration/schema";
	/**
	 * Ends with a slash so that the job id can be concatenated directly, giving for example
	 * ".../jobs/status/42" for job 42.
	 */
	private static final String CONTEXTGRAPH_JOB_STATUS_SERVICE_CALL = "/managers/ContextGraphConfiguration/jobs/status/";
	/**
	 * Poll interval in milliseconds, so 5000 means five seconds between status queries while a job
	 * is still running or pending.
	 */
	private final static long THREAD_SLEEP_FOR_JOB_STATUS = 5000l;
	private final String SUCCESS_RESPONSE = "success";
	private final String RESULT_RESPONSE = "result";
	private final String ERROR_RESPONSE = "Error";
	/**
	 * Must equal the specifiedDefaultValue "_ALL_" of the optional type and label options, because
	 * that value is what the shell passes when the option is given without a value; a match drops
	 * the typeName filter from the URL.
	 */
	private final String ALL = "_ALL_";

	@Autowired
	public void setContext(CliContext context) {
		this.context = context;
	}

	/**
	 * Submits an entity type rename. For model "m1", type "Person" and new name "Human", the call
	 * goes to
	 * "/managers/ContextGraphConfiguration/schema/nodes/types/rename/m1?sourceName=Person&targetName=Human".
	 */
	@CliCommand(value = { "contextgraph schema rename entityType" }, help = "rename a model entity type")
	public String renameEntityType(
			@CliOption(key = { "m", "model" }, mandatory = true, help = "model") final String model,
			@CliOption(key = { "e", "entityType" }, mandatory = true, help = "entity type to be renamed") final String sourceName,
			@CliOption(key = { "ne", "newEntityType" }, mandatory = true, help = "new entity type name") final String targetName,
			@CliOption(key = { "w", "waitForComplete" }, specifiedDefaultValue = "true", unspecifiedDefaultValue = "false", help = "Specifies to wait for jobs to complete in a synchronous mode") final String waitForComplete) {

		RESTConnection connection = context.getConnection();
		try {
			// URLEncoder applies form encoding, so a space becomes "+" and "&" becomes "%26"; this
			// keeps a name containing "&" or "=" from splitting into extra query parameters.
			String url = CONTEXTGRAPH_SERVICE_URL + "/nodes/types/rename" + "/" + URLEncoder.encode(model, StandardCharsets.UTF_8) + "?sourceName=" + URLEncoder.encode(sourceName, StandardCharsets.UTF_8) + "&targetName=" + URLEncoder.encode(targetName, StandardCharsets.UTF_8);
			// The body is empty because every parameter travels in the URL; the reply is expected
			// to be a JSON object.
			String results = connection.post(url, "", MediaType.APPLICATION_JSON_TYPE,
					MediaType.APPLICATION_JSON_TYPE);
			JSONObject jsonObject = new JSONObject(results);
			// getBoolean throws if "success" is missing or is not a boolean, and that exception
			// lands in the catch below, which returns null.
			if (jsonObject.getBoolean(SUCCESS_RESPONSE)){
				// The shell passes "true" when the flag is given with no value and "false" when it
				// is absent. The comparison ignores case, so "TRUE" also waits, but any other text
				// such as "yes" takes the non-waiting branch.
				if("true".equalsIgnoreCase(waitForComplete)) {
					String callSpecificMessage = "Entity type rename successfully submitted. Status=";
					return getResponseStringForWait(callSpecificMessage, jsonObject);
				}else {
					// The "result" value of a successful submit is the job id, the same value that
					// the polling helper appends to the status path.
					return "Entity type rename successfully submitted. \nStatus can be checked using 'contextgraph job status --id " + jsonObject.get(RESULT_RESPONSE) + "'.";
				}
			}else {
				// On failure the reply is expected to carry an "Error" string; if that key is
				// missing, getString throws and the method returns null.
				return "Error: " + jsonObject.getString(ERROR_RESPONSE);
			}
		} catch (Throwable e) {
			logger.debug("Exception renaming entity type", e);
			errLogger.severe("Exception renaming entity type: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Submits a relationship label rename on the edges path. The source and target entity type
	 * options are optional and narrow the rename; each is appended as its own query parameter only
	 * when the user supplied it.
	 */
	@CliCommand(value = { "contextgraph schema rename relationshipLabel" }, help = "rename a model relationship label")
	public String renameRelationshipLabel(
			@CliOption(key = { "m", "model" }, mandatory = true, help = "model") final String model,
			@CliOption(key = { "r", "relationshipLabel" }, mandatory = true, help = "relationship label to be renamed") final String sourceName,
			@CliOption(key = { "nr", "newRelationshipLabel" }, mandatory = true, help = "new relationship label name") final String targetName,
			@CliOption(key = { "s", "sourceEntityType" }, help = "type of the source entity") final String sourceEntityType,
			@CliOption(key = { "t", "targetEntityType" }, help = "type of the target entity") final String targetEntityType,
			@CliOption(key = { "w", "waitForComplete" }, specifiedDefaultValue = "true", unspecifiedDefaultValue = "false", help = "Specifies to wait for jobs to complete in a synchronous mode") final String waitForComplete) {

		try {
			RESTConnection connection = context.getConnection();
			String url = CONTEXTGRAPH_SERVICE_URL + "/edges/types/rename" + "/" + URLEncoder.encode(model, StandardCharsets.UTF_8) + "?sourceName=" + URLEncoder.encode(sourceName, StandardCharsets.UTF_8) + "&targetName=" + URLEncoder.encode(targetName, StandardCharsets.UTF_8);
			// A null here means the option was not given at all, so no sourceEntityType parameter
			// is sent.
			if(sourceEntityType != null){
				url += "&sourceEntityType=" + URLEncoder.encode(sourceEntityType, StandardCharsets.UTF_8);
			}
			if(targetEntityType != null){
				url += "&targetEntityType=" + URLEncoder.encode(targetEntityType, StandardCharsets.UTF_8);
			}
			String results = connection.post(url, "", MediaType.APPLICATION_JSON_TYPE,
					MediaType.APPLICATION_JSON_TYPE);
			JSONObject jsonObject = new JSONObject(results);
			if (jsonObject.getBoolean(SUCCESS_RESPONSE)){
				if("true".equalsIgnoreCase(waitForComplete)) {
					String callSpecificMessage = "Relationship label type rename successfully submitted. Status=";
					return getResponseStringForWait(callSpecificMessage, jsonObject);
				}else {
					return "Relationship label type rename successfully submitted. \nStatus can be checked using 'contextgraph job status --id " + jsonObject.get(RESULT_RESPONSE) + "'.";
				}
			}else {
				return "Error: " + jsonObject.getString(ERROR_RESPONSE);
			}
		} catch (Throwable e) {
			logger.debug("Exception renaming relationship label", e);
			errLogger.severe("Exception renaming relationship label: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Submits an entity property rename. The entity type option has three outcomes: absent gives
	 * null and no typeName parameter; given without a value gives "_ALL_" and also no typeName;
	 * given with "Person" adds "&typeName=Person".
	 */
	@CliCommand(value = { "contextgraph schema rename entityProperty" }, help = "rename an entity property of a model")
	public String renameEntityProperty(
			@CliOption(key = { "m", "model" }, mandatory = true, help = "model") final String model,
			@CliOption(key = { "e", "entityType" }, specifiedDefaultValue = "_ALL_", help = "target entity type; all entity types if no value specified") final String entityType,
			@CliOption(key = { "p", "property" }, mandatory = true, help = "property to be renamed") final String sourceName,
			@CliOption(key = { "np", "newProperty" }, mandatory = true, help = "new property name") final String targetName,
			@CliOption(key = { "w", "waitForComplete" }, specifiedDefaultValue = "true", unspecifiedDefaultValue = "false", help = "Specifies to wait for jobs to complete in a synchronous mode") final String waitForComplete) {

		try {
			RESTConnection connection = context.getConnection();
			String url = CONTEXTGRAPH_SERVICE_URL + "/nodes/properties/rename" + "/";
			String typeNameParam = "";
			// The parameter starts empty so that the concatenation below still works when no
			// filter applies.
			if(entityType != null) {
				typeNameParam = ALL.equals(entityType) ? "" : "&typeName=" + URLEncoder.encode(entityType, StandardCharsets.UTF_8);
			}
			// For model "m1", property "age", new name "years" and type "Person", this yields
			// ".../nodes/properties/rename/m1?sourceName=age&targetName=years&typeName=Person".
			url += URLEncoder.encode(model, StandardCharsets.UTF_8) + "?sourceName=" + URLEncoder.encode(sourceName, StandardCharsets.UTF_8) + "&targetName=" + URLEncoder.encode(targetName, StandardCharsets.UTF_8) + typeNameParam;
			String results = connection.post(url, "", MediaType.APPLICATION_JSON_TYPE,
					MediaType.APPLICATION_JSON_TYPE);
			JSONObject jsonObject = new JSONObject(results);
			if (jsonObject.getBoolean(SUCCESS_RESPONSE)){
				if("true".equalsIgnoreCase(waitForComplete)) {
					String callSpecificMessage = "Property rename successfully submitted. Status=";
					return getResponseStringForWait(callSpecificMessage, jsonObject);
				}else {
					return "Property rename successfully submitted. \nStatus can be checked using 'contextgraph job status --id " + jsonObject.get(RESULT_RESPONSE) + "'.";
				}
			}else {
				return "Error: " + jsonObject.getString(ERROR_RESPONSE);
			}
		} catch (Throwable e) {
			logger.debug("Exception renaming property", e);
			errLogger.severe("Exception renaming property: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Same as the entity property rename but on the edges path, with the relationship label option
	 * filling the typeName parameter under the same three cases.
	 */
	@CliCommand(value = { "contextgraph schema rename relationshipProperty" }, help = "rename a relationship property of a model")
	public String renameRelationshipProperty(
			@CliOption(key = { "m", "model" }, mandatory = true, help = "model") final String model,
			@CliOption(key = { "r", "relationshipLabel" }, specifiedDefaultValue = "_ALL_", help = "target relationship label; all relationship labels if no value specified") final String relationshipLabel,
			@CliOption(key = { "p", "property" }, mandatory = true, help = "property to be renamed") final String sourceName,
			@CliOption(key = { "np", "newProperty" }, mandatory = true, help = "new property name") final String targetName,
			@CliOption(key = { "w", "waitForComplete" }, specifiedDefaultValue = "true", unspecifiedDefaultValue = "false", help = "Specifies to wait for jobs to complete in a synchronous mode") final String waitForComplete) {

		try {
			RESTConnection connection = context.getConnection();
			String url = CONTEXTGRAPH_SERVICE_URL + "/edges/properties/rename" + "/";
			String typeNameParam = "";
			if(relationshipLabel != null) {
				// A label of exactly "_ALL_" sends no typeName, so the rename is not limited to
				// one relationship label.
				typeNameParam = ALL.equals(relationshipLabel) ? "" : "&typeName=" + URLEncoder.encode(relationshipLabel, StandardCharsets.UTF_8);
			}
			url += URLEncoder.encode(model, StandardCharsets.UTF_8) + "?sourceName=" + URLEncoder.encode(sourceName, StandardCharsets.UTF_8) + "&targetName=" + URLEncoder.encode(targetName, StandardCharsets.UTF_8) + typeNameParam;
			String results = connection.post(url, "", MediaType.APPLICATION_JSON_TYPE,
					MediaType.APPLICATION_JSON_TYPE);
			JSONObject jsonObject = new JSONObject(results);
			if (jsonObject.getBoolean(SUCCESS_RESPONSE)){
				if("true".equalsIgnoreCase(waitForComplete)) {
					String callSpecificMessage = "Property rename successfully submitted. Status=";
					return getResponseStringForWait(callSpecificMessage, jsonObject);
				}else {
					return "Property rename successfully submitted. \nStatus can be checked using 'contextgraph job status --id " + jsonObject.get(RESULT_RESPONSE) + "'.";
				}
			}else {
				return "Error: " + jsonObject.getString(ERROR_RESPONSE);
			}
		} catch (Throwable e) {
			logger.debug("Exception renaming property", e);
			errLogger.severe("Exception renaming property: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Submits deletion of a whole entity type. Here the type goes in a typeName parameter rather
	 * than the sourceName and targetName pair that the rename commands use.
	 */
	@CliCommand(value = { "contextgraph schema delete entityType" }, help = "delete a model entity type")
	public String deleteEntityType(
			@CliOption(key = { "m", "model" }, mandatory = true, help = "model") final String model,
			@CliOption(key = { "e", "entityType" }, mandatory = true, help = "entity type to be deleted") final String typeName,
			@CliOption(key = { "w", "waitForComplete" }, specifiedDefaultValue = "true", unspecifiedDefaultValue = "false", help = "Specifies to wait for jobs to complete in a synchronous mode") final String waitForComplete) {

		try {
			RESTConnection connection = context.getConnection();
			String url = CONTEXTGRAPH_SERVICE_URL + "/nodes/types/delete" + "/" + URLEncoder.encode(model, StandardCharsets.UTF_8) +"?typeName=" + URLEncoder.encode(typeName, StandardCharsets.UTF_8);
			String results = connection.post(url, "", MediaType.APPLICATION_JSON_TYPE,
					MediaType.APPLICATION_JSON_TYPE);
			JSONObject jsonObject = new JSONObject(results);
			if (jsonObject.getBoolean(SUCCESS_RESPONSE)){
				if("true".equalsIgnoreCase(waitForComplete)) {
					String callSpecificMessage = "Entity type delete successfully submitted. Status=";
					return getResponseStringForWait(callSpecificMessage, jsonObject);
				}else {
					return "Entity type delete successfully submitted. \nStatus can be checked using 'contextgraph job status --id " + jsonObject.get(RESULT_RESPONSE) + "'.";
				}
			}else {
				return "Error: " + jsonObject.getString(ERROR_RESPONSE);
			}
		} catch (Throwable e) {
			logger.debug("Exception deleting entity type", e);
			errLogger.severe("Exception deleting entity type: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Submits deletion of a relationship label, with the same optional source and target entity
	 * type parameters as the label rename.
	 */
	@CliCommand(value = { "contextgraph schema delete relationshipLabel" }, help = "delete a model relationship label")
	public String deleteRelationshipLabel(
			@CliOption(key = { "m", "model" }, mandatory = true, help = "model") final String model,
			@CliOption(key = { "r", "relationshipLabel" }, mandatory = true, help = "relationship label to be deleted") final String typeName,
			@CliOption(key = { "s", "sourceEntityType" }, help = "type of the source entity") final String sourceEntityType,
			@CliOption(key = { "t", "targetEntityType" }, help = "type of the target entity") final String targetEntityType,
			@CliOption(key = { "w", "waitForComplete" }, specifiedDefaultValue = "true", unspecifiedDefaultValue = "false", help = "Specifies to wait for jobs to complete in a synchronous mode") final String waitForComplete) {

		try {
			RESTConnection connection = context.getConnection();
			// The label is sent as typeName, the same key that the entity type delete uses on the
			// nodes path.
			String url = CONTEXTGRAPH_SERVICE_URL + "/edges/types/delete" + "/" + URLEncoder.encode(model, StandardCharsets.UTF_8) + "?typeName=" +  URLEncoder.encode(typeName, StandardCharsets.UTF_8);
			if(sourceEntityType != null){
				url += "&sourceEntityType=" + URLEncoder.encode(sourceEntityType, StandardCharsets.UTF_8);
			}
			if(targetEntityType != null){
				url += "&targetEntityType=" + URLEncoder.encode(targetEntityType, StandardCharsets.UTF_8);
			}
			String results = connection.post(url, "", MediaType.APPLICATION_JSON_TYPE,
					MediaType.APPLICATION_JSON_TYPE);
			JSONObject jsonObject = new JSONObject(results);
			if (jsonObject.getBoolean(SUCCESS_RESPONSE)){
				if("true".equalsIgnoreCase(waitForComplete)) {
					String callSpecificMessage = "Relationship label type delete successfully submitted. Status=";
					return getResponseStringForWait(callSpecificMessage, jsonObject);
				}else {
					return "Relationship label type delete successfully submitted. \nStatus can be checked using 'contextgraph job status --id " + jsonObject.get(RESULT_RESPONSE) + "'.";
				}
			}else {
				return "Error: " + jsonObject.getString(ERROR_RESPONSE);
			}
		} catch (Throwable e) {
			logger.debug("Exception deleting relationship label", e);
			errLogger.severe("Exception deleting relationship label: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Submits deletion of a relationship property. Only propertyName is sent, plus typeName when a
	 * specific label is given.
	 */
	@CliCommand(value = { "contextgraph schema delete relationshipProperty" }, help = "delete a relationship property of a model")
	public String deleteRelationshipProperty(
			@CliOption(key = { "m", "model" }, mandatory = true, help = "model") final String model,
			@CliOption(key = { "r", "relationshipLabel" }, specifiedDefaultValue = "_ALL_", help = "target relationship label; all relationship labels if no value specified") final String relationshipLabel,
			@CliOption(key = { "p", "property" }, mandatory = true, help = "property to be deleted") final String propertyName,
			@CliOption(key = { "w", "waitForComplete" }, specifiedDefaultValue = "true", unspecifiedDefaultValue = "false", help = "Specifies to wait for jobs to complete in a synchronous mode") final String waitForComplete) {

		try {
			RESTConnection connection = context.getConnection();
			String url = CONTEXTGRAPH_SERVICE_URL + "/edges/properties/delete" + "/";
			String typeNameParam = "";
			if(relationshipLabel != null) {
				typeNameParam = ALL.equals(relationshipLabel) ? "" : "&typeName=" + URLEncoder.encode(relationshipLabel, StandardCharsets.UTF_8);
			}
			// For model "m1", property "weight" and no label, this yields
			// ".../edges/properties/delete/m1?propertyName=weight" with nothing after it.
			url += URLEncoder.encode(model, StandardCharsets.UTF_8) + "?propertyName=" + URLEncoder.encode(propertyName, StandardCharsets.UTF_8) + typeNameParam;
			String results = connection.post(url, "", MediaType.APPLICATION_JSON_TYPE,
					MediaType.APPLICATION_JSON_TYPE);
			JSONObject jsonObject = new JSONObject(results);
			if (jsonObject.getBoolean(SUCCESS_RESPONSE)){
				if("true".equalsIgnoreCase(waitForComplete)) {
					String callSpecificMessage = "Property delete successfully submitted. Status=";
					return getResponseStringForWait(callSpecificMessage, jsonObject);
				}else {
					return "Property delete successfully submitted. \nStatus can be checked using 'contextgraph job status --id " + jsonObject.get(RESULT_RESPONSE) + "'.";
				}
			}else {
				return "Error: " + jsonObject.getString(ERROR_RESPONSE);
			}
		} catch (Throwable e) {
			logger.debug("Exception deleting property", e);
			errLogger.severe("Exception deleting property: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Entity-side counterpart of the relationship property delete, posting to the nodes properties
	 * path with the entity type as the optional typeName.
	 */
	@CliCommand(value = { "contextgraph schema delete entityProperty" }, help = "delete an entity property of a model")
	public String deleteEntityProperty(
			@CliOption(key = { "m", "model" }, mandatory = true, help = "model") final String model,
			@CliOption(key = { "e", "entityType" }, specifiedDefaultValue = "_ALL_", help = "target entity type; all entity types if no value specified") final String entityType,
			@CliOption(key = { "p", "property" }, mandatory = true, help = "property to be deleted") final String propertyName,
			@CliOption(key = { "w", "waitForComplete" }, specifiedDefaultValue = "true", unspecifiedDefaultValue = "false", help = "Specifies to wait for jobs to complete in a synchronous mode") final String waitForComplete) {

		try {
			RESTConnection connection = context.getConnection();
			String url = CONTEXTGRAPH_SERVICE_URL + "/nodes/properties/delete" + "/";
			String typeNameParam = "";
			if(entityType != null) {
				typeNameParam = ALL.equals(entityType) ? "" : "&typeName=" + URLEncoder.encode(entityType, StandardCharsets.UTF_8);
			}
			url += URLEncoder.encode(model, StandardCharsets.UTF_8) + "?propertyName=" + URLEncoder.encode(propertyName, StandardCharsets.UTF_8) + typeNameParam;
			String results = connection.post(url, "", MediaType.APPLICATION_JSON_TYPE,
					MediaType.APPLICATION_JSON_TYPE);
			JSONObject jsonObject = new JSONObject(results);
			if (jsonObject.getBoolean(SUCCESS_RESPONSE)){
				if("true".equalsIgnoreCase(waitForComplete)) {
					String callSpecificMessage = "Property delete successfully submitted. Status=";
					return getResponseStringForWait(callSpecificMessage, jsonObject);
				}else {
					return "Property delete successfully submitted. \nStatus can be checked using 'contextgraph job status --id " + jsonObject.get(RESULT_RESPONSE) + "'.";
				}
			}else {
				return "Error: " + jsonObject.getString(ERROR_RESPONSE);
			}
		} catch (Throwable e) {
			logger.debug("Exception deleting property", e);
			errLogger.severe("Exception deleting property: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Submits an index type change. The option text is turned into a numeric code before any
	 * connection is used, so an invalid value never reaches the service.
	 */
	@CliCommand(value = { "contextgraph schema modify indexType" }, help = "change a model property index type")
	public String modifyPropertyIndex(
			@CliOption(key = { "m", "model" }, mandatory = true, help = "model") final String model,
			@CliOption(key = { "p", "property" }, mandatory = true, help = "property to be indexed") final String propertyName,
			@CliOption(key = { "i", "index" }, mandatory = true, help = "new index type; valid values are NONE, EXACT, or CASE_INSENSITIVE ") final String type,
			@CliOption(key = { "w", "waitForComplete" }, specifiedDefaultValue = "true", unspecifiedDefaultValue = "false", help = "Specifies to wait for jobs to complete in a synchronous mode") final String waitForComplete)  {

		try {
			// 0 stays for an unrecognized index type
			int indexType = 0;
			// Lower-casing first makes the match ignore case, so "Exact", "EXACT" and "exact" all
			// give 2. A null type would throw here and end in the catch as a null return.
			switch (type.toLowerCase()) {
				case "none":
					indexType = 1;
					break;
				case "exact":
					indexType = 2;
					break;
				case "case_insensitive":
					indexType = 3;
					break;
			}

			// Any text outside the three names keeps the code at 0. The exception is caught by
			// this method's own catch, so the user gets a logged message and a null return rather
			// than a thrown error.
			if(indexType == 0) {
				throw new IllegalArgumentException("Invalid index type specified. Valid options are NONE, EXACT, or CASE_INSENSITIVE");
			}

			RESTConnection connection = context.getConnection();
			String url = CONTEXTGRAPH_SERVICE_URL + "/nodes/indexes/modify" + "/";
			// The code is sent as a plain integer without encoding; "CASE_INSENSITIVE" for
			// property "name" in model "m1" gives "...?propertyName=name&indexType=3".
			url += URLEncoder.encode(model, StandardCharsets.UTF_8) + "?propertyName=" + URLEncoder.encode(propertyName, StandardCharsets.UTF_8) +"&indexType=" + indexType;
			String results = connection.post(url, "", MediaType.APPLICATION_JSON_TYPE,
					MediaType.APPLICATION_JSON_TYPE);
			JSONObject jsonObject = new JSONObject(results);
			if (jsonObject.getBoolean(SUCCESS_RESPONSE)){
				if("true".equalsIgnoreCase(waitForComplete)) {
					String callSpecificMessage = "Index change successfully submitted. Status=";
					return getResponseStringForWait(callSpecificMessage, jsonObject);
				}else {
					return "Index change successfully submitted. \nStatus can be checked using 'contextgraph job status --id " + jsonObject.get(RESULT_RESPONSE) + "'.";
				}
			}else {
				return "Error: " + jsonObject.getString(ERROR_RESPONSE);
			}
		} catch (Throwable e) {
			logger.debug("Exception modifying index type", e);
			errLogger.severe("Exception modifying index type: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Blocks the shell until the submitted job finishes, then builds the final message. It takes
	 * the job id from the submit reply's "result" key, and returns only when a status other than
	 * RUNNING or PENDING arrives or when an exception is thrown, in which case it returns null.
	 */
	private String getResponseStringForWait(String callSpecificMessage, JSONObject jsonObject) {
		RESTConnection connection = context.getConnection();
		try {
			// poll the job status until it is no longer running or pending
			while (true){
				// Each pass sends a GET for the current job status. The reply must hold a "result"
				// object containing "status" and "messages"; a missing key throws and ends the
				// wait with null.
				String result = connection.get(CONTEXTGRAPH_JOB_STATUS_SERVICE_CALL.concat(jsonObject.get(RESULT_RESPONSE).toString()),
						MediaType.APPLICATION_JSON_TYPE);
				JSONObject resultResp = new JSONObject(result).getJSONObject(RESULT_RESPONSE);
				// Any status other than RUNNING or PENDING counts as final, including values this
				// code does not name, so the loop stops on those as well.
				if (!(resultResp.get("status").equals("RUNNING")
						|| resultResp.get("status").equals("PENDING"))) {
					JSONObject messages = (JSONObject) resultResp.get("messages");
					// For status COMPLETED with Description "done", the method returns
					// "<prefix>COMPLETED Messages={Description= done}.". For FAILED it adds ",
					// Failed Reason= " followed by that message before the closing brace.
					String descriptionMessage = String.format(" Messages={Description= %s%s}.", messages.get("Description"),
							(resultResp.get("status").equals("FAILED") ? (", Failed Reason= " + messages.get("Failed Reason")) : ""));
					String respMessage = callSpecificMessage + resultResp.get("status") + descriptionMessage;
					return respMessage;
				}else{
					// Waits five seconds between queries. An interrupt during the sleep throws
					// InterruptedException, which the catch below turns into a null return.
					Thread.sleep(THREAD_SLEEP_FOR_JOB_STATUS);
				}
			}
		} catch (Throwable e) {
			logger.debug("Exception getting job status for job: ", e);
			errLogger.severe("Exception getting job status for job: " + e.getMessage());
			return null;
		}
	}
}
