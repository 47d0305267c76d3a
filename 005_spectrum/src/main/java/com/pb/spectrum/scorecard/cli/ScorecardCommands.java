/*
 * Provides the scorecard shell commands: list, evaluate, cancel, status, statistics, trends and
 * delete. Each command builds a new ScorecardInfoProvider from the shared CliContext and forwards
 * its options, so nothing but the context and the date formatter outlives a call. Caught failures
 * are logged at debug level, and their message is returned as the command's output rather than
 * thrown. Listing formats its own result as raw JSON or an ASCII table. Trends builds its query
 * URL, including a default seven-day window, before forwarding.
 */
package com.pb.spectrum.scorecard.cli;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.scorecard.cli.exception.ScorecardCLIException;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import org.json.JSONArray;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

@Component
public class ScorecardCommands implements CommandMarker {
    private static final Logger logger = LoggerFactory.getLogger(ScorecardCommands.class);
    private static final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yy");
    /**
     * Parses the trends start and end dates, for example "05-Jan-24". The pattern is built with
     * the default locale, so month abbreviations must match that locale's text.
     */
    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MMM-yy");
    /**
     * Shared by every command and handed to each new ScorecardInfoProvider.
     */
    private final CliContext cliContext;

    @Autowired
    public ScorecardCommands(CliContext cliContext) {
        this.cliContext = cliContext;
    }

    /**
     * Method to list all scorecards.
     * @param jsonFormat true to get in json format and false to get in text format
     * @return scorecards in requested format
     */
    @CliCommand(value = {"scorecard list"}, help = "List all scorecards")
    public String listAllScorecards(@CliOption(key = {"n", "jsonFormat"},
            help = "Specifies to get scorecard list in json format",
            specifiedDefaultValue = "true", unspecifiedDefaultValue = "false") boolean jsonFormat) {
        // An empty result gives a fixed message instead of an empty table. The jsonFormat flag is
        // true when the option is given bare and false when it is absent.
        try {
            JSONArray allScorecards = new ScorecardInfoProvider(cliContext).listAllScorecards();
            if (allScorecards.length() == 0) {
                return "No scorecard created";
            } else {
                if (jsonFormat) {
                    return allScorecards.toString();
                } else {
                    ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
                    tableGenerator.addHeader(ScorecardConstant.NAME_HEADER, "name");
                    tableGenerator.addHeader(ScorecardConstant.RUN_DATE_HEADER, "date");
                    tableGenerator.addHeader(ScorecardConstant.DESCRIPTION_HEADER, "description");
                    tableGenerator.addHeader(ScorecardConstant.STATUS_HEADER, "status");
                    tableGenerator.addHeader(ScorecardConstant.DATA_SOURCE_HEADER, ScorecardConstant.DATA_SOURCE);
                    return tableGenerator.generateTable(allScorecards);
                }
            }
        } catch (CliException | ScorecardCLIException e) {
            logger.debug(e.getMessage());
            return e.getMessage();
        }
    }

    /**
     * The empty key makes the scorecard name positional. A bare -w means true and an absent one
     * means false. Description and fileName default to empty strings and are passed on unchanged.
     */
    @CliCommand(value = {"scorecard evaluate"}, help = "Evaluate scorecard for provided name")
    public String evaluateScorecard(
            @CliOption(key = {"", "n", "scorecardName"}, mandatory = true, help = "Scorecard name") final String scorecardName,
            @CliOption(key = {"w", "waitForComplete"}, help = "Specifies to wait for scorecard to complete in a synchronous mode",
                    specifiedDefaultValue = "true", unspecifiedDefaultValue = "false") boolean waitForComplete,
            @CliOption(key = {"d", "description"}, help = "Description",
                    unspecifiedDefaultValue = "") final String description,
            @CliOption(key = {"f", "fileName"}, help = "Provide fileName placed in same location",
                    unspecifiedDefaultValue = "") final String fileName ) {
        // Only ScorecardCLIException is caught here. Any other exception from the provider
        // propagates to the shell.
        try {
            return new ScorecardInfoProvider(cliContext).evaluateScorecard(scorecardName, waitForComplete, description, fileName);
        } catch (ScorecardCLIException e) {
            logger.debug(e.getMessage());
            return e.getMessage();
        }
    }

    @CliCommand(value = {"scorecard cancel"}, help = "Cancel scorecard for provided name")
    public String cancelScorecard(
            @CliOption(key = {"", "n", "scorecardName"}, mandatory = true, help = "Scorecard name") final String scorecardName) {
        try {
            return new ScorecardInfoProvider(cliContext).cancelScorecard(scorecardName);
        } catch (ScorecardCLIException e) {
            logger.debug(e.getMessage());
            return e.getMessage();
        }
    }

