/*
 * Static helpers that link ResourceType values, file names and the server's REST endpoints for the
 * metadata CLI. They map each type to its file and archive extensions and back, and build unique
 * names. They also send resources through the RESTConnection held by a CliContext, using Jackson
 * for the MetaDataResource JSON and org.json to read fields from a resource's embedded
 * configuration. Caught failures are rethrown as MetaDataCLIException with only the message kept,
 * so the original stack trace is lost.
 */
package com.pb.spectrum.metadata.cli;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.metadata.cli.MetaDataResource.MetadataResourceInfo;

import java.io.IOException;

import javax.ws.rs.core.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class MetaDataCLIUtil {
	/**
	 * Joins the type detail and the name with one dash, e.g. a PhysicalModel named Orders gives
	 * "physicalModel-Orders".
	 */
	public static String getResourceUniqueName(MetadataResourceInfo resourceInfo) {
		return resourceInfo.getResourceType().getDetail() + "-" + resourceInfo.getResourceName();

	}

	/**
	 * Gives the extension of a single resource file and is the inverse of getResourceType. The
	 * default branch is reached only by an enum constant that has no case here, and a null type
	 * throws NullPointerException from the switch.
	 */
	public static String getExtension(ResourceType type) throws MetaDataCLIException {
		switch (type) {
		case DataSource:
			return MetaDataConstants.DATA_SOURCE_EXTENSION;
		case PhysicalModel:
			return MetaDataConstants.PHYSICAL_MODEL_EXTENSION;
		case LogicalModel:
			return MetaDataConstants.LOGICAL_MODEL_EXTENSION;
		case Mapping:
			return MetaDataConstants.MODEL_MAPPING_EXTENSION;
		case ModelStore:
			return MetaDataConstants.MODEL_STORE_EXTENSION;
		default:
			throw new MetaDataCLIException("Unknown resource type");
		}
	}

	/**
	 * Gives the extension for the zip that archiveResource writes for a resource of this type.
	 */
	public static String getArchiveExtension(ResourceType type) throws MetaDataCLIException {
		switch (type) {
		case DataSource:
			return MetaDataConstants.DATA_SOURCE_ARCHIVE_EXTENSION;
		case PhysicalModel:
			return MetaDataConstants.PHYSICAL_MODEL_ARCHIVE_EXTENSION;
		case LogicalModel:
			return MetaDataConstants.LOGICAL_MODEL_ARCHIVE_EXTENSION;
		case Mapping:
			return MetaDataConstants.MODEL_MAPPING_EXTENSION;
		case ModelStore:
			return MetaDataConstants.MODEL_STORE_ARCHIVE_EXTENSION;
		default:
			throw new MetaDataCLIException("Unknown resource type");
		}
	}

	/**
	 * Matches exactly and case-sensitively, leading dot included: ".milm" gives LogicalModel,
	 * while "milm" or ".MILM" is rejected.
	 */
	public static ResourceType getResourceType(String fileExtension) throws MetaDataCLIException {
		switch (fileExtension) {
		case MetaDataConstants.DATA_SOURCE_EXTENSION:
			return ResourceType.DataSource;
		case MetaDataConstants.PHYSICAL_MODEL_EXTENSION:
			return ResourceType.PhysicalModel;
		case MetaDataConstants.LOGICAL_MODEL_EXTENSION:
			return ResourceType.LogicalModel;
		case MetaDataConstants.MODEL_MAPPING_EXTENSION:
			return ResourceType.Mapping;
		case MetaDataConstants.MODEL_STORE_EXTENSION:
			return ResourceType.ModelStore;
		default:
			throw new MetaDataCLIException("Unknown file extension");
		}
	}

	/**
	 * Sends the whole object, main resource and dependents, as Jackson JSON. The two flags become
	 * path segments, e.g. ".../resource/import/true/false/". The reply is parsed into a
	 * ResourceImportExportResponse. Jackson's parse errors are IOExceptions, so they are caught
	 * here as well.
	 */
	public static ResourceImportExportResponse importResource(
			MetaDataResource dataVirtualizationResource, boolean importDependency,
			boolean updateIfExists, boolean secured, CliContext cliContext) throws MetaDataCLIException {
		try {
			RESTConnection connection = cliContext.getConnection();
			ObjectMapper mapper = new ObjectMapper();
			String jsonString = mapper.writeValueAsString(dataVirtualizationResource);
			String response = connection.put(MetaDataConstants.METADATA_RESOURCE_IMPORT_URL + "import/" + importDependency + "/" + updateIfExists + "/",
					jsonString, MediaType.APPLICATION_JSON_TYPE, MediaType.APPLICATION_JSON_TYPE);

			ResourceImportExportResponse resourceImportExportResponse = mapper.readValue(response,
					ResourceImportExportResponse.class);
			return resourceImportExportResponse;
		} catch (CliException | IOException e) {
			throw new MetaDataCLIException(e.getMessage());
		}
	}
	
	/**
	 * Uses the connection service instead of the metadata import endpoint and posts only the main
	 * resource's content, so dependents are not sent. When no exception occurs, the result is
	 * always OK.
	 */
	public static ResourceImportExportResponse importDatasource(
		     MetaDataResource dataVirtualizationResource, boolean importDependency,
		     boolean updateIfExists, boolean secured, CliContext cliContext) throws MetaDataCLIException {
			try {
			RESTConnection connection = cliContext.getConnection();
			
			if(updateIfExists){
				// The content must hold a string "name" and an object "resourceConnectionType"
				// with its own "name". Otherwise org.json throws its unchecked JSONException,
				// which this method does not catch.
				JSONObject jsonobject = new JSONObject(dataVirtualizationResource.getResource().getResourceContentAsJSON());
				// remove the existing data source so it is recreated with the new settings
				connection.delete(MetaDataConstants.DATA_SOURCE_CONFIG_SERVICE_URL + "connections/" + jsonobject.getString("name") + "/" +((JSONObject) jsonobject.get("resourceConnectionType")).getString("name") + "/");
			}
			
			connection.post(MetaDataConstants.DATA_SOURCE_CONFIG_SERVICE_URL + "connections/",
			  dataVirtualizationResource.getResource().getResourceContentAsJSON(), MediaType.APPLICATION_JSON_TYPE,
			  MediaType.APPLICATION_JSON_TYPE);
			ResourceImportExportResponse resourceImportExportResponse = new ResourceImportExportResponse();
			resourceImportExportResponse.setResponseType(ResponseType.OK);
			return resourceImportExportResponse;
			
			} catch (CliException e) {
			throw new MetaDataCLIException(e.getMessage());
			}
			}

	/**
	 * Requests a path such as ".../resource/export/physicalModel/Orders/true/" and parses the
	 * reply into a MetaDataResource. Any CliException from the request is replaced by a fixed
	 * message, so the server's detail is dropped.
	 */
	public static MetaDataResource exportResource(ResourceType type, String resourceName, boolean exportDependency, 
			boolean secured, CliContext cliContext) throws MetaDataCLIException {
		try {
		RESTConnection connection = cliContext.getConnection();
		ObjectMapper mapper = new ObjectMapper();
		String response = connection.get(MetaDataConstants.METADATA_RESOURCE_IMPORT_URL +"export/" +  
		type.getDetail() + "/" + resourceName + "/" +  exportDependency + "/",
		MediaType.APPLICATION_JSON_TYPE);
		MetaDataResource dataVirtualizationResource = mapper.readValue(response,
		MetaDataResource.class);
		return dataVirtualizationResource;
		} catch (CliException e) {
		throw new MetaDataCLIException("as it does not exist");
		} catch (IOException e) {
		throw new MetaDataCLIException(e.getMessage());
		}
		}

	public static String getDataSourceResourceUniqueName(MetadataResourceInfo resourceInfo) 
			throws MetaDataCLIException {

		// Only DataSource content holds the "dataSourceInfo" object read below.
		if(resourceInfo.getResourceType() != ResourceType.DataSource) {
			throw new MetaDataCLIException("Bad type");
		}

		try {
			String dataSourceConfigAsJSON = resourceInfo.getResourceContentAsJSON();
			
		    JSONObject dataSourceConfigObject = new JSONObject(dataSourceConfigAsJSON);
		    JSONObject dataSourceInfoObject = (JSONObject) dataSourceConfigObject.get("dataSourceInfo");

		    // Uses a double dash, unlike getResourceUniqueName: name "Sales" with type "X" gives
		    // "Sales--X".
		    return dataSourceInfoObject.getString("dataSourceName") + "--" + dataSourceInfoObject.getString("dataSourceType");
		} catch (JSONException e) {
			throw new MetaDataCLIException(e.getMessage());
		}
	}

}
