package com.pb.spectrum.routing.cli;

import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;

import java.text.MessageFormat;

import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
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
 * Spring Shell REST Client implementation for Persistent Updates.
 */
@Component
public final class PersistentUpdateCommands implements CommandMarker {

    /** Message Logger */
    private static final Logger LOGGER = LoggerFactory.getLogger(PersistentUpdateCommands.class);

    //Empty String constant
    private static final String EMPTY_STRING = "";

    //Template for REST URL for creation of new persistent update on Point
    private static final String POINT_UPDATE_URL = "/rest/Spatial/erm/databases/{0}/persistentUpdates.json?";

    //Template for REST URL for creation of new persistent update on Segment
    private static final String SEGMENT_UPDATE_URL = "/rest/Spatial/erm/databases/{0}/persistentUpdates/segments/{1}.json?";

    //Template for REST URL for creation of new persistent update on RoadType
    private static final String ROAD_TYPE_UPDATE_URL = "/rest/Spatial/erm/databases/{0}/persistentUpdates/roadTypes/{1}.json?";

    //Template for Reset Point Update REST URL
    private static final String RESET_POINT_UPDATE_URL = "/rest/Spatial/erm/databases/{0}/persistentUpdates.json?";

    //Template for Reset Segment Update REST URL
    private static final String RESET_SEGMENT_UPDATE_URL = "/rest/Spatial/erm/databases/{0}/persistentUpdates/segments?";

    //Template for Reset RoadType Update REST URL
    private static final String RESET_ROAD_TYPE_UPDATE_URL = "/rest/Spatial/erm/databases/{0}/persistentUpdates/roadTypes/{1}";

    //Template for Reset All Updates REST URL
    private static final String RESET_ALL_UPDATES_URL = "/rest/Spatial/erm/databases/{0}/persistentUpdates";

    //Template for Get Segment Updates REST URL
    private static final String GET_SEGMENT_UPDATES_URL = "/rest/Spatial/erm/databases/{0}/persistentUpdates/segments.json?segments={1}&velocityUnit={2}";

    //Template for Get RoadType Updates REST URL
    private static final String GET_ROADTYPE_UPDATES_URL = "/rest/Spatial/erm/databases/{0}/persistentUpdates/roadTypes.json?roadTypes={1}&velocityUnit={2}";

    //Template for Get All Updates REST URL
    private static final String GET_ALL_UPDATES_URL = "/rest/Spatial/erm/databases/{0}/persistentUpdates.json?velocityUnit={1}";

    /**
     * Set once by Spring through setContext; every command reads its connection from here on each
     * call.
     */
    private CliContext context;

    /**
     * Sets Context Info to client.
     * 
     * @param context contains the connection property to service and other stuff requiring by shell.
     */
    @Autowired
    public void setContext(CliContext context) {
        // Injected by setter, so the field stays null until Spring wires the bean; getConnection
        // checks for that.
        this.context = context;
    }

