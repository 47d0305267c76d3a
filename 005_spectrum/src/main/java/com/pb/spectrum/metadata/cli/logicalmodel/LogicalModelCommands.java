/*
 * Implements the Spring Shell commands for logical models: listing their names, exporting one or
 * all of them to archive files, and importing one archive or every .smilm archive in a directory.
 * Listing and bulk export get names from a LogicalModelInfoProvider built on each call around the
 * injected CliContext. Export and import go through MetaDataCLIUtil for the server exchange and
 * MetaDataResourceIO for writing and reading archives. The exceptions each command catches are
 * turned into the returned text instead of being thrown, so the shell prints a status string. The
 * bulk commands collect success and failure lines in two separate builders and join them at the
 * end, successes first.
 */
package com.pb.spectrum.metadata.cli.logicalmodel;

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
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

@Component
public class LogicalModelCommands implements CommandMarker {

    /**
     * Injected shell context, passed unchanged to the info provider and to the export and import
     * helpers.
     */
    @Autowired
    private CliContext cliContext;

    private static final Logger logger = LoggerFactory.getLogger(LogicalModelCommands.class);

    @CliCommand(value = "logicalmodel list", help = "Lists all Logical Models")
    public String listLogicalModel() {

        // A new provider is built for each call; it holds nothing but the context.
        LogicalModelInfoProvider logicalModelInfoProvider = new LogicalModelInfoProvider(this.cliContext);
        try {
            List<String> logicalModelNameList = logicalModelInfoProvider.listAllLogicalModel();
            // An empty list gets a plain message instead of a table that would have only a header.
            if (logicalModelNameList.size() > 0) {
                ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
                return tableGenerator.generateTable("Logical Model names", logicalModelNameList);
            }

            return "Logical Model does not exists";
        }
        catch (MetaDataCLIException | CliException e) {
            logger.debug(e.getMessage());
            return e.getMessage();
        }
    }

    @CliCommand(value = "logicalmodel export", help = "Exports a Logical Model")
    public String exportLogicalModel(
            @CliOption(key = {"", "n",
                    "logicalModelName" }, mandatory = true, help = "Name of the Logical Model to export") String logicalModelName,
            @CliOption(key = { "o", "outputDirectory" }, help = "Output directory", unspecifiedDefaultValue = ".") String outputDirectory,
            @CliOption(key = { "d", "exportDependency" }, help = "Export dependencies along with the Logical Model", unspecifiedDefaultValue = "false") boolean exportDependencies) {

        String commandStatus;
        try {
            // The model, plus its dependencies when -d is given, is fetched as a MetaDataResource
            // before anything is written, so a failed fetch never reaches archiveResource.
            MetaDataResource mdResource = MetaDataCLIUtil.exportResource(ResourceType.LogicalModel, logicalModelName,
                    exportDependencies, true, cliContext);
            // The archive name is "mi_", the detail string of the fetched resource's type, "_" and
            // the requested name. For a model named Sales this gives mi_<detail>_Sales, where the
            // detail comes from the resource and is not hard-coded here.
            String archiveFileName = "mi_" + mdResource.getResource().getResourceType().getDetail() + "_"
                    + logicalModelName;
            MetaDataResourceIO.archiveResource(mdResource, outputDirectory, archiveFileName);
            commandStatus = "Logical Model " + logicalModelName + " exported successfully";
        }
        catch (MetaDataCLIException e) {
            // The exception text follows the fixed prefix directly, and the model name is not part
            // of the message.
            commandStatus = "Unable to export Logical Model " + e.getMessage();
            logger.debug(commandStatus);
        }

        return commandStatus;
    }