    /**
     * When -r is omitted the run id is 0, which the option help describes as selecting the latest
     * run for the name.
     */
    @CliCommand(value = {"scorecard status"}, help = "Get status for provided scorecard name")
    public String getScorecardStatus(
            @CliOption(key = {"", "n", "scorecardName"}, mandatory = true, help = "Scorecard name") final String scorecardName,
            @CliOption(key = {"r", "scorecardRunId"}, help = "Scorecard runId, If not provided will fetch latest runId for scorecardName",
                    unspecifiedDefaultValue = "0") long scorecardRunId) {
        try {
            return new ScorecardInfoProvider(cliContext).getScorecardStatus(scorecardName,scorecardRunId);
        } catch (ScorecardCLIException e) {
            logger.debug(e.getMessage());
            return e.getMessage();
        }
    }

    /**
     * Uses the same run-id convention as the status command: 0 when -r is not given.
     */
    @CliCommand(value = {"scorecard statistics"}, help = "Get scorecard statistics for given scorecard name")
    public String scorecardStatistics(
            @CliOption(key = {"", "n", "scorecardName"}, mandatory = true, help = "Scorecard name") final String scorecardName,
            @CliOption(key = {"r", "scorecardRunId"}, help = "Scorecard runId, If not provided will fetch latest runId for scorecardName",
                    unspecifiedDefaultValue = "0") long scorecardRunId) {

        try {
            return new ScorecardInfoProvider(cliContext).getScorecardStatistics(scorecardName,scorecardRunId);
        } catch (ScorecardCLIException e) {
            logger.debug(e.getMessage());
            return e.getMessage();
        }
    }

    /**
     * A bare -v sends type=dateTime, and omitting it sends type=runs. The runs option defaults to
     * 5.
     */
    @CliCommand(value = {"scorecard trends"}, help = "Get scorecard trends for given scorecard name, based on view by (runs, dateTime)")
    public String scorecardTrends(
            @CliOption(key = {"", "n", "scorecardName"}, mandatory = true, help = "Scorecard name") final String scorecardName,
            @CliOption(key = {"v", "dateTime"}, help = "Trends view by ", specifiedDefaultValue = "dateTime", unspecifiedDefaultValue = "runs") String dateTime,
            @CliOption(key = {"r", "runs"}, help = "Trends for number of runs",unspecifiedDefaultValue = "5") long runs,
            @CliOption(key = {"s", "startDate"}, help = "Start date for trends. Date Format:- dd-MMM-yy", unspecifiedDefaultValue = "") String startDate,
            @CliOption(key = {"e", "endDate"}, help = "End date for trends. Date Format:- dd-MMM-yy ", unspecifiedDefaultValue = "") String endDate) {

        try {
            // A missing end date means today. End dates are stretched to LocalTime.MAX so the
            // whole last day is included. A missing start date means six days before today at
            // midnight, so the default window covers seven calendar days: on 10-Jan it runs from
            // 04-Jan 00:00 to 10-Jan 23:59:59.999999999. Text not matching dd-MMM-yy throws
            // DateTimeParseException, which the catch below does not handle.
            LocalDateTime endDateTime = endDate == null || endDate.equals("") ? LocalDate.now().atTime(LocalTime.MAX) : LocalDate.parse(endDate, formatter).atTime(LocalTime.MAX);
            LocalDateTime startDateTime = startDate == null || startDate.equals("") ? LocalDate.now().minusDays(6).atTime(LocalTime.MIN) : LocalDate.parse(startDate, formatter).atTime(LocalTime.MIN);
            // Timestamp.valueOf(...).getTime() converts each local date-time to epoch milliseconds
            // in the JVM's default time zone. The name goes into the path through %s without
            // encoding. A default call yields
            // "...trends/NAME?runs=5&type=runs&startDateTime=...&endDateTime=...".
            String url = String.format(ScorecardConstant.GET_SCORECARD_TRENDS, scorecardName) + "?runs=" + runs + "&type=" + dateTime + "&startDateTime=" + Timestamp.valueOf(startDateTime).getTime() + "&endDateTime=" + Timestamp.valueOf(endDateTime).getTime();
            return new ScorecardInfoProvider(cliContext).getScorecardTrends(scorecardName,url);
        } catch (ScorecardCLIException e) {
            logger.debug(e.getMessage());
            return e.getMessage();
        }
    }

    @CliCommand(value = {"scorecard delete"}, help = "Delete scorecard for provided name")
    public String deleteScorecard(
            @CliOption(key = {"", "n", "scorecardName"}, mandatory = true, help = "Scorecard name") final String scorecardName) {
        try {
            return new ScorecardInfoProvider(cliContext).deleteScorecard(scorecardName);
        } catch (ScorecardCLIException e) {
            logger.debug(e.getMessage());
            return e.getMessage();
        }
    }

}
