/*
 * Runs the command-line operations on scorecards kept by a Profiler server: listing, evaluating,
 * cancelling and deleting them, and reading their status, statistics and trends. Every call goes
 * over REST through the connection held by the CliContext. Most operations start from
 * listAllScorecards and take the first entry whose name matches, then check that entry's run
 * status before they send a request. Expected refusals, such as an unknown scorecard or a run in
 * the wrong state, come back as strings beginning "Error:" or as plain state messages. Connection
 * and JSON failures are mostly wrapped in ScorecardCLIException. Evaluation can first rewrite the
 * stored scorecard definition with a new description or input file, and can then poll until the
 * run reaches a terminal state.
 */
package com.pb.spectrum.scorecard.cli;

import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.scorecard.cli.exception.ScorecardCLIException;
import com.pb.spectrum.scorecard.cli.model.Scorecard;
import com.pb.spectrum.scorecard.cli.model.ScorecardStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.ws.rs.core.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * It provides Scorecard information. It uses <c>RESTConnection</c> to interact
 * with Platform Profiler server and fetch data.
 * 
 */
class ScorecardInfoProvider {

    /**
     * Source of the REST connection; the connection is fetched again on each call rather than kept
     * in a field.
     */
    private CliContext cliContext;

    ScorecardInfoProvider(CliContext cliContext) {
        this.cliContext = cliContext;
    }

    /**
     * Fetches every scorecard run summary in one GET and re-shapes each entry into a Scorecard.
     * The other methods search this array by the keys "name", "status", "id" and "dataSource", so
     * those keys depend on how Scorecard exposes its properties. A missing required field throws
     * JSONException, which is rethrown as ScorecardCLIException with the same message. The
     * optional "scorecardDescription" becomes an empty string when absent.
     */
    JSONArray listAllScorecards() throws ScorecardCLIException {
        try {
            JSONArray source;
            source = new JSONArray(cliContext.getConnection().get(
                "/managers/ProfilerConfiguration/runtime/scorecard/stats/info/all",
                MediaType.APPLICATION_JSON_TYPE));

            List<Scorecard> scorecards = new ArrayList<>();
            for (int i = 0; i < source.length(); i++) {
                JSONObject jsonObject = source.getJSONObject(i);
                long scorecardRunId = jsonObject.getLong("scorecardRunId");
                String scorecardName = jsonObject.getString("scorecardName");
                String scorecardStatus = jsonObject.getString("scorecardStatus");
                String dataSource = jsonObject.getString("dataSource");
                long dateTime = jsonObject.getLong("dateTime");
                String description = "";
                if (jsonObject.has("scorecardDescription")) {
                    description = jsonObject.getString("scorecardDescription");
                }
                // dateTime is treated as epoch milliseconds and rendered as day, abbreviated month
                // and two-digit year in the JVM's default time zone and locale, so the same run
                // can show a different day on another machine.
                String date = new SimpleDateFormat("dd-MMM-yy").format(new Date(dateTime));
                scorecards.add(new Scorecard(scorecardRunId, scorecardName, scorecardStatus, dataSource,
                    date, description));
            }
            // org.json turns each Scorecard into a JSONObject through its getters, so callers get
            // JSON objects back rather than Scorecard instances.
            return new JSONArray(scorecards);
        } catch (CliException | JSONException e) {
            throw new ScorecardCLIException(e.getMessage());
        }
    }

