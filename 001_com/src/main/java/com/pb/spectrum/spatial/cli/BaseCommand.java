package com.pb.spectrum.spatial.cli;

import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;

import java.io.IOException;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This is a base class for Spatial command-line shell commands. It provides
 * some common functionality and handles errors in an expected way.
 *
 */
public abstract class BaseCommand {

    private static final Logger LOGGER = LoggerFactory.getLogger(BaseCommand.class);

    /**
     * Base path of the internal Named Resource Service endpoints. The version call below is used
     * only as a probe, and its response body is ignored.
     */
    private static final String NRS_PATH = "/rest/Spatial/NamedResourceService/internal";

    private static final MessageExtractor EXTRACTOR = new MessageExtractor();

    private CliContext context;

    private CommandLine commandLine;

    /**
     * Set the CLI context to use. This encapsulates information about the
     * cached login credentials and provides a convenience method to make API
     * calls to an LIM server.
     *
     * This method must be public because it is part of the Autowired process,
     * but should not be used directly by users of this class.
     *
     * @param context
     *            Config info
     */
    @Autowired
    public void setContext(CliContext context) {
        this.context = context;
    }

    /**
     * Checks that the Location Intelligence Module is installed and licensed on the connected server.
     *
     * @throws CliException
     *            if the module is not installed or not licensed, or the request fails
     */
    protected final void checkLimInstalledAndLicensed() throws CliException {
        RESTConnection connection = context.getConnection();
        try {
            // Only whether this GET fails, and how, matters here.
            connection.get(NRS_PATH + "/system/version", MediaType.WILDCARD_TYPE);
        } catch (CliRESTException clix) {
            // A 404 on the version endpoint is taken to mean the module's REST service is not
            // present on the server.
            if (clix.getStatus().getStatusCode() == 404) {
                throw new CliException("Location Intelligence Module not installed on " + connection.getUrl());
            } else {
                // For a 500 response, message is an escaped json string like
                // this:
                // {"message":"com.g1.dcg.license.LicenseException:
                // NO_SECURITY_LICENSE","at":"1458668014"}
                String message = EXTRACTOR.extract(clix);
                // extract never returns null because it falls back to toString, so this prefix
                // test cannot fail on a missing message.
                if (message.startsWith("com.g1.dcg.license.LicenseException")) {
                    throw new CliException("Location Intelligence Module license not installed on " + connection.getUrl());
                } else {
                    // Any other REST failure is rethrown unchanged. printAndLog then reports it,
                    // including the session message for a 401.
                    throw clix;
                }
            }
        }

    }

    /**
     * Builds the export repository. It takes the recursive flag and has no overwrite setting.
     */
    protected final Repository createRepositoryForExport(boolean quiet, boolean fullPathsEnabled, boolean recursive, boolean continueOnError,
            boolean includeAcl) {
        Repository repository = new Repository(context.getConnection(), getCommandLine());
        repository.setQuiet(quiet);
        repository.setFullPathsEnabled(fullPathsEnabled);
        repository.setRecursive(recursive);
        repository.setContinueOnError(continueOnError);
        repository.setIncludeAcl(includeAcl);
        return repository;
    }

    /**
     * Import counterpart of createRepositoryForExport. It takes overwrite instead of recursive.
     */
    protected final Repository createRepositoryForImport(boolean quiet, boolean overwrite, boolean fullPathsEnabled, boolean continueOnError,
            boolean includeAcl) {
        Repository repository = new Repository(context.getConnection(), getCommandLine());
        repository.setQuiet(quiet);
        repository.setOverwrite(overwrite);
        repository.setFullPathsEnabled(fullPathsEnabled);
        repository.setContinueOnError(continueOnError);
        repository.setIncludeAcl(includeAcl);
        return repository;
    }

    protected final Repository createRepository() {
        // No flags are set here, for commands that need none.
        Repository repository = new Repository(context.getConnection(), getCommandLine());
        return repository;
    }

    /**
     * The full exception goes to the debug log. An HTTP 401 prints only the re-connect hint, and
     * anything else prints the message followed by the extracted detail.
     */
    protected void printAndLog(String message, Exception ex) throws IOException {
        LOGGER.debug(message, ex);
        if (ex instanceof CliRESTException && ((CliRESTException) ex).getStatus().equals(Response.Status.UNAUTHORIZED)) {
            getCommandLine().error("Your session has expired, please re-connect to the server and try again.");
        } else {
            // Print the error message followed by the extracted detail message
            getCommandLine().error(message);
            getCommandLine().error(EXTRACTOR.extract(ex));
        }
    }

    /**
     * @return Summary object
     */
    protected Summary createSummary() {
        return new Summary(getCommandLine());
    }

    /**
     * @return command line instance
     */
    private CommandLine getCommandLine() {
        //Lazy init commandLine.
        if (commandLine == null) {
            // Created on first use and then reused, so the repository, the summary and the error
            // output of one command all write to the same instance.
            commandLine = new CommandLine();
        }
        return commandLine;
    }

}
