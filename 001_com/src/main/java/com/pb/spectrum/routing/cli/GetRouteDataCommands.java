/*
 * Two Spring Shell commands look up road segments through the server's REST API and print them as
 * text. Each command fills a URL template with MessageFormat and passes it to getSegments.
 * getSegments fetches JSON over the CliContext connection and turns the array into numbered blocks
 * of key : value lines. The context must be injected through setContext before a command runs, or
 * getConnection throws IllegalStateException. On a REST failure the error is logged and the
 * command returns null.
 */
package com.pb.spectrum.routing.cli;

import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;

import java.text.MessageFormat;

import javax.ws.rs.core.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

/**
 * Commands for getting point and segment data.
 *
 */
@Component
public class GetRouteDataCommands implements CommandMarker {

	private static final Logger LOGGER = LoggerFactory.getLogger(GetRouteDataCommands.class);

	// REST Urls
	private static final String POINT_DATA_URL = "/rest/Spatial/erm/databases/{0}/segments.json?";

	private static final String SEGMENT_DATA_URL = "/rest/Spatial/erm/databases/{0}/segments/{1}.json";

	// CLI Context.
	private CliContext context;

	/**
	 * @param context The context to set.
	 */
	@Autowired
	public void setContext(CliContext context) {
		this.context = context;
	}

	/**
	 * Fetches segment data
	 *
	 * @param point
	 * @param dataSourceName
	 * @return String output response
	 */
	@CliCommand(value = "erm getpointdata", help = "Segment information for a point")
	public String getPointData(
			@CliOption(key = "point", mandatory = true, help = "point for which segments will be fetched") final String point,
			@CliOption(key = "datasource", mandatory = true, help = "Name of Routing datasource") final String dataSourceName) {

		// The point text is appended after the template's query marker, so data source US and
		// point -73.9,40.7 give .../databases/US/segments.json?point=-73.9,40.7.
		return getSegments(MessageFormat.format(POINT_DATA_URL, dataSourceName) + "point=" + point);
	}

	/**
	 * Fetches segment data
	 *
	 * @param segmentID
	 * @param dataSourceName
	 * @return String output response
	 */
	@CliCommand(value = "erm getsegmentdata", help = "Segment information of segment")
	public String getSegmentData(
			@CliOption(key = "segmentid", mandatory = true, help = "segmentID for which segments will be fetched") final String segmentID,
			@CliOption(key = "datasource", mandatory = true, help = "Name of Routing datasource") final String dataSourceName) {

		// Because segmentID is passed as a String, MessageFormat inserts it as-is, with no digit
		// grouping: US and 42 give /rest/Spatial/erm/databases/US/segments/42.json.
		return getSegments(MessageFormat.format(SEGMENT_DATA_URL, dataSourceName, segmentID));
	}

	private String getSegments(String url){
		RESTConnection connection  = getConnection();
		try {
			String result = connection.get(url, MediaType.APPLICATION_JSON_TYPE);
			// A body that is not a JSON array makes parseJSON throw JSONException, which neither
			// catch below handles.
			return parseJSON(result);

		} catch (CliRESTException e) {
			// For a REST error, the server's message is logged, reduced to its "value" field when
			// that message is JSON.
			LOGGER.error(parseResponse(e.getServerMessage()));
		} catch (CliException e) {
			LOGGER.error(parseResponse(e.getMessage()));
		}
		// Reached only after an error has been logged, so the shell gets null instead of segment
		// text.
		return null;
	}


	private RESTConnection getConnection() {
		if (context == null) {
			String errorMsg = "No Context was available.";
			LOGGER.error(errorMsg);
			throw new IllegalStateException(errorMsg);
		}
		RESTConnection connection = context.getConnection();
		if (connection == null) {
			String errorMsg = "Service connection was not available.";
			LOGGER.error(errorMsg);
			throw new IllegalStateException(errorMsg);
		}
		return connection;
	}

	private String parseResponse(final String result) {
		String parsedResponse;
		try {
			JSONObject res = new JSONObject(result);
			// A missing "value" key makes get throw JSONException, which falls through to the raw
			// text below.
			parsedResponse = (String) res.get("value");
		} catch (final JSONException e) {
			// Text that is not a JSON object, or has no "value" key, is logged unchanged.
			parsedResponse = result;
		}
		return parsedResponse;
	}

	private String parseJSON(String result) {
		JSONArray jsonArray = new JSONArray(result);
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < jsonArray.length(); i++) {
			// Segments are numbered from 1: the first array element gets the header "Segment : 1",
			// followed by a dashed rule.
			builder.append("Segment : ").append(i + 1).append("\n").append("-----------------------------").append("\n");
			JSONObject jsonObject = (JSONObject) jsonArray.get(i);
			// Each key of the segment object becomes one "key : value" line, in the order of the
			// JSONObject's key set, which need not match the server's order.
			jsonObject.keySet().forEach(key ->
					builder.append(key).append(" : ")
							.append(jsonObject.get(key)).append("\n"));
			builder.append("\n");
		}
		return builder.toString();
	}
}
