package com.pb.spectrum.spatial.cli;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringEscapeUtils;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

/**
 * The repository import command.
 *
 */
@Component
public class ImportCommand extends BaseCommand implements CommandMarker {

	/**
	 * The <code>limrepo import</code> command.
	 *
	 * @param source
	 *            The root location of the previous export on the local file system
	 * @param quiet
	 *            Whether or not to suppress output
	 * @param overwrite
	 *            Whether or not to overwrite the same named resource if it already exists at destination
	 * @param fullPathsEnabled
	 *            Whether or not to print full paths in output
	 * @param continueOnError
	 *            Whether or not to continue the import if errors occur
	 * @param includeAcl
	 *            Whether or not to import ACL information
	 * @throws IOException
	 */
	@CliCommand(value = "limrepo import", help = "Import named resources into the repository")
	public void limRepoImport(@CliOption(key = { "s", "source" }, mandatory = true, help = "Root folder of a previous export on the local file system ") final String source,
			@CliOption(key = { "q", "quiet" }, specifiedDefaultValue = "true", unspecifiedDefaultValue = "false", help = "Quiet") final boolean quiet,
			@CliOption(key = { "u", "update" }, specifiedDefaultValue = "true", unspecifiedDefaultValue = "true", help = "Whether to overwrite the resource if it exists at destination") final boolean overwrite,
			@CliOption(key = { "f", "fullpaths" }, specifiedDefaultValue = "true", unspecifiedDefaultValue = "false", help = "Print full source and destination paths") final boolean fullPathsEnabled,
			@CliOption(key = { "c", "continueonerror" }, specifiedDefaultValue = "true", unspecifiedDefaultValue = "false", help = "Continue import if an error occurs") final boolean continueOnError,
			@CliOption(key = { "a", "acl" }, specifiedDefaultValue = "true", unspecifiedDefaultValue = "false", help = "Import ACL information") final boolean includeAcl)
			throws IOException {
		// All exceptions end in printAndLog, so a failed import is reported rather than thrown.
		try {
			checkLimInstalledAndLicensed();
			// overwrite is true for both defaults, so existing resources are replaced unless -u
			// false is given.
			Repository repository = createRepositoryForImport(quiet, overwrite, fullPathsEnabled, continueOnError, includeAcl);
			Summary summary = createSummary();

			// A relative source path resolves against the shell's working directory.
			File sourceFile = new File(source);
			repository.importResources(sourceFile, summary);

			// Skipped if importResources throws.
			summary.print("imported");
		} catch (Exception ex) {
			printAndLog("Import failed", ex);
		}
	}
}
