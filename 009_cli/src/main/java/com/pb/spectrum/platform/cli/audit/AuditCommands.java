/*
 * Provides two shell commands that pull audit log data from the server's auditlog REST resource
 * and save it in a chosen output directory. Each command first normalises the directory and
 * creates it if it is missing. It then builds its request URL through the shared getQueryString,
 * which turns the CLI's yyyyMMddHHmmss times into the server's MMddyyyyHHmmss form and falls back
 * to a window from midnight today until now. The export command lets the connection download the
 * report straight to AuditLogAll.<format>. The info command reads the JSON response as a string
 * and writes it to AuditLogInfo.json. Any failure is logged and the command returns null.
 */
package com.pb.spectrum.platform.cli.audit;

import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.platform.cli.utils.CliPlatformUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

@Component
public class AuditCommands implements CommandMarker {

	private static final org.slf4j.Logger logger = LoggerFactory
			.getLogger(AuditCommands.class);
	/**
	 * Receives the short severe message the user sees, while the slf4j logger keeps the full stack
	 * trace at debug level.
	 */
	Logger errLogger = Logger.getLogger(this.getClass().getName());

	public static final String AUDIT_SERVICE_URL = "/managers/PlatformConfiguration/auditlog";
	/**
	 * Parses times typed on the command line; sdfSpectrum below prints the same instant with month
	 * and day moved in front of the year and the time part unchanged.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	private static final SimpleDateFormat sdfSpectrum = new SimpleDateFormat(
			"MMddyyyyHHmmss");

	/**
	 * Date-only pattern; the default start time appends "000000" to it to give midnight of the
	 * current day.
	 */
	private static final SimpleDateFormat sdfOnDateSpectrum = new SimpleDateFormat(
			"MMddyyyy");

	/**
	 * Set by Spring through setContext, and every command takes its REST connection from it, so it
	 * must be injected before any command runs.
	 */
	private CliContext context;

	@Autowired
	public void setContext(CliContext context) {
		this.context = context;
	}

	/**
	 * Downloads the full audit report and returns a message with the file's canonical path, or
	 * null after logging an error. The format option both names the file extension and is sent as
	 * the format parameter, so "csv" requests CSV and saves to AuditLogAll.csv.
	 */
	@CliCommand(value = "auditlog export", help = "Generate Audit log, By default it will generate current dates data.")
	public String getAuditLogs(
			@CliOption(key = { "", "n", "name" }, mandatory = false, help = "Name of the field. Ex.  username Works with conjuction with value") String name,
			@CliOption(key = { "", "v", "value" }, mandatory = false, help = "Value of the field. ex admin Works better with name") String value,
			@CliOption(key = { "", "s", "startTime" }, mandatory = false, help = "Start time/date for audit logging. Date Format:- yyyyMMddHHmmss", unspecifiedDefaultValue = "") String startTime,
			@CliOption(key = { "", "e", "endTime" }, mandatory = false, help = "Stop date/time for audit logging. Date Format:- yyyyMMddHHmmss ", unspecifiedDefaultValue = "") String endTime,
			@CliOption(key = { "", "f", "filterBy" }, mandatory = false, help = "Filters Ex. username:system") String filterBy,
			@CliOption(key = { "", "fw", "filterByWild" }, mandatory = false, help = "Filter By wildcard Ex. objectId:name") String filterByWild,
			@CliOption(key = { "", "fa", "filterByAdditional" }, mandatory = false, help = "Filter By additional value") String filterByAdditional,
			@CliOption(key = { "", "ob", "orderBy" }, mandatory = false, help = "Order by type Ex. logLevel ", unspecifiedDefaultValue = "timestamp") String orderBy,
			@CliOption(key = { "", "a", "ascending" }, mandatory = false, help = "Show Boolean results in ascending order, true or false.", unspecifiedDefaultValue = "true") String ascending,
			@CliOption(key = { "", "fmt", "format" }, mandatory = false, help = "Format type of output. Format could be json or csv.", unspecifiedDefaultValue = "json") String format,
			@CliOption(key = { "o", "directory" }, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".") String outputDirectory) {

		try {
			// The default "." is used as is; any other path first goes through
			// CliPlatformUtils.formatFileName.
			if (!outputDirectory.equals(".")) {
				outputDirectory = CliPlatformUtils
						.formatFileName(outputDirectory);
			}
			File outputDirFile = new File(outputDirectory);

			// A directory that is missing and cannot be created aborts the command with an
			// IOException naming its canonical path.
			if (!outputDirFile.exists() && !outputDirFile.mkdirs()) {
				throw new IOException("Unable to create output directory "
						+ outputDirFile.getCanonicalPath());
			}
			File outputFile = new File(outputDirFile, "AuditLogAll." + format);
			// Here name and value feed the filterBy parameter through getFilterString, unlike the
			// info command, which puts name into the path.
			String urlString = AUDIT_SERVICE_URL + "/report"
					+ getQueryString(name, value, startTime, endTime, filterBy,
							filterByWild, filterByAdditional, orderBy,
							ascending, format);
			RESTConnection connection = context.getConnection();
			connection.download(urlString, outputFile);
			return "All Audit Logs are exported to ["
					+ outputFile.getCanonicalPath() + "]";
		} catch (Throwable e) {
			logger.debug("Unable to export All Audit Logs ", e);
			errLogger.severe(e.getMessage());
		}

		return null;
	}