    @CliCommand(value = "logicalmodel bulkExport", help = "Exports all Logical Models")
    public String exportAllLogicalModel(
            @CliOption(key = { "", "o", "outputDirectory" }, help = "Output directory for the Logical Models to be exported", unspecifiedDefaultValue = ".") String outputDirectory,
            @CliOption(key = { "d", "exportDependency" }, help = "Export dependencies along with the Logical Models", unspecifiedDefaultValue = "false") boolean exportDependency) {

        // Successes and failures are kept apart so the final report can list every success before
        // any failure.
        StringBuilder successfulOperation = new StringBuilder();
        StringBuilder failedOperation = new StringBuilder();

        LogicalModelInfoProvider logicalModelInfoProvider = new LogicalModelInfoProvider(this.cliContext);
        try {
            // If the name list cannot be fetched, control jumps to the outer catch and no model is
            // tried.
            List<String> logicalModelNamesList = logicalModelInfoProvider.listAllLogicalModel();
            for (String logicalModelName : logicalModelNamesList) {
                // The per-model try stops one failed export from ending the loop for the models
                // after it.
                try {
                    MetaDataResource mdResource = MetaDataCLIUtil.exportResource(ResourceType.LogicalModel,
                            logicalModelName, exportDependency, true, cliContext);
                    String archiveFileName = "mi_" + mdResource.getResource().getResourceType().getDetail() + "_"
                            + logicalModelName;
                    MetaDataResourceIO.archiveResource(mdResource, outputDirectory, archiveFileName);
                    String commandStatus;
                    // A newline is prepended only when the builder already holds text. Lines are
                    // therefore separated without a leading blank line.
                    if (successfulOperation.toString().isEmpty()){
                        commandStatus = "Logical Model " + logicalModelName + " exported successfully";
                    }
                    else{
                        commandStatus = "\nLogical Model " + logicalModelName + " exported successfully";
                    }
                    successfulOperation.append(commandStatus);

                } catch (MetaDataCLIException e) {
                    // The failure line names the model only; the exception text is neither shown
                    // nor logged.
                    String commandStatus;
                    if (failedOperation.toString().isEmpty()){
                        commandStatus = "Unable to export Logical Model " + logicalModelName;
                    }
                    else{
                        commandStatus = "\nUnable to export Logical Model " + logicalModelName;
                    }
                    failedOperation.append(commandStatus);
                }
            }
        } catch (MetaDataCLIException e) {
            // This is reached only when listing fails, so the failure builder is still empty and
            // needs no separator.
            String commandStatus = "Unable to export any Logical Model";
            failedOperation.append(commandStatus);
        }
        logger.debug(failedOperation.toString());
        String commandStatus;
        // With no successes only the failures are returned; otherwise the successes come first,
        // then a newline, then any failures. For example, if A exports and B fails, the output is
        // "Logical Model A exported successfully\nUnable to export Logical Model B". With no
        // models at all, both builders are empty and the empty string is returned.
        if (successfulOperation.toString().isEmpty()){
            commandStatus= failedOperation.toString();
        }
        else{
            commandStatus = successfulOperation.toString();
            if (!failedOperation.toString().isEmpty())
            {
                commandStatus = commandStatus + "\n" + failedOperation.toString();
            }
        }
        return commandStatus;
    }

    @CliCommand(value = "logicalmodel import", help = "Imports a Logical Model")
    public String importLogicalModel(
            @CliOption(key = { "", "i",
                    "logicalModelInputFile" }, mandatory = true, help = "Input File for the Logical Model to import") String inputFile,
            @CliOption(key = { "u", "updateIfExists" }, help = "Update if exists", unspecifiedDefaultValue = "false") boolean updateIfExists,
            @CliOption(key = { "d", "importDependency" }, help = "Import dependencies along with the Logical Model", unspecifiedDefaultValue = "false") boolean importDependency) {


        String commandStatus;
        try {
            // The archive is read first, and the name reported on success is the resource name
            // stored in it, not the file name.
            MetaDataResource mdResource = MetaDataResourceIO.unArchiveResource(inputFile);
            ResourceImportExportResponse response = MetaDataCLIUtil.importResource(mdResource, importDependency, updateIfExists, true, cliContext);
            // An ERROR response becomes the output. A WARNING still counts as imported and adds
            // the warning on a second line. Any other type is reported as a plain success.
            if(response.getResponseType() == ResponseType.ERROR) {
                commandStatus = "Error: " + response.getMessage();
                logger.debug(commandStatus);
            }
            else {
                commandStatus = "Logical Model " + mdResource.getResource().getResourceName() + " imported successfully";
                if(response.getResponseType() == ResponseType.WARNING) {
                    commandStatus += "\nWarning: " + response.getMessage();
                }
            }
        } catch (MetaDataCLIException e) {
            // The message carries both the input path as given and the exception text.
            commandStatus = "Unable to import Logical Model: " + inputFile + " - " + e.getMessage();
            logger.debug(commandStatus);
        }

        return commandStatus;
    }

