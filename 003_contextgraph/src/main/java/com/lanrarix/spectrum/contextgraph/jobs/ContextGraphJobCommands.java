/*
 * Spring Shell commands that query a remote jobs service over the CLI's REST connection and print
 * its JSON reply. Each command builds a URL under the shared jobs path and fetches JSON. When the
 * success flag is true, formatObject sorts any result array by start time and rewrites
 * epoch-millisecond startTime and stopTime fields as text. One SimpleDateFormat serves both option
 * parsing and output formatting, so setDateFormatterTimeZone changes both. Any thrown error is
 * logged and the command returns null.
 */
package com.lanrarix.spectrum.contextgraph.jobs;

import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.RESTConnection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.time.DateUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class ContextGraphJobCommands implements CommandMarker {

    private CliContext context;

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(ContextGraphJobCommands.class);
    private final Logger errLogger = Logger.getLogger(this.getClass().getName());
    /**
     * Pattern for the from/to options and for rendered times; it uses the JVM default zone until
     * setDateFormatterTimeZone is called.
     */
    private final SimpleDateFormat statusDateFormatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
    private static final String CONTEXTGRAPH_SERVICE_URL = "/managers/ContextGraphConfiguration/jobs";
    private final String SUCCESS_RESPONSE = "success";
    private final String RESULT_RESPONSE = "result";
    private final String ERROR_RESPONSE = "Error";

    /**
     * Spring injects this; both commands read the connection from it on every call, so it must be
     * set before either runs.
     */
    @Autowired
    public void setContext(CliContext context) {
        this.context = context;
    }

    /**
     * Lists jobs whose start falls within a range, sending both bounds to the service as epoch
     * milliseconds rather than as the typed text.
     */
    @CliCommand(value = "contextgraph job list", help = "get a list of hub jobs")
    public String getJobsList(
            @CliOption(key = {"f", "from datetime"}, mandatory = false, help = "Execution started at or after datetime (MM-dd-yyyy HH:mm:ss) - default to the beginning of current date") String startDateStr,
            @CliOption(key = {"t", "to datetime"}, mandatory = false, help = "Execution started before or at datetime (MM-dd-yyyy HH:mm:ss) - default to 12-31-9999 23:59:59", unspecifiedDefaultValue = "12-31-9999 23:59:59") String endDateStr)
    {

        try {
            RESTConnection connection = context.getConnection();

            Date startDate;
            if (StringUtils.isEmpty(startDateStr)) {
                // An omitted from value means midnight today in the JVM default zone: a call at
                // 14:35:10 truncates to 00:00:00 of the same day.
                startDate = DateUtils.truncate(new Date(), Calendar.DATE);
            } else {
                startDate = statusDateFormatter.parse(startDateStr);
            }

            Date endDate;
            if (StringUtils.isEmpty(endDateStr)) {
                // Covers an empty to value with the same far-future bound that the option declares
                // as its default.
                endDate = statusDateFormatter.parse("12-31-9999 23:59:59");
            } else {
                endDate = statusDateFormatter.parse(endDateStr);
            }

            String url = CONTEXTGRAPH_SERVICE_URL + "?startDate=" + startDate.getTime() + "&endDate=" + endDate.getTime();

            String results = connection.get(url, MediaType.APPLICATION_JSON_TYPE);
            JSONObject jsonObject = new JSONObject(results);

            // getBoolean throws if the success flag is absent; the catch below then turns that
            // into a null return.
            if (jsonObject.getBoolean(SUCCESS_RESPONSE)) {
                return formatObject(jsonObject).toString(3);
            } else {
                return "Error: " + jsonObject.getString(ERROR_RESPONSE);
            }
        } catch (Throwable e) {
            logger.debug("Exception listing Context Graph jobs", e);
            errLogger.severe("Exception listing Context Graph jobs: " + e.getMessage());
            return null;
        }
    }

    /**
     * Fetches one job's status; the ID is appended to the status path exactly as given.
     */
    @CliCommand(value = "contextgraph job status", help = "get status of a hub job")
    public String getJobStatus(
            @CliOption(key = {"id", "jobID"}, mandatory = true, help = "job ID") String jobID)
    {

        try {
            RESTConnection connection = context.getConnection();

            String url = CONTEXTGRAPH_SERVICE_URL + "/status/" + jobID;
            String results = connection.get(url, MediaType.APPLICATION_JSON_TYPE);
            JSONObject jsonObject = new JSONObject(results);

            if (jsonObject.getBoolean(SUCCESS_RESPONSE)) {
                return formatObject(jsonObject).toString(3);
            } else {
                return "Error: " + jsonObject.getString(ERROR_RESPONSE);
            }
        } catch (Throwable e) {
            logger.debug("Exception listing Data Hub jobs", e);
            errLogger.severe("Exception listing Data Hub jobs: " + e.getMessage());
            return null;
        }
    }

    /* overrides the time zone used to parse and format dates */
    public void setDateFormatterTimeZone(String zone) {
        statusDateFormatter.setTimeZone(TimeZone.getTimeZone(zone));
    }

    /**
     * Mutates the given JSON in place. Objects get their time fields rewritten, and any result
     * member is sorted and recursed into. Arrays are walked element by element and yield null, so
     * callers use only the object branch's return value.
     */
    private JSONObject formatObject(Object obj) throws CliException {
        if (obj instanceof JSONArray) {
            JSONArray array = (JSONArray) obj;
            for (int i = 0; i < array.length(); i++) {
                formatObject(array.getJSONObject(i));
            }
            return null;
        } else if (obj instanceof JSONObject) {
            JSONObject item = (JSONObject) obj;
            Iterator it = item.keys();

            while (it.hasNext()) {
                String key = (String) it.next();

                if (RESULT_RESPONSE.equals(key)) {
                    // Sorting must come before the recursion while startTime is still a number;
                    // the comparator's getLong would fail on the formatted text and leave the
                    // order unchanged.
                    sortResults(item);
                    formatObject(item.get(RESULT_RESPONSE));
                } else if ("startTime".equals(key) || "stopTime".equals(key)) {
                    // Epoch milliseconds become text in the formatter's zone; overwriting an
                    // existing key adds no key to the set being iterated.
                    Date startTime = new Date((Long) item.get(key));
                    item.put(key, statusDateFormatter.format(startTime));
                }
            }

            return item;
        } else {
            // A result holding a plain string or number ends up here, and the command's catch
            // turns it into a null return.
            throw new IllegalArgumentException("Unknown type");
        }
    }

    /**
     * Replaces a result array with a copy ordered by ascending numeric startTime; a result that is
     * not an array is left alone.
     */
    private void sortResults(JSONObject jsonObject) {
        if (jsonObject.get(RESULT_RESPONSE) instanceof JSONArray) {
            try {
                JSONArray jsonArray = (JSONArray) jsonObject.get(RESULT_RESPONSE);

                List<JSONObject> jsonValues = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonValues.add(jsonArray.getJSONObject(i));
                }

                // An element without a numeric startTime throws here, and the empty catch then
                // keeps the original array and order.
                Collections.sort(jsonValues, new Comparator<JSONObject>() {
                    private static final String KEY_NAME = "startTime";

                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        Long valA = a.getLong(KEY_NAME);
                        Long valB = b.getLong(KEY_NAME);

                        return valA.compareTo(valB);
                    }
                });

                JSONArray sortedArray = new JSONArray();
                for (int i = 0; i < jsonArray.length(); i++) {
                    sortedArray.put(jsonValues.get(i));
                }

                // The array is written back only after sorting succeeds, so the object never holds
                // a partial array.
                jsonObject.put(RESULT_RESPONSE, sortedArray);
            } catch (Exception ignore) {
            }
        }
    }
}
