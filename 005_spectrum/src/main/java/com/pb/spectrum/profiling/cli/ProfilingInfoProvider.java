package com.pb.spectrum.profiling.cli;

import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.profiling.cli.exception.ProfilingCLIException;
import com.pb.spectrum.profiling.cli.model.ProfileRunStatus;
import com.pb.spectrum.profiling.cli.model.ReportLevel;
import com.pb.spectrum.profiling.cli.util.ProfilingUtil;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import javax.ws.rs.core.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class encapsulates the logic of processing profiling commands.
 */
class ProfilingInfoProvider {
    /**
     * Every request goes through the connection this context provides. It is fetched again on each
     * call rather than cached.
     */
    private CliContext cliContext;

    ProfilingInfoProvider(CliContext cliContext) {
        this.cliContext = cliContext;
    }

    /**
     * This method returns the JSONArray of all the profiles response received from Spectrum platform.
     *
     * @return a JSONArray all the profiles
     * @throws ProfilingCLIException on any failure
     */
    JSONArray listAllProfiles() throws ProfilingCLIException {
        try {
            String profile =
                    cliContext.getConnection().get("/managers/ProfilerConfiguration/configuration/profile/list/info/all",
                            MediaType.APPLICATION_JSON_TYPE);
            return ProfilingUtil.convertToFormattedJsonArray(new JSONArray(profile));
        } catch (CliException | JSONException e) {
            // Only the message of the cause is kept. The original exception type and stack trace
            // are dropped.
            throw new ProfilingCLIException(e.getMessage());
        }
    }

    /**
     * This method is used to update profile description and source file.
     *
     * @param profileName name of the profile
     * @param description of the profile
     * @param profileOn   value passed as the type of the update request
     * @param fileName    name of the new source file
     * @return message of profile updated
     * @throws ProfilingCLIException on any failure
     */
    String updateProfile(String profileName, String description, String profileOn, String fileName)
            throws ProfilingCLIException {
        // This is the success message, returned only if every id was updated without an early
        // return.
        String response = String.format("Profile %s updated successfully", profileName);
        try {
            RESTConnection restConnection = cliContext.getConnection();
            String profileId = restConnection.get(String.format(
                            "/managers/ProfilerConfiguration/cli/configuration/profile/profileIdByName/%s",
                            ProfilingUtil.encode(profileName)),
                    MediaType.APPLICATION_JSON_TYPE);
            JSONArray profileIds = new JSONArray(profileId);
            if (profileIds.length() == 0) {
                response = String.format("Error: Profile %s does not exist", profileName);
                return response;
            }
            for (int i = 0; i < profileIds.length(); i++) {
                // The status check is by name and looks at the latest run, so it is the same for
                // every id. It returns at the first running check, and updates already sent for
                // earlier ids stay applied.
                String profileStatus = getProfileStatus(profileName,0);
                if ((profileStatus != null) && (!ProfilingUtil
                        .checkIfProfileCompleted(new JSONObject(profileStatus).getString("profileStatus")))) {
                    return String.format("Error: Profile %s in running state", profileName);
                }
                JSONObject updatedProfile =
                        getUpdatedModelsAndDescription(description, fileName, restConnection, profileIds, i);
                restConnection.put(String.format(
                                "/managers/ProfilerConfiguration/configuration/profile/update?type=%s", profileOn),
                        updatedProfile.toString(),
                        MediaType.APPLICATION_JSON_TYPE, MediaType.APPLICATION_JSON_TYPE);
            }
        } catch (CliException | JSONException e) {
            throw new ProfilingCLIException(e.getMessage());
        }
        return response;
    }

    /**
     * This method is used to run a profile.
     *
     * @param profileName name of the profile to be run
     * @param wait        to wait till profile run completes
     * @return message if profile run started or completed
     * @throws ProfilingCLIException on any failure
     */
    String runProfile(String profileName, boolean wait) throws ProfilingCLIException {
        // This is the reply when the name resolves to no ids, because the loop below then never
        // assigns response.
        String response = String.format("Error: Profile %s does not exist", profileName);
        try {
            RESTConnection restConnection = cliContext.getConnection();
            String profileId = restConnection.get(String.format(
                            "/managers/ProfilerConfiguration/cli/configuration/profile/profileIdByName/%s",
                            ProfilingUtil.encode(profileName)),
                    MediaType.APPLICATION_JSON_TYPE);
            JSONArray profileIds = new JSONArray(profileId);
            for (int i = 0; i < profileIds.length(); i++) {
                // A profile that has never run has a null status and may be started; only a run
                // that is not yet completed blocks a new one.
                String profileStatus = getProfileStatus(profileName,0);
                if ((profileStatus != null) && (!ProfilingUtil
                        .checkIfProfileCompleted(new JSONObject(profileStatus).getString("profileStatus")))) {
                    return String.format("Error: Profile %s in running state", profileName);
                }
                String profileRunResponse = restConnection.post("/managers/ProfilerConfiguration/runtime/profile/run",
                        profileIds.get(i).toString(),
                        MediaType.APPLICATION_JSON_TYPE, MediaType.APPLICATION_JSON_TYPE);
                String profileRunId = new JSONObject(profileRunResponse).getString("profileRunId");
                response = "Profile started for profileName :" + profileName + " with profileRunId :" + profileRunId;
                if (wait) {
                    // With wait set, the completion message replaces the started message.
                    response = waitForProfileCompletion(profileName);
                }
            }
        } catch (CliException | JSONException | InterruptedException e) {
            throw new ProfilingCLIException(e.getMessage());
        }
        return response;
    }

