/*
 * Implements the Spring Shell commands for model stores: list them, export one or all, import one
 * archive or every .smims archive in a directory, and deploy, undeploy or query the deployment
 * status of a named store. Listing, deployment and status calls go through a
 * ModelStoreInfoProvider built on each command from the injected CliContext. Export and import use
 * MetaDataCLIUtil and MetaDataResourceIO, following the same path as the logical model commands.
 * The exceptions each command catches are folded into the returned status string. The bulk
 * commands keep separate success and failure builders and print successes before failures.
 */
package com.pb.spectrum.metadata.cli.modelstore;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.metadata.cli.MetaDataCLIException;
import com.pb.spectrum.metadata.cli.MetaDataCLIUtil;
import com.pb.spectrum.metadata.cli.MetaDataResource;
import com.pb.spectrum.metadata.cli.MetaDataResourceIO;
import com.pb.spectrum.metadata.cli.ResourceImportExportResponse;
import com.pb.spectrum.metadata.cli.ResourceType;
import com.pb.spectrum.metadata.cli.ResponseType;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

@Component
public class ModelStoreCommands implements CommandMarker {

	/**
	 * Injected shell context, handed to each ModelStoreInfoProvider and to the export and import
	 * helpers.
	 */
	@Autowired
	private CliContext cliContext;

    private static final Logger logger = LoggerFactory.getLogger(ModelStoreCommands.class);

	@CliCommand(value = "modelstore list", help = "List all  Model Store")
	public String listVirtualDataStores() {

		ModelStoreInfoProvider msInfoProvider = new ModelStoreInfoProvider(cliContext);
		try {
			List<String> msNamesList = msInfoProvider.listAllModelStore();
			// An empty list gets a message instead of a header-only table.
			if (msNamesList.size() > 0) {
				ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
				return tableGenerator.generateTable("Model Store names", msNamesList);
			}

			return "Model Store does not exists";
		}
		catch (MetaDataCLIException | CliException e) {
			logger.debug(e.getMessage());
			return e.getMessage();
		}

	}

	@CliCommand(value = "modelstore export", help = "Exports a Model Store")
	public String exportVirtualDataStore(
			@CliOption(key = { "", "n", "modelStoreName" }, mandatory = true, help = "Specifies a Model Store name to be exported") String msName,
			@CliOption(key = { "o", "outputDirectory" }, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".") String outputDirectory,
			@CliOption(key = { "d", "exportDependency" }, mandatory = false, help = "Exports the Model Store along with its dependencies", unspecifiedDefaultValue = "false") boolean exportDependencies) {

		String commandStatus;
		try {
			// The store, plus its dependencies when -d is given, is fetched before anything is
			// written, so a failed fetch skips archiving entirely.
			MetaDataResource mdResource = MetaDataCLIUtil.exportResource(ResourceType.ModelStore, msName,
					exportDependencies, true, cliContext);
			// The archive name is "mi_", the resource type's detail, "_" and the given store name.
			// For a store named Stores1 this gives mi_<detail>_Stores1.
			String archiveFileName = "mi_" + mdResource.getResource().getResourceType().getDetail() + "_" + msName;
			MetaDataResourceIO.archiveResource(mdResource, outputDirectory, archiveFileName);
            commandStatus = "Model Store " + msName + " exported successfully";
		} catch (MetaDataCLIException e) {
            // Unlike the logical model export, this message names the store and separates the
            // exception text with " -- ".
            commandStatus = "Unable to export Model Store " + msName + " -- " + e.getMessage();
			logger.debug(commandStatus);
		}

		return commandStatus;
	}