    /**
     * Starts a run for an existing scorecard and returns a message that ends with the run id, or a
     * completion message when waitForComplete is set. A non-empty description or fileName makes it
     * update the stored definition through the update endpoint, which also yields the run id.
     * Otherwise it posts only the scorecard name to the evaluate endpoint. A run already
     * EVALUATING is refused before any request is sent.
     */
    String evaluateScorecard(String scorecardName, boolean waitForComplete, String description, String fileName)
        throws ScorecardCLIException {
        String scorecardRunId;
        String status = null;
        String dataSource = null;
        String type = null;
        boolean exist = false;

        String response = "Scorecard started for scorecardName :" + scorecardName + " with scorecardRunId :";
        RESTConnection connection = cliContext.getConnection();
        try {
            JSONArray allScorecards = listAllScorecards();
            // A linear search that stops at the first entry with an exactly equal name, so if the
            // listing holds more than one entry with that name, only the first is used.
            for (int i = 0; i < allScorecards.length(); i++) {
                if (allScorecards.getJSONObject(i).getString("name").equals(scorecardName)) {
                    exist = true;
                    status = allScorecards.getJSONObject(i).getString("status");
                    dataSource = allScorecards.getJSONObject(i).getString("dataSource");
                    type = allScorecards.getJSONObject(i).getString("name");
                    break;
                }
            }

            if (!exist) {
                response = String.format("Error: Scorecard %s does not exist", scorecardName);
                return response;
            }
            // ScorecardStatus.valueOf needs status to be the exact name of a ScorecardStatus
            // constant.
            if (status != null && ScorecardStatus.EVALUATING == ScorecardStatus.valueOf(status)) {
                return String.format("Error: Scorecard %s in evaluating state", scorecardName);
            }
            // Either field alone is enough to take the update path; both blank or null fall
            // through to a plain evaluate.
            if ((description != null && !description.isEmpty()) || (fileName != null && !fileName.isEmpty())) {
                // The update path runs only when the entry's dataSource equals the value stored in
                // type, ignoring case; in every other case the fixed message below is returned and
                // nothing is sent.
                if (dataSource.equalsIgnoreCase(type)) {
                    String scorecardEntity = connection.get(
                        String.format("/managers/ProfilerConfiguration/configuration/scorecard/%s",
                            scorecardName), MediaType.APPLICATION_JSON_TYPE);

                    // The current definition is fetched first because the update endpoint takes
                    // the whole entity, not just the changed fields.
                    JSONObject updatedScorecardEntity = getUpdatedScorecardEntity(scorecardEntity, description,
                        fileName);
                    scorecardRunId = connection.put(
                        "/managers/ProfilerConfiguration/configuration/scorecard/update",
                        updatedScorecardEntity.toString(), MediaType.APPLICATION_JSON_TYPE,
                        MediaType.APPLICATION_JSON_TYPE);
                } else {
                    return "evaluation(with fileName) available on Flat File Scorecards only)";
                }

            } else {
                // The request body is the bare scorecard name, and the response body is taken as
                // the new run id.
                scorecardRunId = connection.post(
                    "/managers/ProfilerConfiguration/configuration/scorecard/evaluate", scorecardName,
                    MediaType.APPLICATION_JSON_TYPE, MediaType.APPLICATION_JSON_TYPE);
            }

            // The id is appended as text. It must parse as a long when waitForComplete is set,
            // because polling uses the numeric id.
            response += scorecardRunId;
            if (waitForComplete) {
                // The completion message replaces the "started" message entirely, so the run id no
                // longer appears in the result.
                response = waitForScorecardCompletion(Long.parseLong(scorecardRunId), scorecardName);
            }
        } catch (CliException | JSONException | InterruptedException e) {
            throw new ScorecardCLIException(e.getMessage());
        }
        return response;
    }

