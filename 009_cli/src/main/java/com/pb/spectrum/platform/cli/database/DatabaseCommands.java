/*
 * Provides the "server backup" shell command, which streams the server's database backup from the
 * database REST resource into backup.zip in a chosen directory. The command rejects a path that
 * exists but is not a directory and creates a missing directory. It copies the response stream to
 * the file and closes both streams in finally. Errors are logged and the command returns null.
 */
package com.pb.spectrum.platform.cli.database;

import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.RESTConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

@Component
public class DatabaseCommands implements CommandMarker{

	private static final org.slf4j.Logger logger = LoggerFactory.getLogger(DatabaseCommands.class);
	Logger errLogger = Logger.getLogger(this.getClass().getName());

	public static final String DATABASE_SERVICE_URL = "/managers/PlatformContainer/database";

	static final String NEW_LINE = System.getProperty("line.separator");

	private CliContext context;

	@Autowired
	public void setContext(CliContext context) {
		this.context = context;
	}
	
	/**
	 * Returns a message naming the backup file, or null on failure. The file path is joined with
	 * "/", so the default "." gives "./backup.zip".
	 */
	@CliCommand(value="server backup", help="Backup Spectrum server database")
	public String backupServerDatabase(
			@CliOption(key = {"o", "directory" }, mandatory = false, help = "Output directory", unspecifiedDefaultValue=".") String outputDirectory){
		
		InputStream in = null;
		OutputStream out = null;
		try {
		RESTConnection connection = context.getConnection();
		String backupFileName = outputDirectory + "/backup.zip";
		File outputDir = new File(outputDirectory);
		
		if (outputDir.exists() && !outputDir.isDirectory()) { 
			errLogger.severe("System cannot find the output directory " + outputDirectory);
			return null;
		} 	
		if (!outputDir.exists())
			outputDir.mkdirs();

			in = connection.get(DATABASE_SERVICE_URL + "/backup");
			// Opening a FileOutputStream by name truncates any earlier backup.zip at that path.
			out = new FileOutputStream(backupFileName);
			IOUtils.copy(in, out);
			return "Database backed up to [" + backupFileName + "]";
		} catch (Throwable e) {
			logger.debug("Unable to backup server database ", e);
			errLogger.severe("Unable to backup server database " + e.getMessage());
		} finally {
			// closeQuietly accepts null, so a failure before either stream is opened causes no
			// further error here.
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
		}
		return null;
	}
}