    /**
     * This method is used to cancel an running profile.
     *
     * @param profileName name of the profile to cancelled
     * @return message of profile cancelled
     * @throws ProfilingCLIException on any failure
     */
    String cancelProfile(String profileName) throws ProfilingCLIException {
        String response = String.format("Profile %s cancel successfully", profileName);
        try {
            RESTConnection restConnection = cliContext.getConnection();
            String profileId = restConnection.get(String.format(
                            "/managers/ProfilerConfiguration/cli/configuration/profile/profileIdByName/%s",
                            ProfilingUtil.encode(profileName)),
                    MediaType.APPLICATION_JSON_TYPE);
            JSONArray profileIds = new JSONArray(profileId);
            if (profileIds.length() == 0) {
                response = String.format("Error: Profile %s does not exist", profileName);
                return response;
            }
            String profileStatus = getProfileStatus(profileName,0);
            // A null status means the profile has never run, so there is nothing to cancel.
            if ((profileStatus == null) || (ProfilingUtil
                    .checkIfProfileCompleted(new JSONObject(profileStatus).getString("profileStatus")))) {
                return String.format("Error: Profile %s not in running state", profileName);
            }
            String latestProfileRunId = restConnection.get(String.format(
                            "/managers/ProfilerConfiguration/cli/configuration/profile/profileLatestRunIdByName/%s",
                            ProfilingUtil.encode(profileName)),
                    MediaType.APPLICATION_JSON_TYPE);
            JSONArray latestProfileRunIds = new JSONArray(latestProfileRunId);
            // Every run id returned for the latest run is sent its own cancel request.
            for (int i = 0; i < latestProfileRunIds.length(); i++) {
                restConnection.post("/managers/ProfilerConfiguration/runtime/profile/cancel",
                        latestProfileRunIds.get(i).toString(),
                        MediaType.APPLICATION_JSON_TYPE, MediaType.APPLICATION_JSON_TYPE);

            }
        } catch (CliException e) {
            response = String.format("Profile %s cancel failed", profileName) + ", Error : " + e.getMessage();
        }
        return response;
    }

    /**
     * This method is used to get a profile status.
     *
     * @param profileName  name of the profile
     * @param profileRunId of the profile
     * @return status response of the last matching profile run, or null if there is none
     * @throws ProfilingCLIException on any failure
     * @see #getProfileRunIds(String, long, RESTConnection)
     */
    String getProfileStatus(String profileName, long profileRunId) throws ProfilingCLIException {
        String response = null;
        try {
            RESTConnection restConnection = cliContext.getConnection();
            String profileId = restConnection.get(String.format(
                            "/managers/ProfilerConfiguration/cli/configuration/profile/profileIdByName/%s",
                            ProfilingUtil.encode(profileName)),
                    MediaType.APPLICATION_JSON_TYPE);
            JSONArray profileIds = new JSONArray(profileId);
            if (profileIds.length() == 0) {
                // This string is not JSON. Callers that parse the status first confirm the profile
                // exists, so they never reach it.
                response = String.format("Error: Profile %s does not exist", profileName);
                return response;
            }
            // With profileRunId 0 this is the latest run or runs; the loop keeps only the status
            // of the last id returned. If no run matches, response stays null.
            JSONArray profileRunIds = getProfileRunIds(profileName, profileRunId, restConnection);
            for (int i = 0; i < profileRunIds.length(); i++) {
                response = restConnection.get(String.format("/managers/ProfilerConfiguration/runtime/profile/status/%s",
                        profileRunIds.get(i)), MediaType.APPLICATION_JSON_TYPE);
            }
        } catch (CliException | JSONException e) {
            throw new ProfilingCLIException(e.getMessage());
        }
        return response;
    }

