/*
 * Collects the string constants of the profiling CLI: table headers, user messages, JSON key
 * names, report type names and server path templates. Templates containing %s are filled in with
 * String.format, as ProfilingCommands does for PROFILE_YET_TO_RUN and PROFILE_RUN_ID_DELETED.
 * Package-private members are visible only inside this package, and public ones are visible beyond
 * it.
 */
package com.pb.spectrum.profiling.cli;

public final class ProfilingConstants {
    /**
     * NO_PROFILE_FOUND is the reply for an empty profile list. The headers that follow title the
     * table columns of the list command.
     */
    static final String NO_PROFILE_FOUND = "No Profile found";
    static final String PROFILE_NAME_HEADER = "Profile Name";
    static final String DATA_SOURCE_HEADER = "Data Source";
    static final String LAST_RUN_END_TIME = "Last Run End Time";
    static final String DURATION = "Duration";
    static final String RECORDS_HEADER = "Records";

    /**
     * NAME and STATUS serve ProfilingCommands both as JSON keys and, for STATUS, as a column
     * title.
     */
    public static final String PROFILE_CONFIGURATION = "profileConfiguration";
    public static final String PROFILE_RUNTIME_ENTITY = "profileRuntimeEntity";
    public static final String CNT_RECORDS = "cntRecords";
    public static final String START_TIME = "startTime";
    public static final String COMPLETE_TIME = "completedTime";
    public static final String STATUS = "status";
    public static final String SOURCE_CONFIG = "sourceConfig";
    public static final String DATA_SOURCE = "dataSource";
    public static final String NAME = "name";

    /**
     * Each message template has one %s for the profile name, except PROFILE_RUN_ID_DELETED, which
     * takes the run id first and then the profile name.
     */
    static final String PROFILE_NOT_EXIST = "Error: Profile %s does not exist";
    static final String PROFILE_UPDATE_SUCCESS = "Profile %s updated successfully";
    static final String PROFILE_DELETE_SUCCESSFULLY = "Profile %s deleted successfully";
    static final String PROFILE_DELETE_FAILED = "Profile %s deletion failed";
    static final String PROFILE_CANCEL_SUCCESSFULLY = "Profile %s cancel successfully";
    static final String PROFILE_CANCEL_FAILED = "Profile %s cancel failed";
    static final String PROFILE_ALREADY_RUNNING = "Error: Profile %s in running state";
    static final String PROFILE_NOT_COMPLETED = "Error: Profile %s in not completed yet";
    static final String PROFILE_NOT_RUNNING = "Error: Profile %s not in running state";
    static final String PROFILE_YET_TO_RUN = "Error: Profile %s yet to run";
    static final String PROFILE_RUN_ID_DELETED = "Error: ProfileRunId %s is deleted/not exist for profile %s";

    public static final String FORWARD_SLASH = "/";
    /**
     * getReportType compares upper-cased user input to EXCEL_TYPE, and any value that does not
     * match falls back to PDF_TYPE.
     */
    public static final String EXCEL_TYPE = "EXCEL";
    public static final String PDF_TYPE = "PDF";

    /**
     * Templates with %s need one value formatted in. UPDATE_PROFILE places its value in the type
     * query parameter. GET_PROFILE_CONFIG and DELETE_PROFILE are the same path string.
     */
    static final String FETCH_ALL_PROFILES = "/managers/ProfilerConfiguration/configuration/profile/list/info/all";
    static final String GET_PROFILE_CONFIG = "/managers/ProfilerConfiguration/configuration/profile/%s";
    static final String UPDATE_PROFILE = "/managers/ProfilerConfiguration/configuration/profile/update?type=%s";
    static final String RUN_PROFILE = "/managers/ProfilerConfiguration/runtime/profile/run";
    static final String CANCEL_PROFILE = "/managers/ProfilerConfiguration/runtime/profile/cancel";
    static final String GET_STATUS = "/managers/ProfilerConfiguration/runtime/profile/status/%s";
    static final String GET_PROFILE_ID_BY_NAME = "/managers/ProfilerConfiguration/cli/configuration/profile/profileIdByName/%s";
    static final String GET_LATEST_PROFILE_RUN_ID_BY_NAME = "/managers/ProfilerConfiguration/cli/configuration/profile/profileLatestRunIdByName/%s";
    static final String GET_ALL_PROFILE_RUN_IDS_BY_NAME = "/managers/ProfilerConfiguration/cli/configuration/profile/allProfileRunIdsByName/%s";
    public static final String REPORT_URL = "/managers/ProfilerConfiguration/reports";
    static final String  GET_MODEL_TABLE_COLUMN = "/managers/ProfilerConfiguration/cli/configuration/profile/modelDetailsByName/%s";
    static final String DELETE_PROFILE = "/managers/ProfilerConfiguration/configuration/profile/%s";

}
