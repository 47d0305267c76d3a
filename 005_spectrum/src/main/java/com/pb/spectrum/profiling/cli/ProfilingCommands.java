/*
 * Exposes Spring Shell commands that list, update, run, cancel, query the status of, export
 * reports for and delete profiles. Each command builds a new ProfilingInfoProvider from the
 * injected CliContext, delegates to it, and returns a string for the shell to print. Most commands
 * catch ProfilingCLIException, log its message at debug level and return that message as the
 * output. Cancel and delete let the exception propagate instead. The only state kept between calls
 * is the context set at construction.
 */
package com.pb.spectrum.profiling.cli;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.profiling.cli.exception.ProfilingCLIException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

import static com.pb.spectrum.profiling.cli.ProfilingConstants.*;

@Component
public class ProfilingCommands implements CommandMarker {
    /**
     * The context passed to every ProfilingInfoProvider. It is set once, through constructor
     * injection.
     */
    private final CliContext cliContext;

    @Autowired
    public ProfilingCommands(CliContext cliContext) {
        this.cliContext = cliContext;
    }

    private static final Logger logger = LoggerFactory.getLogger(ProfilingCommands.class);

    @CliCommand(value = "profile list", help = "List all profiles")
    public String listAllProfiles(
            @CliOption(key = {"n", "jsonFormat"}, help = "Specifies to get profile list in json format", specifiedDefaultValue = "true", unspecifiedDefaultValue = "false") boolean jsonFormat) {
        // An empty array returns NO_PROFILE_FOUND before the output format is considered, so
        // neither JSON nor table output is produced in that case.
        JSONArray allProfiles;
        try {
            ProfilingInfoProvider profileInfoProvider = new ProfilingInfoProvider(cliContext);
            allProfiles = profileInfoProvider.listAllProfiles();
            if (allProfiles.length() == 0) {
                return NO_PROFILE_FOUND;
            }
            if (jsonFormat) {
                // Copies only six keys from each provider entry, so any other fields are left out
                // of the JSON output. getString and getLong raise org.json's unchecked
                // JSONException if a key is absent, and the catch clause below does not cover that
                // exception.
                JSONArray profiles = new JSONArray();
                for (int i = 0; i < allProfiles.length(); i++) {
                    JSONObject profile = new JSONObject();
                    profile.put(NAME, allProfiles.getJSONObject(i).getString(NAME));
                    profile.put("source", allProfiles.getJSONObject(i).getString("source"));
                    profile.put("completeTime", allProfiles.getJSONObject(i).getString("completeTime"));
                    profile.put("duration", allProfiles.getJSONObject(i).getString("duration"));
                    profile.put(STATUS, allProfiles.getJSONObject(i).getString(STATUS));
                    profile.put("count",allProfiles.getJSONObject(i).getLong("count"));
                    profiles.put(profile);
                }
                return profiles.toString();
            }
            // Each addHeader call pairs a column title with the JSON key read from every row.
            // STATUS serves as both the title and the key, and the "count" key appears under
            // RECORDS_HEADER.
            ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
            tableGenerator.addHeader(PROFILE_NAME_HEADER, NAME);
            tableGenerator.addHeader(DATA_SOURCE_HEADER, "source");
            tableGenerator.addHeader(LAST_RUN_END_TIME, "completeTime");
            tableGenerator.addHeader(DURATION, "duration");
            tableGenerator.addHeader(STATUS, STATUS);
            tableGenerator.addHeader(RECORDS_HEADER, "count");
            return tableGenerator.generateTable(allProfiles);
        } catch (ProfilingCLIException | CliException e) {
            logger.debug(e.getMessage());
            return e.getMessage();
        }

    }

    @CliCommand(value = "profile update", help = "Update existing profile")
    public String updateProfile(
            @CliOption(key = {"", "n", "profileName"}, mandatory = true, help = "Profile name") String profileName,
            @CliOption(key = {"d", "description"}, help = "Description") String description,
            @CliOption(key = {"t", "profileOn"}, mandatory = true, help = "Profile On File Supported Only") String profileOn,
            @CliOption(key = {"f", "fileName"}, mandatory = true, help = "Provide fileName placed in same location") String fileName) {
        // Only a profileOn of "file" in any case reaches the provider. For example, "FILE" is
        // passed on, while "database" returns the fixed message without creating a provider. The
        // description is optional and may be null.
        if (profileOn.equalsIgnoreCase("file")) {
            try {
                ProfilingInfoProvider profileInfoProvider = new ProfilingInfoProvider(cliContext);
                return profileInfoProvider.updateProfile(profileName,description,profileOn,fileName);
            } catch (ProfilingCLIException e) {
                logger.debug(e.getMessage());
                return e.getMessage();
            }
        }
        return "Update is supported for File Profiling only";
    }