    /**
     * This method is used to export reports for a profile.
     *
     * @param profileName     name of the profile
     * @param profileRunId    of profile
     * @param reportType      report type, e.g. PDF
     * @param outputDirectory name of output directory where reports have to be exported
     * @throws ProfilingCLIException on any failure
     */
    void exportReports(String profileName, long profileRunId, String reportType, String outputDirectory)
            throws ProfilingCLIException {
        // This call sits outside the try, so anything it throws is not wrapped in
        // ProfilingCLIException.
        RESTConnection restConnection = cliContext.getConnection();
        try {
            String profileId = restConnection.get(String.format(
                            "/managers/ProfilerConfiguration/cli/configuration/profile/profileIdByName/%s",
                            ProfilingUtil.encode(profileName)),
                    MediaType.APPLICATION_JSON_TYPE);
            JSONArray profileIds = new JSONArray(profileId);
            if (profileIds.length() == 0) {
                throw new ProfilingCLIException(String.format("Error: Profile %s does not exist", profileName));
            }
            JSONArray profileRunIds = getProfileRunIds(profileName, profileRunId, restConnection);
            if (profileRunIds.length() == 0) {
                // A run id of 0 asks for the latest run, so an empty result means the profile has
                // never run. Any other id means that run is not among the profile's runs.
                if (profileRunId == 0) {
                    throw new ProfilingCLIException(String.format("Error: Profile %s yet to run", profileName));
                }
                throw new ProfilingCLIException(
                        String.format("Error: ProfileRunId %s is deleted/not exist for profile %s", profileRunId,
                                profileName));
            }

            String profileStatus = getProfileStatus(profileName,profileRunId);
            // Export requires exactly COMPLETED, which is stricter than checkIfProfileCompleted:
            // that check also accepts end states that waitForProfileCompletion reports with
            // comments. An unknown status name makes valueOf throw IllegalArgumentException.
            if ((profileStatus != null) && (ProfileRunStatus.COMPLETED != ProfileRunStatus
                    .valueOf(new JSONObject(profileStatus).getString("profileStatus")))) {
                throw new ProfilingCLIException(String.format("Error: Profile %s in not completed yet", profileName));
            }

            String modelTableColumn = restConnection.get(String.format(
                            "/managers/ProfilerConfiguration/cli/configuration/profile/modelDetailsByName/%s",
                            ProfilingUtil.encode(profileName)),
                    MediaType.APPLICATION_JSON_TYPE);
            // The response maps model names to objects that map table names to arrays of column
            // names.
            JSONObject modelTableColumns = new JSONObject(modelTableColumn);
            Set<String> modelNames = modelTableColumns.keySet();
            for (int i = 0; i < profileRunIds.length(); i++) {
                for (Object model : modelNames) {
                    String modelName = model.toString();

                    // Reports land in outputDirectory/profileName, table reports in
                    // outputDirectory/profileName/tableName, and PDF column reports in
                    // .../tableName/column-reports. For example, "out", "P" and "T" give
                    // out/P/T/column-reports. Table folders are not split by model, so equal table
                    // names in two models share a folder.
                    File modelDirectory =
                            ProfilingUtil.createDirectory(outputDirectory + File.separator + profileName);
                    ProfilingUtil
                            .downloadReport(restConnection, modelDirectory, profileRunIds.get(i).toString(), modelName,
                                    "", "", reportType, ReportLevel.Model);
                    JSONObject tableColumns = modelTableColumns.getJSONObject(modelName);
                    Set<String> tableNames = tableColumns.keySet();
                    for (Object table : tableNames) {
                        String tableName = table.toString();
                        File tableDirectory = ProfilingUtil
                                .createDirectory(outputDirectory + File.separator + profileName + File.separator + tableName);
                        ProfilingUtil
                                .downloadReport(restConnection, tableDirectory, profileRunIds.get(i).toString(),
                                        modelName, tableName, "", reportType, ReportLevel.Table);
                        // Only PDF exports get per-column reports. The comparison is
                        // case-sensitive.
                        if ("PDF".equals(reportType)) {
                            JSONArray columns = tableColumns.getJSONArray(tableName);
                            for (int j = 0; j < columns.length(); j++) {
                                File columnDirectory = ProfilingUtil
                                        .createDirectory(
                                                outputDirectory + File.separator + profileName + File.separator + tableName + File.separator +
                                                        "column-reports");
                                ProfilingUtil.downloadReport(restConnection, columnDirectory,
                                        profileRunIds.get(i).toString(),
                                        modelName, tableName,
                                        columns.get(j).toString(), reportType, ReportLevel.Column);
                            }
                        }
                    }
                }
            }
        } catch (CliException | JSONException | IOException e) {
            throw new ProfilingCLIException(e.getMessage());
        }
    }

