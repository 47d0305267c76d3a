/*
 * Runs the shell command that loads an MWS file into the repository. It checks that the module is
 * installed and licensed, builds a repository client, normalizes the local and server data paths,
 * then passes the file, the target repository path and both paths to importMws. Any exception is
 * reported through printAndLog rather than thrown.
 */
package com.pb.spectrum.spatial.cli;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringEscapeUtils;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

/**
 * Imports MWS into repository
 */
@Component
public class MWSImportCommand extends BaseCommand implements CommandMarker {

	@CliCommand(value = "limrepo mwsimport", help = "Import MWS file into the repository")
	public void limRepoImportMWS(
	        @CliOption(key = {"s", "source"},
	                mandatory = true, help = "Path to an MWS file on the local file system") String sourcePath,
	        @CliOption(key = {"o", "output"},
	                mandatory = true, help = "Path to the named map on the repository") String respositoryPath,
	        @CliOption(key = {"p", "path"}, mandatory = true,
	                help = "File path to the location of the data on the server") String serverPath,
	        @CliOption(key = {"l", "local"}, mandatory = false,
                    help = "File path to the location of the data on the local file system") String localPath)
	                throws IOException {

		try {
			checkLimInstalledAndLicensed();
			Repository repository = createRepository();
			File source = new File(sourcePath);

			// A local path not starting with / is replaced by its canonical absolute form,
			// resolved against the working directory. A null local path, allowed because the
			// option is optional, is passed on unchanged.
			if (localPath != null && !localPath.startsWith("/")) {
			    File localPathFile = new File(localPath);
			    localPath = localPathFile.getCanonicalPath();
			}

			// A relative server path only goes through the File constructor's normalization, such
			// as dropping repeated separators, and is not resolved against the local working
			// directory.
			if (!serverPath.startsWith("/")) {
			    File serverPathFile = new File(serverPath);
			    serverPath = serverPathFile.getPath();
			}

			repository.importMws(source, respositoryPath, serverPath, localPath);

		} catch (Exception ex) {
			printAndLog("MWS import failed", ex);
		}
	}

}