    /**
     * Creates PersistentUpdate based on Point.
     * 
     * @param dataSourceName Name of the datasource
     * @param point Points on which persistent update will be created
     * @param exclude True if PersistentUpdate can be excluded on Point.
     * @param velocity New Speed for a point
     * @param velocityUnit Unit of the speed
     * @param velocityAdjustment New speed will be ,existing + adjustment
     * @param velocityPercentage New velocity will be , existing + existing*percentage/100
     * @return PersistentUpdate Id
     */
    @CliCommand(value = "erm createpointupdate", help = "Creates a Point based Persistent Update.")
    public String createPointUpdate(
            @CliOption(key = "datasource", mandatory = true, help = "Name of Routing datasource") final String dataSourceName,
            @CliOption(key = "point", mandatory = true, help = "Point on which update will be applied") final String point,
            @CliOption(key = "exclude", help = "Exclude the point") final String exclude,
            @CliOption(key = "velocity", help = "Updates the velocity of point to given value") final String velocity,
            @CliOption(key = "velocityunit", unspecifiedDefaultValue = "mph", help = "Velocity unit. Default is mph") final String velocityUnit,
            @CliOption(key = "velocityadjustment", help = "Adjusts the velocity of point by specified value.") final String velocityAdjustment,
            @CliOption(key = "velocitypercentage", help = "Adjusts the velocity of point by specified percentage value.") final String velocityPercentage) {
        RESTConnection connection = getConnection();
        // The template already ends with "?", so point is the first query parameter and each later
        // one starts with "&". For example, datasource US and point p give
        // ".../databases/US/persistentUpdates.json?point=p&velocity=50&velocityUnit=mph".
        StringBuilder url = new StringBuilder(MessageFormat.format(POINT_UPDATE_URL, dataSourceName) + "point=" + point);
        // Optional options are sent only when non-blank, so the server never receives an empty
        // parameter for them.
        if (StringUtils.isNotBlank(exclude)) {
            url.append("&exclude=").append(exclude);
        }
        if (StringUtils.isNotBlank(velocity)) {
            url.append("&velocity=").append(velocity);
        }
        if (StringUtils.isNotBlank(velocityAdjustment)) {
            url.append("&velocityAdjustment=").append(velocityAdjustment);
        }

        if (StringUtils.isNotBlank(velocityPercentage)) {
            url.append("&velocityPercentage=").append(velocityPercentage);
        }
        // The velocityunit option defaults to mph, so this is skipped only when a blank unit is
        // given explicitly.
        if (StringUtils.isNotBlank(velocityUnit)) {
            url.append("&velocityUnit=").append(velocityUnit);
        }
        // The guard skips building the log text when debug logging is off.
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Service URL : " + url);
        }

