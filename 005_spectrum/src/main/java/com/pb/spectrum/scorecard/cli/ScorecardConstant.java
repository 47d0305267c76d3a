/*
 * Holds package-private string constants for the scorecard commands: JSON key names, user-facing
 * message templates, table header labels and REST paths. Templates and paths with %s are filled by
 * String.format, so each argument count and order must match its placeholders.
 */
package com.pb.spectrum.scorecard.cli;

final class ScorecardConstant {
    //KEYS
    final static String SCORECARD_NAME = "scorecardName";
    final static String SCORECARD_RUN_ID = "scorecardRunId";
    final static String SCORECARD_STATUS = "scorecardStatus";
    /**
     * Also used as the JSON key for the Data Source column when the list command builds its table.
     */
    final static String DATA_SOURCE = "dataSource";
    final static String DATE_TIME = "dateTime";
    final static String SCORECARD_DESCRIPTION = "scorecardDescription";
    final static String SCORECARD_STATISTICS = "scorecardStatistics";
    final static String SCORECARD_RULE_STATISTICS = "rulesStatistics";
    final static String SCORECARD_KPI_NAME = "kpiName";
    final static String SCORECARD_KPI_DQ_RULES = "dqRules";
    final static String SCORECARD_KPI_DQ_RULE_NAME = "ruleName";
    final static String SCORECARD_KPIS = "scorecardKPIS";
    final static String RULE_EXPRESSION = "ruleExpressionText";


    //MESSAGES
    final static String SCORECARD_NOT_EXIST = "Error: Scorecard %s does not exist";
    /**
     * Takes two arguments in this order: the run id first, then the scorecard name.
     */
    final static String SCORECARD_RUN_ID_DELETED = "Error: ScorecardRunId %s is deleted/not exist for scorecard %s";
    final static String SCORECARD_IS_EVALUATING = "Error: Scorecard %s in evaluating state";
    /**
     * Unlike most other templates, these outcome messages carry no "Error:" prefix.
     */
    final static String SCORECARD_IS_ERROR = "Scorecard %s in Error state";
    final static String SCORECARD_IS_CANCELLED = "Scorecard %s in Cancelled state";
    final static String SCORECARD_NO_DATA = "Scorecard %s has no data";
    final static String SCORECARD_CANCEL_SUCCESSFULLY = "Scorecard %s cancel successfully";
    final static String SCORECARD_CANCEL_FAILED = "Scorecard %s cancel failed";
    final static String SCORECARD_NOT_EVALUATING = "Error: Scorecard %s not in evaluating state";
    final static String SCORECARD_DELETED_SUCCESSFULLY = "Scorecard %s deleted successfully";
    final static String SCORECARD_DELETE_FAILED = "Scorecard %s deletion failed";

    //DISPLAY HEADER
    final static String NAME_HEADER = "Name";
    final static String DATA_SOURCE_HEADER = "Data Source";
    final static String STATUS_HEADER = "Status";
    final static String RUN_DATE_HEADER = "Run Date";
    final static String DESCRIPTION_HEADER = "Description";

    //SCORECARD URLS
    final static String FETCH_ALL_SCORECARDS = "/managers/ProfilerConfiguration/runtime/scorecard/stats/info/all";
    final static String EVALUATE_SCORECARD = "/managers/ProfilerConfiguration/configuration/scorecard/evaluate";
    final static String CANCEL_SCORECARD = "/managers/ProfilerConfiguration/configuration/scorecard/cancel";
    final static String GET_SCORECARD_DETAIL = "/managers/ProfilerConfiguration/runtime/scorecard/stats/%s";
    /**
     * Formatted with the scorecard name, after which the trends command appends its runs, type and
     * time-window query parameters.
     */
    final static String GET_SCORECARD_TRENDS = "/managers/ProfilerConfiguration/runtime/scorecard/stats/trends/%s";
    /**
     * Has the same text as DELETE_SCORECARD, so the two paths differ only in how callers use them.
     */
    final static String GET_SCORECARD_CONFIG = "/managers/ProfilerConfiguration/configuration/scorecard/%s";
    final static String UPDATE_SCORECARD = "/managers/ProfilerConfiguration/configuration/scorecard/update";
    final static String DELETE_SCORECARD = "/managers/ProfilerConfiguration/configuration/scorecard/%s";

}
