package com.pb.spectrum.spatial.cli;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringEscapeUtils;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

/**
 * The repository export command.
 *
 */
@Component
public class ExportCommand extends BaseCommand implements CommandMarker {

    /**
     * <code>limrepo export</code> command.
     * @param source
     *          Source path of a folder or a resource in the repository
     * @param destination
     *          Destination path of a folder on local file system
     * @param quiet
     *          Whether or not to suppress output
     * @param fullPathsEnabled
     *          Whether or not to print full paths in output
     * @param recursive
     *          Whether or not export will recursively export sub-folders
     * @param continueOnError
     *          Whether or not export will continue if an errors occur
     * @param includeAcl
     *          Whether or not to include ACL in the export
     * @throws IOException
     */
    @CliCommand(value = "limrepo export", help = "Export named resources from the repository")
    public void export(
    		@CliOption(key = { "s", "source" },
    		           mandatory = true,
    		           help = "Source path of a folder or a resource in the repository",
    		           optionContext = "repositoryPath"
    		           ) final String source,
        	@CliOption(key = { "o", "output" },
        	           mandatory = true,
        	           help = "Destination path of a folder on local file system"
        	           ) final String destination,
        	@CliOption(key = { "q", "quiet" },
	        	       specifiedDefaultValue = "true",
	        	       unspecifiedDefaultValue = "false",
	        	       help = "Quiet") final boolean quiet,
        	@CliOption(key = { "f", "fullpaths" },
	        	       specifiedDefaultValue = "true",
	        	       unspecifiedDefaultValue = "false",
	        	       help = "Print full source and destination paths") final boolean fullPathsEnabled,
        	@CliOption(key = { "r", "recursive" },
	        	       specifiedDefaultValue = "true",
	        	       unspecifiedDefaultValue = "true",
	        	       help = "Recursively export sub-folders") final boolean recursive,
	        @CliOption(key = { "c", "continueonerror" },
	        	       specifiedDefaultValue = "true",
	        	       unspecifiedDefaultValue = "false",
	        	       help = "Continue export if an error occurs") final boolean continueOnError,
	        @CliOption(key = { "a", "acl" },
        	       specifiedDefaultValue = "true",
        	       unspecifiedDefaultValue = "false",
        	       help = "Export ACL information") final boolean includeAcl) throws IOException {
    	// Every failure, including the licence check, is caught and reported through printAndLog.
    	// The command only throws if printing itself fails.
    	try {
    		// Runs first, so no repository is created against a server lacking the module or its
    		// licence.
    		checkLimInstalledAndLicensed();
    		// recursive is true unless the option is given an explicit false, because both of its
    		// defaults are true.
    		Repository repository = createRepositoryForExport(quiet, fullPathsEnabled, recursive, continueOnError, includeAcl);
    		Summary summary = createSummary();

    		// Used as given. A relative path resolves against the shell's working directory.
    		File dest = new File(destination);
    		repository.exportResources(source, dest, summary);
            // Printed only when exportResources returns normally. A thrown error skips the
            // summary.
            summary.print("exported");
    	}
    	catch (Exception ex) {
            printAndLog("Export failed", ex);
    	}
    }


  }
