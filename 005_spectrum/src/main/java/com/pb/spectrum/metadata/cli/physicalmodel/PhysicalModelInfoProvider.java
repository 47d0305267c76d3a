/*
 * Fetches physical model names from the server's base view name endpoints and turns the JSON array
 * in each response into a list of strings. Both methods take a connection from the shared
 * CliContext. Any transport or JSON parsing failure is rethrown as MetaDataCLIException carrying
 * only the original message.
 */
package com.pb.spectrum.metadata.cli.physicalmodel;

import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.metadata.cli.MetaDataCLIException;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MediaType;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Class providing implementation for getting information for physical model resources from server
 */
public class PhysicalModelInfoProvider {
  private CliContext cliContext;

  public PhysicalModelInfoProvider(CliContext cliContext) {
    this.cliContext = cliContext;
  }

  /**
   * List all physical models from catalog for a given data source type.
   * 
   * @throws MetaDataCLIException
   */
  public List<String> listPhysicalModels(String dataSourceType) throws MetaDataCLIException {
    try {
      RESTConnection connection = cliContext.getConnection();
      // The data source type is appended to the path as given, e.g. jdbc requests
      // .../baseview/names/jdbc; an empty result array returns an empty list.
      String physicalModelNames = connection.get(
          "/managers/metadatainsightsConfiguration/configuration/baseview/names/" + dataSourceType,
          MediaType.APPLICATION_JSON_TYPE);
      JSONArray physicalModelNamesArray = new JSONArray(physicalModelNames);
      List<String> physicalModelNamesList = new ArrayList<String>();
      for (int i = 0; i < physicalModelNamesArray.length(); i++) {
        physicalModelNamesList.add(physicalModelNamesArray.getString(i));
      }
      return physicalModelNamesList;
    } catch (CliException | JSONException e) {
      throw new MetaDataCLIException(e.getMessage());
    }
  }

  /**
   * List all physical models from catalog.
   * 
   * @throws MetaDataCLIException
   */
  public List<String> listAllPhysicalModel(boolean includeSystemModels) throws MetaDataCLIException {
    try {
      RESTConnection connection = cliContext.getConnection();
      String physicalModelNames;
      // System models are included by requesting the names/all path; otherwise the bare names/
      // path is used, which the command help describes as user-created models only.
      if (includeSystemModels)
        physicalModelNames = connection.get("/managers/metadatainsightsConfiguration/configuration/baseview/names/all",
            MediaType.APPLICATION_JSON_TYPE);
      else
        physicalModelNames = connection.get("/managers/metadatainsightsConfiguration/configuration/baseview/names/",
            MediaType.APPLICATION_JSON_TYPE);

      // The list keeps the server's order and is a new ArrayList, so the caller is free to modify
      // it.
      JSONArray physicalModelNamesArray = new JSONArray(physicalModelNames);
      List<String> physicalModelNamesList = new ArrayList<String>();
      for (int i = 0; i < physicalModelNamesArray.length(); i++) {
        physicalModelNamesList.add(physicalModelNamesArray.getString(i));
      }

      return physicalModelNamesList;
    } catch (CliException | JSONException e) {
      throw new MetaDataCLIException(e.getMessage());
    }
  }
}