	@CliCommand(value = "modelstore bulkExport", help = "Exports all Model Stores")
	public String exportAllVirtualDataStore(
			@CliOption(key = { "", "o", "outputDirectory" }, mandatory = false, help = "Specify a o/p directory where Model Store has to be exported", unspecifiedDefaultValue = ".") String outputDirectory,
			@CliOption(key = { "d", "exportDependency" }, mandatory = false, help = "Exports the Model Store along with its dependencies", unspecifiedDefaultValue = "false") boolean exportDependency) {

        // Successes and failures are collected separately so the report can group them, successes
        // first.
        StringBuilder successfulOperation = new StringBuilder();
        StringBuilder failedOperation = new StringBuilder();


		ModelStoreInfoProvider msInfoProvider = new ModelStoreInfoProvider(cliContext);
		try {
			// A failure to list the stores skips the loop and lands in the outer catch.
			List<String> msNamesList = msInfoProvider.listAllModelStore();
			for (String msName : msNamesList) {
				// The per-store try keeps one failing export from stopping the others.
				try {
					MetaDataResource mdResource = MetaDataCLIUtil.exportResource(ResourceType.ModelStore, msName,
                            exportDependency, true, cliContext);
					String archiveFileName = "mi_" + mdResource.getResource().getResourceType().getDetail() + "_"
							+ msName;
					MetaDataResourceIO.archiveResource(mdResource, outputDirectory, archiveFileName);
                    String commandStatus;
                    // The newline prefix is added only after the first entry, so lines join
                    // without a leading blank line.
                    if (successfulOperation.toString().isEmpty()){
                        commandStatus = "Model Store " + msName + " exported successfully";
                    }
                    else {
                        commandStatus = "\nModel Store " + msName + " exported successfully";
                    }

					successfulOperation.append(commandStatus);
                }
                catch (MetaDataCLIException e) {
                    // The failure line names the store only; the exception text is dropped.
                    String commandStatus;
                    if (failedOperation.toString().isEmpty()){
                        commandStatus = "Unable to export Model Store " + msName;
                    }
                    else{
                        commandStatus = "\nUnable to export Model Store " + msName;
                    }
                    failedOperation.append(commandStatus);
				}
			}

        } catch (MetaDataCLIException e) {
            // This is reached only when listing fails, while the failure builder is still empty.
            String commandStatus = "Unable to export any Model Store";
            failedOperation.append(commandStatus);
        }
        logger.debug(failedOperation.toString());
        String commandStatus;
        // Successes come first, followed by a newline and the failures if there are any; with no
        // successes, only the failures are returned. When no stores exist at all, the result is
        // the empty string.
        if (successfulOperation.toString().isEmpty()) {
            commandStatus = failedOperation.toString();
        } else {
            commandStatus = successfulOperation.toString();
            if (!failedOperation.toString().isEmpty()) {
                commandStatus = commandStatus + "\n" + failedOperation.toString();
            }
        }
        return commandStatus;
	}

	@CliCommand(value = "modelstore import", help = "Imports a Model Store")
	public String importVirtualDataStore(
			@CliOption(key = { "", "i", "modelStoreInputFile" }, mandatory = true, help = "Input File") String inputFile,
			@CliOption(key = { "u", "updateIfExists" }, mandatory = false, help = "Update if exists", unspecifiedDefaultValue = "false") boolean updateIfExists,
			@CliOption(key = { "d", "importDependency" }, mandatory = false, help = "Import dependency or not", unspecifiedDefaultValue = "false") boolean importDependency) {

        String commandStatus;
		try {
			// The store name reported on success is read from the unarchived resource, not taken
			// from the file name.
			MetaDataResource mdResource = MetaDataResourceIO.unArchiveResource(inputFile);
            ResourceImportExportResponse response = MetaDataCLIUtil.importResource(mdResource, importDependency,
                    updateIfExists, true, cliContext);
            // An ERROR response is reported as the error. A WARNING is reported as a success with
            // the warning on a following line. Any other type is a plain success.
            if(response.getResponseType() == ResponseType.ERROR) {
                commandStatus = "Error: " + response.getMessage();
                logger.debug(commandStatus);
            }
            else {
                commandStatus = "Model Store " + mdResource.getResource().getResourceName() + " imported successfully";
                if(response.getResponseType() == ResponseType.WARNING) {
                    commandStatus += "\nWarning: " + response.getMessage();
                }
            }
		} catch (MetaDataCLIException e) {
            // The message carries the input path as given and the exception text.
            commandStatus = "Unable to import Model Store " + inputFile + " - " + e.getMessage();
			logger.debug(commandStatus);
		}

		return commandStatus;
	}