    @CliCommand(value = "logicalmodel bulkImport", help = "Imports all Logical Models")
    public String importAllLogicalModel(
            @CliOption(key = { "", "i",
                    "inputDirectory" }, help = "Input Directory for Logical Models to import", unspecifiedDefaultValue = ".") String inputDirectory,
            @CliOption(key = { "u", "updateIfExists" }, help = "Update if exists", unspecifiedDefaultValue = "false") boolean updateIfExists,
            @CliOption(key = { "d", "importDependency" }, help = "Import dependencies along with the Logical Models", unspecifiedDefaultValue = "false") boolean importDependency) {

        StringBuilder successfulOperation = new StringBuilder();
        StringBuilder failedOperation = new StringBuilder();
        try {
            File dir = new File(inputDirectory);
            // A missing directory is recorded as a failure line rather than raised as an
            // exception.
            if (dir.exists()) {
                // Only names ending in ".smilm" are picked up, and the match is case-sensitive.
                // listFiles returns null when the path exists but is not a directory;
                // requireNonNull turns that into an exception, which the outer catch reports as
                // "Unable to import any Logical Model". File.listFiles gives no ordering
                // guarantee, so the order of the report lines follows the platform listing.
                List<File> logicalModelFiles = Arrays
                        .asList(Objects.requireNonNull(dir.listFiles((dir1, name) -> name.endsWith(".smilm"))));
                for (File logicalModelFile : logicalModelFiles) {
                  try {
                    MetaDataResource mdResource = MetaDataResourceIO.unArchiveResource(logicalModelFile.getAbsolutePath());
                    ResourceImportExportResponse importResponse = MetaDataCLIUtil.importResource(mdResource, importDependency, updateIfExists, true, cliContext);
                    // An error response adds the server message to the failure list, but not the
                    // file name.
                    if(importResponse.getResponseType() == ResponseType.ERROR) {
                        String commandStatus;
                        if (failedOperation.toString().isEmpty()){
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
                            commandStatus = "Logical Model " + mdResource.getResource().getResourceName() + " imported successfully";
                        }
                        else{
                            commandStatus = "\nLogical Model " + mdResource.getResource().getResourceName() + " imported successfully";
                        }
                        successfulOperation.append(commandStatus);

                        // A warning is appended to the success list right after its own success
                        // line, so it stays next to the model it belongs to.
                        if(importResponse.getResponseType() == ResponseType.WARNING) {
                            commandStatus = "\nWarning: " + importResponse.getMessage();
                            successfulOperation.append(commandStatus);
                        }
                    }
                  } catch (MetaDataCLIException e) {
                    // A failure line for a single file carries its absolute path and the exception
                    // text, and the loop moves on to the next file.
                    String commandStatus = (failedOperation.toString().isEmpty() ? "" : "\n")
                            + "Unable to import Logical Model: " + logicalModelFile.getAbsolutePath() + " - " + e.getMessage();
                    failedOperation.append(commandStatus);
                  }
                }
            }
            else {
                String commandStatus = "input directory: " + inputDirectory + " does not exists";
                failedOperation.append(commandStatus);
            }
        } catch (Exception e) {
            String commandStatus = "Unable to import any Logical Model";
            failedOperation.append(commandStatus);
        }
        logger.debug(failedOperation.toString());
        String commandStatus;
        // The merge works the same way as in bulk export: successes first, then a newline and the
        // failures only when both are present.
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

}