    /**
     * Cancels the current run of a named scorecard and reports success or failure as text. A
     * CliException from the cancel request is turned into a "cancel failed" message instead of
     * being thrown.
     */
    String cancelScorecard(String scorecardName) throws ScorecardCLIException {
        long scorecardRunId = 0;
        String status = null;
        boolean exist = false;
        String response = String.format("Scorecard %s cancel successfully", scorecardName);

        try {
            JSONArray allScorecards = listAllScorecards();
            for (int i = 0; i < allScorecards.length(); i++) {
                if (allScorecards.getJSONObject(i).getString("name").equals(scorecardName)) {
                    exist = true;
                    scorecardRunId = allScorecards.getJSONObject(i).getLong("id");
                    status = allScorecards.getJSONObject(i).getString("status");
                    break;
                }
            }

            if (!exist) {
                return String.format("Error: Scorecard %s does not exist", scorecardName);
            }
            // A run counts as cancellable only when it is in none of the terminal states
            // COMPLETED, ERROR, NO_DATA or CANCELLED.
            if (checkIfScorecardCompleted(status)) {
                return String.format("Error: Scorecard %s not in evaluating state", scorecardName);
            }
            // The cancel endpoint receives the numeric run id as a string body, taken from the
            // matched listing entry's "id".
            cliContext.getConnection().post(
                "/managers/ProfilerConfiguration/configuration/scorecard/cancel",
                String.valueOf(scorecardRunId), MediaType.APPLICATION_JSON_TYPE,
                MediaType.APPLICATION_JSON_TYPE);
        } catch (CliException e) {
            // The server's error message is kept after the fixed prefix so the user sees why the
            // cancel was refused.
            response = String.format("Scorecard %s cancel failed", scorecardName) + ", Error : "
                + e.getMessage();
        }

        return response;
    }

    /**
     * Describes a run's state as text. A scorecardRunId of 0 means "use the listing": the status
     * and id of the first entry with the given name are reported. Any other id is looked up
     * directly, and the scorecard name returned for that run must match the requested name
     * exactly, including case.
     */
    String getScorecardStatus(String scorecardName, long scorecardRunId) throws ScorecardCLIException {
        String response = null;
        try {
            if (scorecardRunId == 0) {
                JSONArray allScorecards = listAllScorecards();
                boolean exist = false;
                for (int i = 0; i < allScorecards.length(); i++) {
                    if (allScorecards.getJSONObject(i).getString("name").equals(scorecardName)) {
                        exist = true;
                        response = "Scorecard " + allScorecards.getJSONObject(i).getString("status")
                            + " for scorecardName: " + scorecardName + " and ScorecardRunId: "
                            + allScorecards.getJSONObject(i).getLong("id");
                        break;
                    }
                }
                if (!exist) {
                    response = String.format("Error: Scorecard %s does not exist", scorecardName);
                }
            } else {
                // This branch never calls the listing, so an id that belongs to another scorecard
                // is caught only by the name comparison below.
                JSONObject scorecardDetail = getScorecardStatus(scorecardRunId);
                String scorecardNameForRunId = scorecardDetail.getString("scorecardName");
                if (!scorecardName.equals(scorecardNameForRunId)) {
                    response = String.format("Error: ScorecardRunId %s is deleted/not exist for scorecard %s",
                        scorecardRunId, scorecardName);
                } else {
                    response = "Scorecard " + scorecardDetail.getString("scorecardStatus")
                        + " for scorecardName: " + scorecardName + " and ScorecardRunId: " + scorecardRunId;
                }
            }
        } catch (JSONException e) {
            throw new ScorecardCLIException(e.getMessage());
        }
        return response;
    }