    @CliCommand(value = "profile run", help = "Run profile for provided name")
    public String runProfile(
            @CliOption(key = {"", "n", "profileName"}, mandatory = true, help = "Profile name") String profileName,
            @CliOption(key = {"w", "waitForComplete"}, help = "Specifies to wait for profile to complete in a synchronous mode", specifiedDefaultValue = "true", unspecifiedDefaultValue = "false") boolean waitForComplete) {
        // waitForComplete is false unless -w is given. A bare -w yields true, and the flag is
        // passed to the provider unchanged.
        try {
            ProfilingInfoProvider profileInfoProvider = new ProfilingInfoProvider(cliContext);
            return profileInfoProvider.runProfile(profileName, waitForComplete);
        } catch (ProfilingCLIException e) {
            logger.debug(e.getMessage());
            return e.getMessage();
        }
    }

    @CliCommand(value = "profile cancel", help = "Cancel profile for provided name")
    public String cancelProfile(
            @CliOption(key = {"", "n", "profileName"}, mandatory = true, help = "Profile name") String profileName) throws ProfilingCLIException {
        // No catch block here, so a ProfilingCLIException reaches the shell instead of being
        // returned as text.
        ProfilingInfoProvider profileInfoProvider = new ProfilingInfoProvider(cliContext);
        return profileInfoProvider.cancelProfile(profileName);
    }

    @CliCommand(value = "profile status", help = "Get status for provided profile name")
    public String getProfileStatus(
            @CliOption(key = {"", "n", "profileName"}, mandatory = true, help = "Profile name") String profileName,
            @CliOption(key = {"r", "profileRunId"}, help = "Profile runId, If not provided will fetch latest runId for profileName", unspecifiedDefaultValue = "0") long profileRunId) {
        try {
            ProfilingInfoProvider profileInfoProvider = new ProfilingInfoProvider(cliContext);
            String profileStatus = profileInfoProvider.getProfileStatus(profileName, profileRunId);
            // A run id of 0 is the unspecified default. A null status then gets a message chosen
            // by that id: with 0 and profile "p1" the output is "Error: Profile p1 yet to run",
            // and with 42 it is "Error: ProfileRunId 42 is deleted/not exist for profile p1".
            if (profileRunId == 0)
                return null != profileStatus ? profileStatus : String.format(PROFILE_YET_TO_RUN, profileName);
            else
                return null != profileStatus ? profileStatus : String.format(PROFILE_RUN_ID_DELETED, profileRunId, profileName);
        } catch (ProfilingCLIException e) {
            logger.debug(e.getMessage());
            return e.getMessage();
        }
    }

    @CliCommand(value = "profile export", help = "Export reports for provided profile name")
    public String exportReport(
            @CliOption(key = {"n", "profileName"}, mandatory = true, help = "Profile name") String profileName,
            @CliOption(key = {"r", "profileRunId"}, help = "Profile runId, If not provided will fetch latest runId for profileName", unspecifiedDefaultValue = "0") long profileRunId,
            @CliOption(key = {"t", "type"}, help = "Report type", unspecifiedDefaultValue = "excel") String type,
            @CliOption(key = {"o", "outputDirectory"}, help = "Output directory", unspecifiedDefaultValue = ".") String outputDirectory) {
        // The type defaults to "excel" and the directory to ".". On failure the exception message
        // is prefixed with "Unable to export Reports, " instead of being returned bare.
        String cmdStatus;
        try {
            ProfilingInfoProvider profileInfoProvider = new ProfilingInfoProvider(cliContext);
            profileInfoProvider.exportReports(profileName, profileRunId, getReportType(type), outputDirectory);
            cmdStatus = "Reports for " + profileName + " exported successfully";
        } catch (ProfilingCLIException e) {
            cmdStatus = "Unable to export Reports, " + e.getMessage();
            logger.debug(cmdStatus);
        }
        return cmdStatus;
    }

    @CliCommand(value = "profile delete", help = "Delete profile for provided name")
    public String deleteProfile(
            @CliOption(key = {"", "n", "profileName"}, mandatory = true, help = "Profile name") String profileName) throws ProfilingCLIException {
        ProfilingInfoProvider profileInfoProvider = new ProfilingInfoProvider(cliContext);
        return profileInfoProvider.deleteProfile(profileName);
    }

    /**
     * Upper-cases the input and keeps EXCEL only on an exact match, so every other value becomes
     * PDF. For example, "Excel" gives "EXCEL", while "pdf" and "word" both give "PDF".
     */
    private String getReportType(String type) {
        String reportType = type.toUpperCase();
        if (EXCEL_TYPE.equals(reportType))
            reportType = EXCEL_TYPE;
        else
            reportType = PDF_TYPE;
        return reportType;
    }
}