	/**
	 * Fetches audit entries with counts as JSON and saves them to AuditLogInfo.json. There is no
	 * value option here, so name cannot form a name:value filter and is used as a path segment
	 * instead.
	 */
	@CliCommand(value = "auditlog info", help = "Generate info for All Audit Logs")
	public String getAuditLogsCount(
			@CliOption(key = { "", "n", "name" }, mandatory = false, help = "Name of the field. Ex. username Works with conjuction with value") String name,
			@CliOption(key = { "", "s", "startTime" }, mandatory = false, help = "Start time/date for audit logging. Date Format :- yyyyMMddHHmmss", unspecifiedDefaultValue = "") String startTime,
			@CliOption(key = { "", "e", "endTime" }, mandatory = false, help = "Stop date/time for audit logging. Date Format :- yyyyMMddHHmmss ", unspecifiedDefaultValue = "") String endTime,
			@CliOption(key = { "", "f", "filterBy" }, mandatory = false, help = "Filters Ex. username:system") String filterBy,
			@CliOption(key = { "", "fw", "filterByWild" }, mandatory = false, help = "Filter By wildcard Ex. objectId:name") String filterByWild,
			@CliOption(key = { "", "fa", "filterByAdditional" }, mandatory = false, help = "Filter By additional value. Filter on additional fields") String filterByAdditional,
			@CliOption(key = { "", "ob", "orderBy" }, mandatory = false, help = "Order by type Ex. logLevel ", unspecifiedDefaultValue = "timestamp") String orderBy,
			@CliOption(key = { "", "a", "ascending" }, mandatory = false, help = "Show Boolean results in ascending order, true or false. Value:- true or false", unspecifiedDefaultValue = "true") String ascending,
			@CliOption(key = { "o", "directory" }, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".") String outputDirectory) {

		try {
			if (!outputDirectory.equals(".")) {
				outputDirectory = CliPlatformUtils
						.formatFileName(outputDirectory);
			}
			File outputDirFile = new File(outputDirectory);

			if (!outputDirFile.exists() && !outputDirFile.mkdirs()) {
				throw new IOException("Unable to create output directory "
						+ outputDirFile.getCanonicalPath());
			}
			File outputFile = new File(outputDirFile, "AuditLogInfo.json");
			// For example, name "username" gives
			// "/managers/PlatformConfiguration/auditlog/entries/allwithcount/username?startTime=...".
			// Because format is null, no format parameter is added.
			String urlString = AUDIT_SERVICE_URL
					+ "/entries/allwithcount"
					+ ((name != null && !name.isEmpty()) ? (("/" + name))
							: (""))
					+ getQueryString(startTime, endTime, filterBy, filterByWild,
							filterByAdditional, orderBy, ascending, null);

			// Echoes the request URL to standard output before the call is made.
			System.out.println(urlString);
			RESTConnection connection = context.getConnection();
			String jsonString = connection.get(urlString,
					MediaType.APPLICATION_JSON_TYPE);

			// The response is written as UTF-8, and close flushes the buffered text to the file.
			BufferedWriter bWriter = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(outputFile),
							"UTF-8"));
			bWriter.write(jsonString);
			bWriter.close();
			return "All Audit Logs are exported to ["
					+ outputFile.getCanonicalPath() + "]";
		} catch (Throwable e) {
			logger.debug("Unable to export All Audit Logs ", e);
			errLogger.severe(e.getMessage());
		}

		return null;
	}

	/**
	 * Overload with name and value set to null, so only filterBy contributes to the filter
	 * parameter.
	 */
	private String getQueryString(String startTime, String endTime,
			String filterBy, String filterByWild, String filterByAdditional,
			String orderBy, String ascending, String format) throws Exception {
		return getQueryString(null, null, startTime, endTime, filterBy,
				filterByWild, filterByAdditional, orderBy, ascending, format);
	}

	/**
	 * Always emits startTime and endTime first, then appends each optional parameter only when it
	 * is non-empty, in a fixed order. Values are appended as given. A time that does not match
	 * yyyyMMddHHmmss makes sdf.parse throw, and that exception ends in the calling command's catch
	 * block.
	 */
	private String getQueryString(String name, String value, String startTime,
			String endTime, String filterBy, String filterByWild,
			String filterByAdditional, String orderBy, String ascending,
			String format) throws Exception {

		StringBuffer queryString = new StringBuffer();

		queryString.append("?startTime=");
		// A supplied start time is parsed with the CLI pattern and re-printed in the server
		// pattern.
		if (startTime != null && !startTime.equals("")) {

			queryString.append(sdfSpectrum.format(sdf.parse(startTime)));
		} else {
			// defaults to the start of the current day
			queryString.append(sdfOnDateSpectrum.format(new Timestamp(System
					.currentTimeMillis())) + "000000");
		}

		// A missing end time defaults to the current moment, so a call with no times covers
		// midnight today until now.
		queryString.append("&endTime=");
		if (endTime != null && !endTime.equals("")) {
			queryString.append(sdfSpectrum.format(sdf.parse(endTime)));
		} else {
			queryString.append(sdfSpectrum.format(new Timestamp(System
					.currentTimeMillis())));
		}

		// Emitted only when there is something to filter on, so an empty string from
		// getFilterString leaves out the filterBy parameter.
		String filterString = getFilterString(name, value, filterBy);
		if (filterString != null && !filterString.isEmpty()) {
			queryString.append("&filterBy=").append(filterString);
		}

		if (filterByWild != null && !filterByWild.equals("")) {
			queryString.append("&filterByWild=").append(filterByWild);
		}

		if (filterByAdditional != null && !filterByAdditional.equals("")) {
			queryString.append("&filterByAdditional=").append(
					filterByAdditional);
		}

		if (orderBy != null && !orderBy.isEmpty()) {
			queryString.append("&orderBy=").append(orderBy);
		}

		if (ascending != null && !ascending.isEmpty()) {
			queryString.append("&ascending=").append(ascending);
		}

		if (format != null && !format.isEmpty()) {
			queryString.append("&format=").append(format);
		}
		return queryString.toString();
	}

	/**
	 * Joins a name:value pair and the raw filterBy with a comma. For example, name "username",
	 * value "admin" and filterBy "logLevel:ERROR" give "username:admin,logLevel:ERROR". A name
	 * without a value, or a value without a name, is dropped, and with nothing given the result is
	 * "".
	 */
	private String getFilterString(String name, String value, String filterBy) {
		StringBuilder filterBuilder = new StringBuilder();
		// build string
		if ((name != null && !name.isEmpty())
				&& (value != null && !value.isEmpty())) {
			filterBuilder.append(name).append(":").append(value);
		}

		if (filterBy != null && !filterBy.isEmpty()) {
			// The comma is added only after a pair, so filterBy on its own yields no leading
			// comma.
			if (filterBuilder.length() > 0) {
				filterBuilder.append(",");
			}

			filterBuilder.append(filterBy);
		}
		return filterBuilder.toString();
	}

}