    /**
     * Returns the per-KPI statistics of a finished run as indented JSON text. An id of 0 is first
     * resolved to the id of the first listing entry with that name. Runs that are EVALUATING,
     * ERROR, NO_DATA or CANCELLED yield a message instead of statistics.
     */
    String getScorecardStatistics(String scorecardName, long scorecardRunId) throws ScorecardCLIException {
        String response;
        try {
            if (scorecardRunId == 0) {
                JSONArray allScorecards = listAllScorecards();
                boolean exist = false;
                for (int i = 0; i < allScorecards.length(); i++) {
                    if (allScorecards.getJSONObject(i).getString("name").equals(scorecardName)) {
                        exist = true;
                        scorecardRunId = allScorecards.getJSONObject(i).getLong("id");
                        break;
                    }
                }

                if (!exist) {
                    return String.format("Error: Scorecard %s does not exist", scorecardName);
                }
            }
            JSONObject scorecardDetail = getScorecardStatus(scorecardRunId);
            String scorecardNameForRunId = scorecardDetail.getString("scorecardName");
            String status = scorecardDetail.getString("scorecardStatus");

            // Unlike getScorecardStatus, this comparison ignores case, so "Sales" and "sales" are
            // treated as the same scorecard here.
            if (!scorecardName.equalsIgnoreCase(scorecardNameForRunId)) {
                return String.format("Error: ScorecardRunId %s is deleted/not exist for scorecard %s",
                    scorecardRunId, scorecardName);
            }
            if (ScorecardStatus.EVALUATING == ScorecardStatus.valueOf(status)) {
                return String.format("Error: Scorecard %s in evaluating state", scorecardName);
            }
            if (ScorecardStatus.ERROR == ScorecardStatus.valueOf(status)) {
                return String.format("Scorecard %s in Error state", scorecardName);
            }
            if (ScorecardStatus.NO_DATA == ScorecardStatus.valueOf(status)) {
                return String.format("Scorecard %s has no data", scorecardName);
            }
            if (ScorecardStatus.CANCELLED == ScorecardStatus.valueOf(status)) {
                return String.format("Scorecard %s in Cancelled state", scorecardName);
            }

            // Each rule statistic is enriched in place with the rule's expression text, looked up
            // by KPI name and rule name in the run's KPI definitions.
            JSONArray scorecardStatistics = scorecardDetail.getJSONArray("scorecardStatistics");
            JSONArray scorecardKPIS = scorecardDetail.getJSONArray("scorecardKPIS");
            for (int i = 0; i < scorecardStatistics.length(); i++) {
                if (scorecardStatistics.getJSONObject(i).has("rulesStatistics")) {
                    JSONArray ruleStatistics = scorecardStatistics.getJSONObject(i).getJSONArray(
                        "rulesStatistics");
                    for (int j = 0; j < ruleStatistics.length(); j++) {
                        String ruleExpression = getRuleExpression(scorecardKPIS, scorecardStatistics
                            .getJSONObject(i).getString("kpiName"), ruleStatistics.getJSONObject(j).getString(
                            "ruleName"));
                        if (ruleExpression != null) {
                            // The put changes the array stored inside scorecardDetail, because
                            // org.json hands back the stored array rather than a copy; that is why
                            // the re-read below includes the added text.
                            ruleStatistics.getJSONObject(j).put("ruleExpressionText", ruleExpression);
                        }
                    }
                }
            }

            // toString(1) indents nested levels by one space.
            response = scorecardDetail.getJSONArray("scorecardStatistics").toString(1);
        } catch (JSONException e) {
            throw new ScorecardCLIException(e.getMessage());
        }
        return response;
    }

    /**
     * Searches the KPI definitions for the expression text of one rule. It returns the first match
     * on both KPI name and rule name that has "ruleExpressionText", or null when there is none. A
     * KPI with the right name but no matching rule does not end the search; later KPIs are still
     * examined.
     */
    String getRuleExpression(JSONArray scorecardKPIS, String kpiName, String ruleName) {
        for (int i = 0; i < scorecardKPIS.length(); i++) {
            JSONObject scorecardkpi = scorecardKPIS.getJSONObject(i);
            if (scorecardkpi != null) {
                // getString throws JSONException when a KPI lacks "kpiName", and that exception
                // reaches the caller's handler.
                if (scorecardkpi.getString("kpiName").equals(kpiName)
                    && scorecardkpi.has("dqRules")
                    && scorecardkpi.get("dqRules") != null) {

                    for (int j = 0; j < scorecardkpi.getJSONArray("dqRules").length(); j++) {
                        if (scorecardkpi.getJSONArray("dqRules").getJSONObject(j) != null
                            && scorecardkpi.getJSONArray("dqRules").getJSONObject(j).has("ruleName")
                            && scorecardkpi.getJSONArray("dqRules").getJSONObject(j).getString("ruleName")
                                .equals(
                            ruleName)
                            && scorecardkpi.getJSONArray("dqRules").getJSONObject(j)
                                .has("ruleExpressionText")) {
                            return scorecardkpi.getJSONArray("dqRules").getJSONObject(j)
                                .getString("ruleExpressionText");
                        }
                    }

                }
            }
        }
        return null;
    }

