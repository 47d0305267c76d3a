package com.pb.spectrum.profiling.cli.util;

import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.profiling.cli.exception.ProfilingCLIException;
import com.pb.spectrum.profiling.cli.model.Profile;
import com.pb.spectrum.profiling.cli.model.ProfileRunStatus;
import com.pb.spectrum.profiling.cli.model.ReportLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.web.util.UriUtils;

public class ProfilingUtil {
	
	/**
	 * Turns the server's profile list into Profile beans, sorted newest first. A missing required
	 * key throws JSONException.
	 */
	public static JSONArray convertToFormattedJsonArray(JSONArray allProfiles) {
		List<Profile> profiles = new ArrayList<Profile>();
		for(int i=0;i<allProfiles.length();i++) {
			JSONObject jsonObject = allProfiles.getJSONObject(i);
			JSONObject profileConfiguration = jsonObject.getJSONObject("profileConfiguration");
			String dataSource = profileConfiguration.getJSONObject("sourceConfig").getString("dataSource");
			String profileName = profileConfiguration.getString("name");
			String status = "";
			long records = jsonObject.getLong("cntRecords");
			// With no profileRuntimeEntity, the start defaults to now, so that profile sorts to
			// the top with an empty status.
			long startTime = System.currentTimeMillis();
			String completeTime="";
			String duration="";
			if(jsonObject.has("profileRuntimeEntity")) {
				startTime = jsonObject.getJSONObject("profileRuntimeEntity").getLong("startTime");
				status = jsonObject.getJSONObject("profileRuntimeEntity").getString("status");
				long completeDate = jsonObject.getJSONObject("profileRuntimeEntity").getLong("completedTime");
				// A completedTime of 0 means the run has not finished, so the completion time and
				// duration stay empty strings.
				if(0L != completeDate) {
					// Uses a 12-hour clock with an AM/PM marker in the JVM default time zone.
					completeTime = new SimpleDateFormat("MM/dd/yyyy h:mm a").format(new Date(completeDate));
					duration = calculateDuration(completeDate,startTime);
				}				
			}
			profiles.add(new Profile(profileName,dataSource,status,records,startTime,completeTime,duration));
		}
		Collections.sort(profiles);
		// org.json builds each element from the public getters, so this replaces the input array
		// rather than changing it.
		allProfiles = new JSONArray(profiles);
		return allProfiles;
	}
    
    /**
     * Helper method to check if profile is completed
     *
     * @param status profile status
     * @return true if profile is completed, else false
     */
    public static boolean checkIfProfileCompleted(String status) {
        // Any value other than IN_PROGRESS, SUBMITTED or QUEUED counts as completed, including
        // CANCELLED and ERROR. valueOf throws IllegalArgumentException for an unknown name and
        // NullPointerException for null.
        return (ProfileRunStatus.IN_PROGRESS != ProfileRunStatus.valueOf(status) &&
                ProfileRunStatus.SUBMITTED != ProfileRunStatus.valueOf(status) &&
                ProfileRunStatus.QUEUED != ProfileRunStatus.valueOf(status));
    }
    
    /**
     * Create a directory at the specified location. If the directory already exists, no action is taken.
     *
     * @param outputDirectory location of the directory
     * @return the File object for the created directory
     * @throws ProfilingCLIException if the directory could not be created
     */
    public static File createDirectory(String outputDirectory) throws ProfilingCLIException {
        File outputDir = new File(outputDirectory);
        // mkdirs also creates missing parent directories. A path that already exists is returned
        // unchanged.
        if (!outputDir.exists() && !outputDir.mkdirs()) {
            throw new ProfilingCLIException("Unable to create directory for the report download: " + outputDir.getAbsolutePath());
        }

        return outputDir;
    }
    
    /**
     * Downloads the report
     *
     * @param connection connection used to fetch the report
     * @param outputDir directory the report is written to
     * @param profileRunId profile runId
     * @param modelName model name
     * @param tableName table name
     * @param columnName column name
     * @param reportType type of the report (PDF or EXCEL)
     * @param reportLevel level of the report (model, table, column)
     * @throws IOException exception when reading/writing the report to a file
     * @throws CliException exception when performing a GET request on the report URL
     */
    public static void downloadReport(RESTConnection connection, File outputDir, String profileRunId, String modelName, String tableName, String columnName,
    		String reportType, ReportLevel reportLevel) throws IOException, CliException {
        String modelNameEncoded = ProfilingUtil.encode(modelName);
        String tableNameEncoded = ProfilingUtil.encode(tableName);
        String columnNameEncoded = ProfilingUtil.encode(columnName);

        String url = "/managers/ProfilerConfiguration/reports/" + profileRunId;
        String fileName = null;
        // Only the URL uses the encoded names. The file name joins the raw names with '-'. For
        // example, Table level with model "Sales", table "Q1" and type PDF gives
        // ".../reports/<runId>/Sales/Q1?type=PDF" and the file "Sales-Q1.pdf".
        if (reportLevel == ReportLevel.Model) {
            fileName = String.format("%s.%s", modelName, getExtension(reportType));
            url += "/" + modelNameEncoded;
        } else if (reportLevel == ReportLevel.Table) {
            fileName = String.format("%s-%s.%s", modelName, tableName, getExtension(reportType));
            url += "/" + modelNameEncoded + "/" + tableNameEncoded;
        } else if (reportLevel == ReportLevel.Column) {
            fileName = String.format("%s-%s-%s.%s", modelName, tableName, columnName, getExtension(reportType));
            url += "/" +  modelNameEncoded + "/" + tableNameEncoded + "/" + columnNameEncoded;
        }
        // reportType is appended without encoding and also chooses the file extension.
        url += "?type=" + reportType;

        // Both streams are closed even when the copy fails. The output file is created before any
        // bytes arrive, so a failed read can leave a partial file.
        try (InputStream inputStream = connection.get(url);
             OutputStream outputStream = new FileOutputStream(outputDir + "/" + fileName)) {
            byte[] bytes = new byte[1024];
            int read;
            // Only the number of bytes actually read is written, so the final short chunk is not
            // padded.
            while ((read = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, read);
            }
        }
    }

    /**
     * Encodes the string with UTF-8.
     *
     * @param value string to be encoded
     * @return the encoded string
     */
    public static String encode(String value) {
        // Spring's UriUtils.encode percent-encodes reserved characters too. A '/' inside a name
        // becomes %2F and stays within one path segment.
        return UriUtils.encode(value,"UTF-8");
    }

    /**
     * Generates the file extension from report type
     *
     * @param type report type
     * @return the file extension
     */
    private static String getExtension(String type) {
        // Any type other than EXCEL or PDF yields null, and the file name then ends in ".null".
        String ext = null;
        if ("EXCEL".equals(type)) {
            ext = "xlsx";
        } else if ("PDF".equals(type)) {
            ext = "pdf";
        }
        return ext;
    }
    
	/**
	 * Formats the time between start and end as HH:mm:ss.
	 *
	 * @param endTime end time in milliseconds
	 * @param startTime start time in milliseconds
	 * @return the formatted duration
	 */
	private static String calculateDuration(long endTime, long startTime) {
		// Hours are not wrapped at 24, and minutes and seconds are remainders. For example,
		// 3,725,000 ms gives 1 h, 62 − 60 = 2 min and 3725 − 3720 = 5 s, printed as "01:02:05".
		long millis = endTime - startTime;
		return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
				TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
				TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
	}
}