    /**
     * This method is responsible for deleting profile from spectrum platform.
     *
     * @param profileName name of the profile
     * @return message of profile deleted
     * @throws ProfilingCLIException on any failure
     */
    String deleteProfile(String profileName) throws ProfilingCLIException {
        String response = String.format("Profile %s deleted successfully", profileName);
        try {
            RESTConnection restConnection = cliContext.getConnection();
            String profileId = restConnection.get(String.format(
                            "/managers/ProfilerConfiguration/cli/configuration/profile/profileIdByName/%s",
                            ProfilingUtil.encode(profileName)),
                    MediaType.APPLICATION_JSON_TYPE);
            JSONArray profileIds = new JSONArray(profileId);
            if (profileIds.length() == 0) {
                response = String.format("Error: Profile %s does not exist", profileName);
                return response;
            }

            // A profile whose latest run is still in progress cannot be deleted. One that has
            // never run can.
            String profileStatus = getProfileStatus(profileName,0);
            if ((profileStatus != null) && (!ProfilingUtil
                    .checkIfProfileCompleted(new JSONObject(profileStatus).getString("profileStatus")))) {
                return String.format("Error: Profile %s in running state", profileName);
            }

            // Every id that matches the name is deleted.
            for (int i = 0; i < profileIds.length(); i++) {
                restConnection
                        .delete(String.format("/managers/ProfilerConfiguration/configuration/profile/%s",
                                profileIds.get(i)));

            }
        } catch (CliException e) {
            String errorMessage = e.getMessage();
            // A REST failure prefers the server's detailMessage. If the server body is not JSON or
            // lacks that key, the exception message is used.
            if ((e instanceof CliRESTException) && (((CliRESTException) e).getServerMessage() != null)) {
                try {
                    JSONObject serverMessage = new JSONObject(((CliRESTException) e).getServerMessage());
                    errorMessage = serverMessage.getString("detailMessage");
                } catch (JSONException jsonException) {
                    errorMessage = e.getMessage();
                }
            }
            response = String.format("Profile %s deletion failed", profileName) + " Error : " + errorMessage;
        }
        return response;
    }

    /**
     * This method is responsible for put the thread in waiting state till profile run completes.
     *
     * @param profileName name of the profile
     * @return message if profile completed or not
     * @throws ProfilingCLIException on any failure
     */
    private String waitForProfileCompletion(String profileName) throws ProfilingCLIException, InterruptedException {
        String response = null;
        boolean running = true;
        // There is no timeout. The loop ends only when the latest run reaches a state that
        // checkIfProfileCompleted accepts.
        while (running) {
            String profileStatus = getProfileStatus(profileName,0);
            JSONObject SpectrumProfileStatus = new JSONObject(profileStatus);
            String status = SpectrumProfileStatus.getString("profileStatus");
            if (ProfilingUtil.checkIfProfileCompleted(status)) {
                // A plain COMPLETED run gives a short message; any other end state adds the
                // server's comments.
                if (ProfileRunStatus.COMPLETED == ProfileRunStatus.valueOf(status)) {
                    response = "Profiling " + status + " for " + profileName;

                } else {
                    response = "Profiling " + status + " for " + profileName + ". Comments :" + SpectrumProfileStatus
                            .getString("comments");
                }
                running = false;
            }
            // The sleep runs even after the final status is seen, so the method returns at least 5
            // seconds after completion.
            Thread.sleep(5000);
        }
        return response;
    }

    /**
     * This utility method is used to fetch the latest runs of a profile, or the run matching a given run id.
     *
     * @param profileName   name of the profile
     * @param profileRunId  of a profile, 0 for the latest runs
     * @param restConnection is REST based connection to server.
     * @return JSONArray of the runs matching profileRunId if it is specified, otherwise the latest runs of the profile
     * @throws CliException on any issue
     */
    private JSONArray getProfileRunIds(String profileName, long profileRunId, RESTConnection restConnection)
            throws CliException {
        JSONArray profileRunIds = new JSONArray();
        // 0 means "latest run". Any other value is matched against all of the profile's run ids.
        if (profileRunId == 0) {
            String latestProfileRunId = restConnection.get(String.format(
                            "/managers/ProfilerConfiguration/cli/configuration/profile/profileLatestRunIdByName/%s",
                            ProfilingUtil.encode(profileName)),
                    MediaType.APPLICATION_JSON_TYPE);
            profileRunIds = new JSONArray(latestProfileRunId);
        } else {
            String allProfileRunId = restConnection.get(String.format(
                            "/managers/ProfilerConfiguration/cli/configuration/profile/allProfileRunIdsByName/%s",
                            ProfilingUtil.encode(profileName)),
                    MediaType.APPLICATION_JSON_TYPE);
            JSONArray allProfileRunIds = new JSONArray(allProfileRunId);
            for (int i = 0; i < allProfileRunIds.length(); i++) {
                // Ids are compared as numbers and returned as strings. A non-numeric id makes
                // Long.valueOf throw NumberFormatException.
                long setProfileRunId = Long.valueOf(allProfileRunIds.get(i).toString());
                if (setProfileRunId == profileRunId) {
                    profileRunIds.put(allProfileRunIds.get(i).toString());
                }
            }
        }
        return profileRunIds;
    }