    /**
     * Checks that the named scorecard exists and is in none of the EVALUATING, ERROR, NO_DATA or
     * CANCELLED states, then returns the raw response body of a GET to the caller-supplied url.
     * The url is used as given, so the caller must build the full trends path.
     */
    String getScorecardTrends(String scorecardName, String url) throws ScorecardCLIException {
        boolean exist = false;
        String status = null;
        try {
            JSONArray allScorecards = listAllScorecards();
            for (int i = 0; i < allScorecards.length(); i++) {
                if (allScorecards.getJSONObject(i).getString("name").equals(scorecardName)) {
                    exist = true;
                    status = allScorecards.getJSONObject(i).getString("status");
                    break;
                }
            }
            if (!exist) {
                return String.format("Error: Scorecard %s does not exist", scorecardName);
            }
            if (ScorecardStatus.EVALUATING == ScorecardStatus.valueOf(status)) {
                return String.format("Error: Scorecard %s in evaluating state", scorecardName);
            }
            if (ScorecardStatus.ERROR == ScorecardStatus.valueOf(status)) {
                return String.format("Scorecard %s in Error state", scorecardName);
            }
            if (ScorecardStatus.NO_DATA == ScorecardStatus.valueOf(status)) {
                return String.format("Scorecard %s has no data", scorecardName);
            }
            if (ScorecardStatus.CANCELLED == ScorecardStatus.valueOf(status)) {
                return String.format("Scorecard %s in Cancelled state", scorecardName);
            }

            return cliContext.getConnection().get(url, MediaType.APPLICATION_JSON_TYPE);
        } catch (CliException e) {
            throw new ScorecardCLIException(e.getMessage());
        }
    }