	@CliCommand(value = "modelstore bulkImport", help = "Imports all Model Stores")
	public String importAllVirtualDataStores(
			@CliOption(key = { "", "i", "inputDirectory" }, mandatory = false, help = "Input Directory from where Model Stores need to be imported", unspecifiedDefaultValue = ".") String inputDirectory,
			@CliOption(key = { "u", "updateIfExists" }, mandatory = false, help = "Update if exists", unspecifiedDefaultValue = "false") boolean updateIfExists,
			@CliOption(key = { "d", "importDependency" }, mandatory = false, help = "Import dependency or not", unspecifiedDefaultValue = "false") boolean importDependency) {

        StringBuilder successfulOperation = new StringBuilder();
        StringBuilder failedOperation = new StringBuilder();
        try {
            File dir = new File(inputDirectory);
            // A missing directory produces a single failure line and no import is tried.
            if (dir.exists()) {
				// Only names ending in ".smims" are accepted, and the match is case-sensitive. If
				// the path is not a directory, listFiles returns null; Arrays.asList then throws a
				// NullPointerException, which the outer catch reports as "Unable to import any
				// Model Store".
				List<File> msFileList = Arrays.asList(dir.listFiles(new FilenameFilter() {
					@Override
					public boolean accept(File dir, String name) {
						return name.endsWith(".smims");
					}
				}));
				for (File msFile : msFileList) {
                    try {
                    MetaDataResource mdResource = MetaDataResourceIO.unArchiveResource(msFile.getAbsolutePath());
                    ResourceImportExportResponse importResponse = MetaDataCLIUtil.importResource(mdResource, importDependency,
                            updateIfExists, true, cliContext);
                    // An error response adds the server message to the failures without naming the
                    // file.
                    if(importResponse.getResponseType() == ResponseType.ERROR) {
                        String commandStatus;
                        if(failedOperation.toString().isEmpty()){
                            commandStatus = "Error: " + importResponse.getMessage();
                        }
                        else{
                            commandStatus = "\nError: " + importResponse.getMessage();
                        }
                        failedOperation.append(commandStatus);
                    }
                    else {
                        String commandStatus;
                        if(successfulOperation.toString().isEmpty()) {
                            commandStatus = "Model Store " + mdResource.getResource().getResourceName() + " imported successfully";
                        }
                        else{
                            commandStatus = "\nModel Store " + mdResource.getResource().getResourceName() + " imported successfully";
                        }
                        successfulOperation.append(commandStatus);

                        // A warning is placed in the success list directly after the success line
                        // of its own store.
                        if(importResponse.getResponseType() == ResponseType.WARNING) {
                            commandStatus = "\nWarning: " + importResponse.getMessage();
                            successfulOperation.append(commandStatus);
                        }
                    }
                    } catch (MetaDataCLIException e) {
                        // This failure line uses the bare file name rather than the absolute path,
                        // followed by the exception text.
                        String commandStatus = "Unable to import Model Store " + msFile.getName() + " - " + e.getMessage();
                        if (!failedOperation.toString().isEmpty()) {
                            commandStatus = "\n" + commandStatus;
                        }
                        failedOperation.append(commandStatus);
                    }
				}

            } else {
                String commandStatus = "input directory " + inputDirectory + " does not exists";
				failedOperation.append(commandStatus);
            }
        } catch (Exception e) {
            String commandStatus = "Unable to import any Model Store";
            failedOperation.append(commandStatus);
		}
        logger.debug(failedOperation.toString());
        String commandStatus;
        // The merge works the same way as in bulk export: successes, then a newline and the
        // failures when both exist.
        if (successfulOperation.toString().isEmpty()) {
            commandStatus = failedOperation.toString();
        } else {
            commandStatus = successfulOperation.toString();
            if (!failedOperation.toString().isEmpty()) {
                commandStatus = commandStatus + "\n" + failedOperation.toString();
            }
        }
        return commandStatus;
	}

	@CliCommand(value = "modelstore deploy", help = "Deploys the Model Store")
	public String deployVirtualDataStores(
			@CliOption(key = { "",
					"n", "modelStoreName" }, mandatory = true, help = "Name of the Model Store to be deployed", unspecifiedDefaultValue = ".") String msName) {
		// The status is set before the call and replaced only if deployModelStore throws
		// MetaDataCLIException, so on success this initiated message is what gets printed.
		String status = "Deployment process initiated for Model Store: " + msName + "...";
		ModelStoreInfoProvider msInfoProvider = new ModelStoreInfoProvider(cliContext);
		try {
			msInfoProvider.deployModelStore(msName);
		} catch (MetaDataCLIException e) {
			// On failure, the exception text is printed on its own line under the summary.
			status = "Unable to deploy Model Store " + msName + "\n" + e.getMessage();
		}

		return status;
	}

	@CliCommand(value = "modelstore undeploy", help = "Undeploys the Model Store")
	public String undeployVirtualDataStores(
			@CliOption(key = { "",
					"n", "modelStoreName" }, mandatory = true, help = "Name of the Model Store to be undeployed", unspecifiedDefaultValue = ".") String msName) {
		// The success text is prepared in advance and kept unless undeployModelStore throws
		// MetaDataCLIException.
		String status = "Model Store " + msName + " un-deployed successfully";
		ModelStoreInfoProvider msInfoProvider = new ModelStoreInfoProvider(cliContext);
		try {
			msInfoProvider.undeployModelStore(msName);
		} catch (MetaDataCLIException e) {
            status = "Unable to undeploy Model Store " + msName + ": " + e.getMessage();
		}
		return status;
	}

    @CliCommand(value = "modelstore status", help = "Get the Model Store deployment status")
    public String getModelStoreDeploymentStatus(
            @CliOption(key = {"", "n", "modelStoreName"}, mandatory = true, help = "Name of the model store whose status is to be determined", unspecifiedDefaultValue = ".") String modelStoreName) {

        ModelStoreInfoProvider msInfoProvider = new ModelStoreInfoProvider(cliContext);
        String deploymentStatus;
        try {
            // The string returned by the provider is printed exactly as received.
            deploymentStatus = msInfoProvider.getModelStoreDeploymentStatus(modelStoreName);
        } catch (MetaDataCLIException e) {
            // Only MetaDataCLIException is handled here, and its text is prefixed to explain that
            // the status is unknown.
            deploymentStatus = "Cannot determine deployment status : " + e.getMessage();
        }

        return deploymentStatus;

    }


}
