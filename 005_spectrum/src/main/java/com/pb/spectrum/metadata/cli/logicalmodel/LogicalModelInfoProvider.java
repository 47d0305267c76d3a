/*
 * Fetches the list of logical model names from the server for the logical model commands. On each
 * call it asks the CliContext for its RESTConnection, sends a GET to the names endpoint expecting
 * JSON, and copies each element of the returned JSON array into a list of strings.
 */
package com.pb.spectrum.metadata.cli.logicalmodel;

import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.metadata.cli.MetaDataCLIException;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MediaType;

import org.json.JSONArray;
import org.json.JSONException;

public class LogicalModelInfoProvider {
    /**
     * The connection is looked up from this context on every call, not cached in the provider.
     */
    private CliContext cliContext;

    public LogicalModelInfoProvider(CliContext cliContext) {
        this.cliContext = cliContext;
    }

    /**
     * An empty JSON array gives an empty list, which the commands treat as no models. A body that
     * is not a JSON array raises JSONException.
     */
    public List<String> listAllLogicalModel() throws MetaDataCLIException {
        try {
            RESTConnection connection = cliContext.getConnection();
            String metaViewNames = connection
                    .get("/managers/metadatainsightsConfiguration/configuration/model/logical/names/",
                            MediaType.APPLICATION_JSON_TYPE);
            JSONArray baseViewNamesArray = new JSONArray(metaViewNames);
            List<String> metaViewNamesList = new ArrayList<>();
            for (int i = 0; i < baseViewNamesArray.length(); i++) {
                metaViewNamesList.add(baseViewNamesArray.getString(i));
            }

            return metaViewNamesList;
        }
        catch (CliException | JSONException e) {

            // Connection and parse failures are rethrown as MetaDataCLIException carrying only the
            // original message; the cause is not attached.
            throw new MetaDataCLIException(e.getMessage());
        }
    }

}
