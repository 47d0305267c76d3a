/*
 * Queries and changes model stores on the server through REST calls made with the connection from
 * the shared CliContext. Transport or JSON failures are turned into MetaDataCLIException. Listing
 * reads a JSON array of names. Deploy and undeploy first confirm the store exists with a GET, then
 * read its deployment status, and send the POST or DELETE only when that status allows it.
 * getDeploymentStatus pulls the status string out of the status response, and
 * checkIfModelStoreExist treats any failed GET as absence.
 */
package com.pb.spectrum.metadata.cli.modelstore;

import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.metadata.cli.MetaDataCLIException;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelStoreInfoProvider {
	private CliContext cliContext;

	public ModelStoreInfoProvider(CliContext cliContext) {
		this.cliContext = cliContext;
	}

	/**
	 * Returns names in the order of the JSON array the server sends, so an empty array gives an
	 * empty list; a malformed body surfaces as MetaDataCLIException.
	 */
	public List<String> listAllModelStore() throws MetaDataCLIException {
		try {
			RESTConnection connection = cliContext.getConnection();
			String msNames = connection.get(
					"/managers/metadatainsightsConfiguration/configuration/virtualdatastore/names/",
					MediaType.APPLICATION_JSON_TYPE);
			JSONArray msNamesArray = new JSONArray(msNames);
			List<String> msNamesList = new ArrayList<>();
			for (int i = 0; i < msNamesArray.length(); i++) {
				msNamesList.add(msNamesArray.getString(i));
			}
			return msNamesList;
		} catch (CliException | JSONException e) {
			throw new MetaDataCLIException(e.getMessage());
		}
	}

	public void deployModelStore(String msName) throws MetaDataCLIException {
		try {
			RESTConnection connection = cliContext.getConnection();
			// Existence is checked first so a missing store is reported before any status lookup;
			// getModelStoreDeploymentStatus then repeats this check with its own connection.
			if (!checkIfModelStoreExist(msName, connection)) {
				throw new MetaDataCLIException(
						String.format("Can not deploy Model Store %s, since it does not exist", msName));
			}
			String modelStoreDeploymentStatus = getModelStoreDeploymentStatus(msName);
			// Only a case-insensitive "Deployed" blocks the request; NotDeployed, Error,
			// InProgress or any other status lets the POST go ahead.
			if (modelStoreDeploymentStatus.equalsIgnoreCase("Deployed")) {
				throw new MetaDataCLIException(
						String.format("Can not deploy Model Store %s, since Model Store already deployed", msName));
			}
			// Deploy is a POST with an empty JSON body to the deploy path ending in the store name
			// and a slash.
			connection.post("/managers/metadatainsightsConfiguration/runtime/virtualdatastore/deploy/" + msName + "/",
					"", MediaType.APPLICATION_JSON_TYPE, MediaType.APPLICATION_JSON_TYPE);
		} catch (CliException e) {
			throw new MetaDataCLIException(e.getMessage());
		}

	}

	public void undeployModelStore(String msName) throws MetaDataCLIException {
		String statusMessage = "";
		try {
			RESTConnection connection = cliContext.getConnection();
			if (!checkIfModelStoreExist(msName, connection)) {
				throw new MetaDataCLIException(String.format("Model Store %s does not exist", msName));
			}

			// The raw status body is kept because the Error branch reads statusDescription from
			// the same JSON.
			String status = connection.get(
					"/managers/metadatainsightsConfiguration/runtime/virtualdatastore/deploy/" + msName,
					MediaType.APPLICATION_JSON_TYPE);
			String deploymentStatus = getDeploymentStatus(status);
			if (deploymentStatus.equalsIgnoreCase("NotDeployed")) {
				throw new MetaDataCLIException("Model Store already undeployed");
			} else if (deploymentStatus.equalsIgnoreCase("Deployed")) {
				connection
						.delete("/managers/metadatainsightsConfiguration/runtime/virtualdatastore/deploy/" + msName
								+ "/");
			} else if (deploymentStatus.equalsIgnoreCase("Error")) {
				JSONObject jsonobject = new JSONObject(status);
	            // If statusDescription is absent, the exception carries the empty message set at
	            // the start of the method.
	            if(jsonobject.has("statusDescription")) {
	            	statusMessage = jsonobject.getString("statusDescription");
	            }
	            throw new MetaDataCLIException(statusMessage);
			} else if (deploymentStatus.equalsIgnoreCase("InProgress")) {
				throw new MetaDataCLIException("Model Store deployment is in progress");
			}
		} catch (CliException | JSONException e) {
			throw new MetaDataCLIException(e.getMessage());
		}

	}

	public String getModelStoreDeploymentStatus(String modelStoreName) throws MetaDataCLIException {
		RESTConnection connection = cliContext.getConnection();
		// A missing store yields a readable text rather than an exception, so a caller comparing
		// the result to status names sees a value that matches none of them.
		if (!checkIfModelStoreExist(modelStoreName, connection)) {
			return "Model Store does not exist";
		} else {
			try {
				String status = connection.get(
						"/managers/metadatainsightsConfiguration/runtime/virtualdatastore/deploy/" + modelStoreName,
						MediaType.APPLICATION_JSON_TYPE);
				return getDeploymentStatus(status);
			} catch (CliException e) {
				throw new MetaDataCLIException(e.getMessage());
			}
		}
	}

	/**
	 * Parses the response as a JSON object and returns its status field; a missing field or a
	 * non-object body throws org.json's unchecked JSONException, which the caller must handle.
	 */
	private String getDeploymentStatus(String status) {
		JSONObject statusObject = new JSONObject(status);
		return statusObject.getString("status");
	}

	/**
	 * Any CliException from the GET, whatever its cause, is read as the store not existing; the
	 * response body itself is ignored.
	 */
	private boolean checkIfModelStoreExist(String msName, RESTConnection connection) {
		try {
			connection.get("/managers/metadatainsightsConfiguration/configuration/virtualdatastore/" + msName + "/",
					MediaType.APPLICATION_JSON_TYPE);
		} catch (CliException e) {
			return false;
		}
		return true;
	}
}