    /**
     * This utility method is responsible to update the source file and description of the profile.
     *
     * @param restConnection is REST based connection to server
     * @param description    of the profile
     * @param fileName       name of the file
     * @param profileIds     a JSONArray of all profile ids
     * @param i              index of the profile id to update
     * @return <code>JSONObject</code> of updated profile entity
     * @throws CliException on any failure
     */
    private JSONObject getUpdatedModelsAndDescription(String description, String fileName,
                                                      RESTConnection restConnection, JSONArray profileIds, int i)
            throws CliException {
        // fileName must contain a '.', or lastIndexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException, which updateProfile does not catch. The model name is
        // everything before the last dot, so "customers.csv" gives "customers" and "a.b.csv" gives
        // "a.b".
        String newModelName = fileName.substring(0, fileName.lastIndexOf("."));
        String profileEntity = restConnection.get(String
                .format("/managers/ProfilerConfiguration/configuration/profile/%s", profileIds.get(i).toString()),
                MediaType.APPLICATION_JSON_TYPE);
        JSONObject profile = new JSONObject(profileEntity);
        // A null or empty description leaves the stored description unchanged.
        if ((description != null) && (!description.isEmpty())) {
            profile.put("description", description);
        }
        // sourceConfig is serialised once and re-parsed below, so each new
        // JSONObject(sourceConfig) is an independent copy; editing sourceFileInfo changes only
        // that copy, not the profile's original sourceConfig.
        String sourceConfig = profile.getJSONObject("sourceConfig").toString();
        JSONObject updatedSourceConfig = new JSONObject();
        JSONObject fileNameToOptions = new JSONObject(sourceConfig).getJSONObject("fileNameToOptions");
        JSONObject newfileNameToOptions = new JSONObject();
        Set<String> fileNames = fileNameToOptions.keySet();
        for (Object file : fileNames) {
            String fileNameKey = file.toString();
            JSONObject sourceFileInfo = fileNameToOptions.getJSONObject(fileNameKey);
            String oldFileName = sourceFileInfo.getString("fileName");
            sourceFileInfo.put("fileName", fileName);
            String fileURL = sourceFileInfo.getString("fileURL");
            // String.replace swaps every occurrence of the old name, so "/data/in.csv" with old
            // "in.csv" and new "out.csv" becomes "/data/out.csv".
            sourceFileInfo.put("fileURL", fileURL.replace(oldFileName, fileName));
            newfileNameToOptions.put(newModelName, sourceFileInfo);
        }
        JSONArray tables = new JSONArray(new JSONObject(sourceConfig).getJSONArray("tables").toString());
        JSONArray newTables = new JSONArray();
        for (int j = 0; j < tables.length(); j++) {
            JSONObject newTable = new JSONObject();
            JSONObject tabe = new JSONObject(tables.get(j).toString());
            // Every table is renamed to the new model name and keeps only its columns array.
            newTable.put("name", newModelName);
            newTable.put("columns", tabe.getJSONArray("columns"));
            newTables.put(newTable);
        }
        updatedSourceConfig.put("tables", newTables);
        updatedSourceConfig.put("fileNameToOptions", newfileNameToOptions);
        // Only tables, fileNameToOptions, type, dataSourceType and dataSource are carried into the
        // new sourceConfig; any other key is dropped. A missing key makes getString throw
        // JSONException.
        updatedSourceConfig.put("type", new JSONObject(sourceConfig).getString("type"));
        updatedSourceConfig.put("dataSourceType", new JSONObject(sourceConfig).getString("dataSourceType"));
        updatedSourceConfig.put("dataSource", new JSONObject(sourceConfig).getString("dataSource"));

        profile.put("sourceConfig", updatedSourceConfig);
        return profile;
    }
}