        try {
            // All data travels in the query string. The POST body is empty, sent as plain text,
            // and JSON is requested back.
            String result = connection.post(url.toString(), EMPTY_STRING, MediaType.TEXT_PLAIN_TYPE,
                    MediaType.APPLICATION_JSON_TYPE);
            // A JSON reply yields its "value" string; any other reply text is returned as is.
            return parseResponse(result);
        }  catch (CliRESTException e) {
           LOGGER.error(parseResponse(e.getServerMessage()));
        } catch (CliException e) {
            LOGGER.error(parseResponse(e.getMessage()));
        }
        // Reached only after a logged failure.
        return null;
    }

    /**
     * Creates PersistentUpdate based on Segment.
     * 
     * @param dataSourceName Name of the datasource
     * @param segmentID Segment on which persistent update will be created
     * @param exclude True if PersistentUpdate can be excluded on Segment.
     * @param velocity New Speed for a segment
     * @param velocityUnit Unit of the speed
     * @param velocityAdjustment New speed will be ,existing + adjustment
     * @param velocityPercentage New velocity will be , existing + existing*percentage/100
     * @param roadType Road type to set for the segment
     * @return PersistentUpdate Id
     */
    @CliCommand(value = "erm createsegmentupdate", help = "Creates a Segment based Persistent Update.")
    public String createSegmentUpdate(
            @CliOption(key = "datasource", mandatory = true, help = "Name of Routing datasource") final String dataSourceName,
            @CliOption(key = "segmentid", mandatory = true, help = "Segment on which update will be applied") final String segmentID,
            @CliOption(key = "exclude", help = "Exclude the Segment") final String exclude,
            @CliOption(key = "velocity", help = "Updates the velocity of segment to given value") final String velocity,
            @CliOption(key = "velocityunit", unspecifiedDefaultValue = "mph", help = "Velocity unit. Default is mph") final String velocityUnit,
            @CliOption(key = "velocityadjustment", help = "Adjusts the velocity of segment by specified value.") final String velocityAdjustment,
            @CliOption(key = "velocitypercentage", help = "Adjusts the velocity of segment by specified percentage value.") final String velocityPercentage,
            @CliOption(key = "roadtype", help = "Sets the specified road type for the segment.") final String roadType) {
        RESTConnection connection = getConnection();
        // The template ends with "?" and every appended option begins with "&". With only velocity
        // 50 and unit mph, the URL is ".../segments/12.json?&velocity=50&velocityUnit=mph".
        StringBuilder url = new StringBuilder(MessageFormat.format(SEGMENT_UPDATE_URL, dataSourceName, segmentID));
        if (StringUtils.isNotBlank(exclude)) {
            url.append("&exclude=").append(exclude);
        }
        if (StringUtils.isNotBlank(velocity)) {
            url.append("&velocity=").append(velocity);
        }
        if (StringUtils.isNotBlank(velocityAdjustment)) {
            url.append("&velocityAdjustment=").append(velocityAdjustment);
        }

        if (StringUtils.isNotBlank(velocityPercentage)) {
            url.append("&velocityPercentage=").append(velocityPercentage);
        }

        if (StringUtils.isNotBlank(velocityUnit)) {
            url.append("&velocityUnit=").append(velocityUnit);
        }

        if (StringUtils.isNotBlank(roadType)) {
            url.append("&roadType=").append(roadType);
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Service URL : " + url);
        }
        try {
            String result = connection.post(url.toString(), EMPTY_STRING, MediaType.TEXT_PLAIN_TYPE,
                    MediaType.APPLICATION_JSON_TYPE);
            // Unlike createPointUpdate, the reply is parsed directly. A non-JSON reply, or one
            // with no "value", raises JSONException, which is not caught, and a non-string "value"
            // raises ClassCastException.
            return (String) (new JSONObject(result)).get("value");
        } catch (CliRESTException e) {
            LOGGER.error(parseResponse(e.getServerMessage()));
        } catch (CliException e) {
            LOGGER.error(parseResponse(e.getMessage()));
        }
        return null;
    }

    /**
     * Creates PersistentUpdate based on Road Type.
     * 
     * @param dataSourceName Name of the datasource
     * @param roadType RoadType on which persistent update will be created
     * @param velocity New Speed for a roadtype
     * @param velocityUnit Unit of the speed
     * @param velocityAdjustment New speed will be ,existing + adjustment
     * @param velocityPercentage New velocity will be , existing + existing*percentage/100
     * @return PersistentUpdate Id
     */
    @CliCommand(value = "erm createroadtypeupdate", help = "Creates a RoadType based Persistent Update.")
    public String createRoadTypeUpdate(
            @CliOption(key = "datasource", mandatory = true, help = "Name of Routing datasource") final String dataSourceName,
            @CliOption(key = "roadtype", mandatory = true, help = "RoadType on which update will be applied") final String roadType,
            @CliOption(key = "velocity", help = "Updates the velocity of roadType to given value") final String velocity,
            @CliOption(key = "velocityunit", unspecifiedDefaultValue = "mph", help = "Velocity unit. Default is mph") final String velocityUnit,
            @CliOption(key = "velocityadjustment", help = "Adjusts the velocity of roadType by specified value.") final String velocityAdjustment,
            @CliOption(key = "velocitypercentage", help = "Adjusts the velocity of roadType by specified percentage value.") final String velocityPercentage) {
        RESTConnection connection = getConnection();
        // The road type is a path element here, not a query parameter.
        StringBuilder url = new StringBuilder(MessageFormat.format(ROAD_TYPE_UPDATE_URL, dataSourceName, roadType));
        if (StringUtils.isNotBlank(velocity)) {
            url.append("&velocity=").append(velocity);
        }

        if (StringUtils.isNotBlank(velocityAdjustment)) {
            url.append("&velocityAdjustment=").append(velocityAdjustment);
        }

        if (StringUtils.isNotBlank(velocityPercentage)) {
            url.append("&velocityPercentage=").append(velocityPercentage);
        }
        if (StringUtils.isNotBlank(velocityUnit)) {
            url.append("&velocityUnit=").append(velocityUnit);
        }

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Service URL : " + url);
        }

        try {
            String result = connection.post(url.toString(), EMPTY_STRING, MediaType.TEXT_PLAIN_TYPE,
                    MediaType.APPLICATION_JSON_TYPE);
            // Same direct parse as createSegmentUpdate, so a malformed reply is not caught here.
            return (String) (new JSONObject(result)).get("value");
        } catch (CliRESTException e) {
           LOGGER.error(parseResponse(e.getServerMessage()));
        } catch (CliException e) {
            LOGGER.error(parseResponse(e.getMessage()));
        }
        return null;
    }

    /**
     * Reset excluded or speed or both for a point.
     * 
     * @param point Point for which update will be reset
     * @param resetType Type of update. Can be Exclude, speed or both
     * @param dataSourceName Name of the datasource
     * @return server response
     */
    @CliCommand(value = "erm resetpointupdate", help = "Reset Point Update.")
    public String resetPointUpdate(
            @CliOption(key = "point", mandatory = true, help = "point for which update will be reset") final String point,
            @CliOption(key = "resettype", mandatory = true, help = "Type of reset. Can be exclude or Speed") final String resetType,
            @CliOption(key = "datasource", mandatory = true, help = "Name of Routing datasource") final String dataSourceName) {
        RESTConnection connection = getConnection();

        // This uses the same resource as the point create, but the DELETE verb selects the reset.
        // resetType is sent exactly as typed.
        StringBuilder url = new StringBuilder(MessageFormat.format(RESET_POINT_UPDATE_URL, dataSourceName));
        url.append("point=").append(point);
        url.append("&resetType=").append(resetType);

        String result;
        try {
            result = connection.delete(url.toString());
            return parseResponse(result);
        }  catch (CliRESTException e) {
            LOGGER.error(parseResponse(e.getServerMessage()));
        } catch (CliException e) {
            LOGGER.error(parseResponse(e.getMessage()));
        }
        return null;
    }

    /**
     * Reset excluded or speed or roadType or all the updates for a segment.
     * 
     * @param segmentID Segment for which update will be reset
     * @param resetType Type of resets. Can be exclude, speed, roadType or all
     * @param dataSourceName Name of the datasource
     * @return information about reset speed
     */
    @CliCommand(value = "erm resetsegmentupdate", help = "Reset Segment Update.")
    public String resetSegmentUpdate(
            @CliOption(key = "segmentid", mandatory = true, help = "segment for which update will be reset") final String segmentID,
            @CliOption(key = "resettype", mandatory = true, help = "Type of reset. Can be exclude, speed or roadType.") final String resetType,
            @CliOption(key = "datasource", mandatory = true, help = "Name of Routing datasource") final String dataSourceName) {
        RESTConnection connection = getConnection();
        // The query key for the segment is "segmentID", and both parameters are always sent
        // because both options are mandatory.
        StringBuilder url = new StringBuilder(MessageFormat.format(RESET_SEGMENT_UPDATE_URL, dataSourceName));
        url.append("segmentID=").append(segmentID);
        url.append("&resetType=").append(resetType);
        String result;
        try {
            result = connection.delete(url.toString());
            return parseResponse(result);
        } catch (CliRESTException e) {
            LOGGER.error(parseResponse(e.getServerMessage()));
        } catch (CliException e) {
            LOGGER.error(parseResponse(e.getMessage()));
        }
        return null;
    }

    /**
     * Reset updates for a road type.
     * 
     * @param roadType RoadType for which update will be reset
     * @param dataSourceName Name of the datasource
     * @return information about reset speed and exclude
     */
    @CliCommand(value = "erm resetroadtypeupdate", help = "Reset RoadType Update.")
    public String resetRoadTypeUpdate(
            @CliOption(key = "roadtype", mandatory = true, help = "RoadType for which update will be reset") final String roadType,
            @CliOption(key = "datasource", mandatory = true, help = "Name of Routing datasource") final String dataSourceName) {
        RESTConnection connection = getConnection();

        // The road type goes into the path, and no query string is sent.
        StringBuilder url = new StringBuilder(MessageFormat.format(RESET_ROAD_TYPE_UPDATE_URL, dataSourceName,
                roadType));

        String result;
        try {
            result = connection.delete(url.toString());
            return parseResponse(result);
        }  catch (CliRESTException e) {
            LOGGER.error(parseResponse(e.getServerMessage()));
        } catch (CliException e) {
            LOGGER.error(parseResponse(e.getMessage()));
        }
        return null;
    }

    /**
     * Reset all the persistent updates.
     * 
     * @param dataSourceName dataSourceName Name of the datasource
     * @return server response
     */
    @CliCommand(value = "erm resetallupdates", help = "Reset all updates")
    public String resetAllUpdates(
            @CliOption(key = "datasource", mandatory = true, help = "Name of Routing datasource") final String dataSourceName) {
        RESTConnection connection = getConnection();
        // A DELETE on the bare persistentUpdates resource of the datasource, with no filters.
        StringBuilder url = new StringBuilder(MessageFormat.format(RESET_ALL_UPDATES_URL, dataSourceName));

        String result;
        try {
            result = connection.delete(url.toString());
            return parseResponse(result);
        }  catch (CliRESTException e) {
            LOGGER.error(parseResponse(e.getServerMessage()));
        } catch (CliException e) {
            LOGGER.error(parseResponse(e.getMessage()));
        }
        return null;
    }

    /**
     * Gets Persistent Updates for given list of Segments.
     * If no segment list is provided, Information for all segments with persistent updates will be provided.
     * 
     * @param segmentIDs list of segment ids for which update will be fetched
     * @param dataSourceName Name of the datasource
     * @param velocityUnit velocity unit
     * @return returns updates
     */
    @CliCommand(value = "erm getsegmentupdates", help = "Persistent updates information for Segments")
    public String getSegmentUpdates(
            @CliOption(key = "segmentids", unspecifiedDefaultValue = "", specifiedDefaultValue = "", help = "comma separated list of segments for which persistent update information will be fetched") final String segmentIDs,
            @CliOption(key = "datasource", mandatory = true, help = "Name of Routing datasource") final String dataSourceName,
            @CliOption(key = "velocityunit", unspecifiedDefaultValue = "mph", help = "Velocity unit.") final String velocityUnit) {

        StringBuilder urlStr = new StringBuilder(MessageFormat.format(GET_SEGMENT_UPDATES_URL, dataSourceName,
                segmentIDs, velocityUnit));

        // When segmentids is omitted or given empty, the query carries "segments=" with no value.
        // The server is expected to return updates for all segments in that case, for example
        // ".../segments.json?segments=&velocityUnit=mph".
        return getPersistentUpdates(MessageFormat.format(GET_SEGMENT_UPDATES_URL, dataSourceName, segmentIDs,
                velocityUnit));
    }

    /**
     * Gets Persistent Updates for given list of road Types.
     * If no roadTypes list is provided, Information for all road types with persistent updates will be provided.
     * 
     * @param roadTypes list of road types for which update will be fetched
     * @param dataSourceName Name of the datasource
     * @param velocityUnit velocity unit
     * @return returns updates
     */
    @CliCommand(value = "erm getroadtypeupdates", help = "Persistent updates information for Road Types")
    public String getRoadTypeUpdates(
            @CliOption(key = "roadtypes", unspecifiedDefaultValue = "", specifiedDefaultValue = "", help = "comma separated list of road types for which persistent update information will be fetched") final String roadTypes,
            @CliOption(key = "datasource", mandatory = true, help = "Name of Routing datasource") final String dataSourceName,
            @CliOption(key = "velocityunit", unspecifiedDefaultValue = "mph", help = "Velocity unit.") final String velocityUnit) {

        StringBuilder urlStr = new StringBuilder(MessageFormat.format(GET_ROADTYPE_UPDATES_URL, dataSourceName,
                roadTypes, velocityUnit));

        // An empty roadtypes option sends "roadTypes=" in the same way, asking for every road type
        // with updates.
        return getPersistentUpdates(MessageFormat.format(GET_ROADTYPE_UPDATES_URL, dataSourceName, roadTypes,
                velocityUnit));
    }

    /**
     * Gets Persistent Updates for all Segments and Road Types.
     * 
     * @param dataSourceName Name of the datasource
     * @param velocityUnit Unit of the velocity
     * @return list of updates
     */
    @CliCommand(value = "erm getallupdates", help = "All Persistent updates information")
    public String getAllUpdates(
            @CliOption(key = "datasource", mandatory = true, help = "Name of Routing datasource") final String dataSourceName,
            @CliOption(key = "velocityunit", unspecifiedDefaultValue = "mph", help = "Velocity unit.") final String velocityUnit) {
        StringBuilder urlStr = new StringBuilder(MessageFormat.format(GET_ALL_UPDATES_URL, dataSourceName, velocityUnit));
        // Only the datasource and the unit are sent, so the reply covers both segment and road
        // type updates.
        return getPersistentUpdates(MessageFormat.format(GET_ALL_UPDATES_URL, dataSourceName, velocityUnit));
    }

    /**
     * Private method for making restcall and getting Persistent update information.
     * 
     * @param unformattedUrl URL
     * @return JSON updates
     */
    private String getPersistentUpdates(final String unformattedUrl) {

        RESTConnection connection = getConnection();

        // call REST Service to get Persistent updates
        String result;
        try {
            // A GET that asks for JSON; the formatted URL is passed through unchanged.
            result = connection.get(unformattedUrl, MediaType.APPLICATION_JSON_TYPE);
            // A successful reply is reformatted into plain lines, so callers get text rather than
            // raw JSON.
            return parseGetPUResponseJSON(result);
        } catch (CliRESTException e) {
            // An error reply with an empty body is read as "nothing stored" and logged that way,
            // not as a server error.
            if (StringUtils.isEmpty(e.getServerMessage())) {
                LOGGER.error("No Persistent Updates Found");
            } else {
                LOGGER.error(parseResponse(e.getServerMessage()));
            }
        } catch (CliException e) {
            LOGGER.error(parseResponse(e.getMessage()));
        }
        // Any handled failure is only logged, and the command returns null.
        return null;
    }

    /**
     * Gets connection from context.
     * 
     * @return connection object
     */
    private RESTConnection getConnection() {
        // Fails fast with IllegalStateException when the context or its connection is missing, so
        // no request is built or sent. Callers do not catch this exception, so it reaches the
        // shell.
        if (this.context == null) {
            String errorMsg = "No Context was available.";
            LOGGER.error(errorMsg);
            throw new IllegalStateException(errorMsg);
        }
        RESTConnection connection = this.context.getConnection();
        if (connection == null) {
            String errorMsg = "Service connection was not available.";
            LOGGER.error(errorMsg);
            throw new IllegalStateException(errorMsg);
        }
        return connection;
    }

    /**
     * Parse response result to filter out the required ouput.
     * 
     * @param result respons result.
     * @return filtered output
     */
    private String parseResponse(final String result) {
        String parsedResponse;
        try {
            // A reply of the form {"value":"abc"} yields abc. Text that is not JSON, or JSON with
            // no "value" key, raises JSONException and is returned unchanged. A "value" that is
            // not a string raises ClassCastException, which is not caught here.
            JSONObject res = new JSONObject(result);
            parsedResponse = (String) res.get("value");
        } catch (JSONException e) {
            parsedResponse = result;
        }
        return parsedResponse;
    }

    /**
     * Parse JSON response result for Get Persistent Update call.
     * 
     * @param result JSON response of the get call
     * @return filtered output
     */
    private String parseGetPUResponseJSON(final String result) {

        // The reply must be a JSON object whose every member is an array of objects. A non-array
        // member raises JSONException from getJSONArray, and a non-object element raises
        // ClassCastException. Neither is caught by getPersistentUpdates.
        JSONObject resultObj = new JSONObject(result);
        StringBuilder builder = new StringBuilder();
        // Groups are printed in the order the JSONObject key set yields them, each under its name
        // and a dashed rule.
        for (Object obj : resultObj.keySet()) {
            JSONArray jsonArray = resultObj.getJSONArray(obj.toString());
            builder.append(obj.toString()).append(" : ").append("\n").append("-----------------------------")
                    .append("\n");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                jsonObject
                        .keySet()
                        .forEach(
                                key -> {
                                    // The "speed" member is flattened one level: its inner pairs
                                    // are printed directly, without a "speed" label. For example
                                    // {"roadTypes":[{"a":1,"speed":{"b":2}}]} prints "roadTypes :
                                    // ", the rule, "a : 1" and "b : 2", in key-set order.
                                    if (key.toString().equalsIgnoreCase("speed")) {
                                        JSONObject jsonSpeedObj = (JSONObject) jsonObject.get(key);
                                        jsonSpeedObj.keySet().forEach(
                                                key_speed -> {
                                                    builder.append(key_speed).append(" : ")
                                                            .append(jsonSpeedObj.get(key_speed)).append("\n");
                                                });
                                    } else {
                                        builder.append(key).append(" : ").append(jsonObject.get(key)).append("\n");
                                    }
                                });
                // A blank line separates one update entry from the next.
                builder.append("\n");
            }
        }
        return builder.toString();
    }

}