    /**
     * Returns a copy of the stored entity with the requested changes. A description only replaces
     * "scorecardDescription". A fileName rebuilds sourceConfig and scorecardKPIS so that every
     * table and rule points at the new file. The rebuilt objects keep only the fields set here;
     * any other field of sourceConfig, of tables, of KPIs or of rules is dropped from the update.
     */
    private JSONObject getUpdatedScorecardEntity(String scorecardEntity, String description, String fileName) {
        JSONObject updateScorecardEntity = new JSONObject(scorecardEntity);
        if (description != null && !description.isEmpty()) {
            updateScorecardEntity.put("scorecardDescription", description);
        }
        if (fileName != null && !fileName.isEmpty()) {
            // fileName must contain a "."; "orders_new.csv" gives the table and key name
            // "orders_new". A name with no dot makes lastIndexOf return -1, and substring then
            // throws.
            String fileNameWithoutExtension = fileName.substring(0, fileName.lastIndexOf("."));
            String sourceConfig = updateScorecardEntity.getJSONObject("sourceConfig").toString();
            JSONObject updatedSourceConfig = new JSONObject();
            JSONObject fileNameToOptions = new JSONObject(sourceConfig).getJSONObject("fileNameToOptions");
            JSONObject newFileNameToOptions = new JSONObject();
            Set files = fileNameToOptions.keySet();
            // Every file entry is rewritten to the new name and stored under the same key, so when
            // there are several entries the last one visited replaces the others.
            for (Object file : files) {
                String fileKeyName = file.toString();
                JSONObject fileOptions = fileNameToOptions.getJSONObject(fileKeyName);

                String oldFileName = fileOptions.getString("fileName");
                fileOptions.put("fileName", fileName);
                // Only the old file-name text inside the URL changes. For example, with
                // oldFileName "orders.csv" and fileName "orders_new.csv", a URL ending in
                // "/orders.csv" ends in "/orders_new.csv"; the rest of the path stays the same.
                fileOptions.put("fileURL", fileOptions.getString("fileURL").replace(oldFileName, fileName));
                newFileNameToOptions.put(fileNameWithoutExtension, fileOptions);
            }
            // Each table keeps its columns but is renamed to the file's base name, so the columns
            // of the old file are assumed to match the new one.
            JSONArray tables = new JSONArray(new JSONObject(sourceConfig).getJSONArray("tables").toString());
            JSONArray newTables = new JSONArray();
            for (int k = 0; k < tables.length(); k++) {
                JSONObject updatedTable = new JSONObject();
                JSONObject table = new JSONObject(tables.get(k).toString());
                updatedTable.put("name", fileNameWithoutExtension);
                updatedTable.put("columns", table.getJSONArray("columns"));
                newTables.put(updatedTable);
            }
            updatedSourceConfig.put("tables", newTables);
            updatedSourceConfig.put("fileNameToOptions", newFileNameToOptions);
            // These three fields are copied unchanged; sourceConfig must contain all of them as
            // strings, or JSONException is thrown.
            updatedSourceConfig.put("type", new JSONObject(sourceConfig).getString("type"));
            updatedSourceConfig.put("dataSourceType", new JSONObject(sourceConfig).getString("dataSourceType"));
            updatedSourceConfig.put("dataSource", new JSONObject(sourceConfig).getString("dataSource"));
            updateScorecardEntity.put("sourceConfig", updatedSourceConfig);

            JSONArray scorecardKPIS = updateScorecardEntity.getJSONArray("scorecardKPIS");
            JSONArray newScorecardKPIS = new JSONArray();
            for (int k = 0; k < scorecardKPIS.length(); k++) {
                JSONObject updatedKPIS = new JSONObject();
                // Round-tripping through toString and parsing yields independent copies, so
                // building the new rules never touches the array read from the entity.
                JSONArray dqRules = new JSONArray(new JSONObject(scorecardKPIS.get(k).toString())
                    .getJSONArray("dqRules").toString());
                JSONArray newDqRules = new JSONArray();
                for (int i = 0; i < dqRules.length(); i++) {
                    JSONObject newDqRule = new JSONObject();
                    // Every rule is retargeted to the new table name; only ruleName and
                    // ruleExpression are carried over from the old rule.
                    newDqRule.put("tableName", fileNameWithoutExtension);
                    newDqRule.put("ruleName", new JSONObject(dqRules.get(i).toString()).getString("ruleName"));
                    newDqRule.put("ruleExpression", new JSONObject(dqRules.get(i).toString())
                        .getJSONObject("ruleExpression"));
                    newDqRule.put("ruleName", new JSONObject(dqRules.get(i).toString()).getString("ruleName"));
                    newDqRules.put(newDqRule);
                }
                updatedKPIS.put("dqRules", newDqRules);
                updatedKPIS.put("kpiName", new JSONObject(scorecardKPIS.get(k).toString()).getString("kpiName"));
                // The threshold object is carried over as is; every KPI must have one, or
                // getJSONObject throws.
                updatedKPIS.put("threshold", new JSONObject(scorecardKPIS.get(k).toString())
                    .getJSONObject("threshold"));
                newScorecardKPIS.put(updatedKPIS);
            }

            updateScorecardEntity.put("scorecardKPIS", newScorecardKPIS);
        }
        return updateScorecardEntity;
    }

    /**
     * Deletes a scorecard definition by name unless its current run is EVALUATING, and reports the
     * outcome as text. The DELETE goes to the configuration path with the name inserted as is.
     */
    String deleteScorecard(String scorecardName) throws ScorecardCLIException {
        String status = null;
        boolean exist = false;
        String response = String.format("Scorecard %s deleted successfully", scorecardName);

        try {
            JSONArray allScorecards = listAllScorecards();
            for (int i = 0; i < allScorecards.length(); i++) {
                if (allScorecards.getJSONObject(i).getString("name").equals(scorecardName)) {
                    exist = true;
                    status = allScorecards.getJSONObject(i).getString("status");
                    break;
                }
            }
            if (!exist) {
                response = String.format("Error: Scorecard %s does not exist", scorecardName);
                return response;
            }
            // The null check only guards valueOf; a listed entry that matched always has a status
            // string here.
            if (status != null && ScorecardStatus.EVALUATING == ScorecardStatus.valueOf(status)) {
                return String.format("Error: Scorecard %s in evaluating state", scorecardName);
            }
            cliContext.getConnection().delete(
                String.format("/managers/ProfilerConfiguration/configuration/scorecard/%s", scorecardName));
        } catch (CliException e) {
            // The failure text is read from the "detailMessage" field of the server's JSON error
            // body, reached through CliRESTException.getServerMessage.
            response = String.format("Scorecard %s deletion failed", scorecardName) + " Error : "
                + new JSONObject(((CliRESTException)e).getServerMessage()).getString("detailMessage");
        }
        return response;
    }

    /**
     * Polls the run every five seconds until it reaches COMPLETED, ERROR, NO_DATA or CANCELLED;
     * there is no time limit, so a run that never finishes keeps this loop going. Interrupting the
     * thread ends the wait with InterruptedException.
     */
    private String waitForScorecardCompletion(long scorecardRunId, String scorecardName)
        throws ScorecardCLIException, InterruptedException {
        boolean isRunning = true;
        String response = null;
        // The sleep also runs after a terminal state is seen, so the result comes back about five
        // seconds after the last check.
        while (isRunning) {
            JSONObject scorecardStatus = getScorecardStatus(scorecardRunId);
            String status = scorecardStatus.getString("scorecardStatus");
            if (checkIfScorecardCompleted(status)) {
                if (ScorecardStatus.COMPLETED == ScorecardStatus.valueOf(status)) {
                    response = "Scorecard " + status + " for " + scorecardName;
                } else {
                    // Non-COMPLETED terminal states add the server's "runDescription", which must
                    // be present in the response, or getString throws.
                    response = "Scorecard " + status + " for " + scorecardName + ". Comments :"
                        + scorecardStatus.getString("runDescription");
                }
                isRunning = false;
            }
            Thread.sleep(5000);
        }
        return response;
    }

    /**
     * Fetches the full detail of one run by id: status, scorecard name, statistics and KPI
     * definitions.
     */
    private JSONObject getScorecardStatus(long scorecardRunId) throws ScorecardCLIException {
        String response;
        try {
            RESTConnection connection = cliContext.getConnection();
            response = connection.get(String.format(
                "/managers/ProfilerConfiguration/runtime/scorecard/stats/%s", scorecardRunId),
                MediaType.APPLICATION_JSON_TYPE);
        } catch (CliException | JSONException e) {
            throw new ScorecardCLIException(e.getMessage());
        }
        // Parsing happens after the try, so a body that is not a JSON object surfaces as
        // JSONException, not as ScorecardCLIException.
        return new JSONObject(response);
    }

    /**
     * True for the terminal states COMPLETED, ERROR, NO_DATA and CANCELLED. valueOf throws for a
     * null status or for one that is not a constant name.
     */
    private boolean checkIfScorecardCompleted(String status) {
        return ScorecardStatus.COMPLETED == ScorecardStatus.valueOf(status)
            || ScorecardStatus.ERROR == ScorecardStatus.valueOf(status)
            || ScorecardStatus.NO_DATA == ScorecardStatus.valueOf(status)
            || ScorecardStatus.CANCELLED == ScorecardStatus.valueOf(status);
    }

}
