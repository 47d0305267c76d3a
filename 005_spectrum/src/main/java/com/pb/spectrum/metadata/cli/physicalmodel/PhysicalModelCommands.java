/*
 * Spring Shell commands that list, export and import physical models, each returning the text
 * shown to the user instead of throwing. Listing goes through PhysicalModelInfoProvider. Single
 * export and import go through MetaDataCLIUtil to fetch or send the resource, and through
 * MetaDataResourceIO to write or read the archive file. The bulk commands repeat those steps per
 * model or per .smipm file, catching each failure separately so one bad model does not stop the
 * rest. They collect newline-joined success and failure lines in two builders that are merged at
 * the end.
 */
package com.pb.spectrum.metadata.cli.physicalmodel;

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

/**
 * Physical model command processor class for all command typed on physical model CLI
 */
@Component
public class PhysicalModelCommands implements CommandMarker {

  /**
   * Injected by Spring and passed to every provider and utility call, which take the server
   * connection from it.
   */
  @Autowired
  private CliContext cliContext;
  
  private static final Logger logger = LoggerFactory.getLogger(PhysicalModelCommands.class);

  @CliCommand(value = "physicalmodel list", help = "List all physical model of given type")
  public String listBaseViews(
      @CliOption(key = { "", "t", "dataSourceType" }, mandatory = false, help = "Specifies a data source type",
          unspecifiedDefaultValue = "all") String dataSourceType,
      @CliOption(key = { "s", "includeSystemModels" }, mandatory = false, help = "Specify whether to list all models in the system or only the user created ones", unspecifiedDefaultValue = "false") boolean includeSystemModels
  		  ) {
    PhysicalModelInfoProvider physicalModelInfoProvider = new PhysicalModelInfoProvider(cliContext);
    List<String> physicalModelNameList;
    try {
      // The default "all" selects the full listing, where includeSystemModels applies; a specific
      // type goes to the type-filtered endpoint and ignores includeSystemModels.
      if (!dataSourceType.equals("all")) {
        physicalModelNameList = physicalModelInfoProvider.listPhysicalModels(dataSourceType);
      } else {
        physicalModelNameList = physicalModelInfoProvider.listAllPhysicalModel(includeSystemModels);
      }
      // A non-empty list is rendered as an ASCII table titled Physical Model names; an empty one
      // gets a message worded by whether a type was given, e.g. type jdbc with no models gives "No
      // Physical models of type: jdbc are available".
      if (physicalModelNameList.size() > 0) {
        ASCIITableGenerator tableGenerator = new ASCIITableGenerator();
        return tableGenerator.generateTable("Physical Model names", physicalModelNameList);
      } else {
        if (dataSourceType.equals("all")) {
          return "Physical Model does not exists";
        } else {
          return String.format("No Physical models of type: %s are available", dataSourceType);
        }
      }
    } catch (MetaDataCLIException | CliException e) {
    	// Errors are logged at debug level and returned as the command output, so the shell prints
    	// the message instead of the command failing.
    	logger.debug(e.getMessage());
      return e.getMessage();
    }
  }

  @CliCommand(value = "physicalmodel export", help = "Exports a Physical Model")
  public String exportBaseView(
      @CliOption(key = { "", "n", "physicalModelName" }, mandatory = true,
          help = "Specifies a Physical Model name to be exported") String physicalModelName,
      @CliOption(key = { "o", "outputDirectory" }, mandatory = false, help = "Output directory",
          unspecifiedDefaultValue = ".") String outputDirectory) {
    String commandStatus;
    try {
      MetaDataResource mdResource = MetaDataCLIUtil.exportResource(ResourceType.PhysicalModel, physicalModelName,
          false, true, cliContext);
      // The archive name is mi_, the resource type's detail text, an underscore and the model
      // name, e.g. model Sales with detail D gives mi_D_Sales; it is written into outputDirectory,
      // which defaults to the current directory.
      String archiveFileName = "mi_" + mdResource.getResource().getResourceType().getDetail() + "_" + physicalModelName;
      MetaDataResourceIO.archiveResource(mdResource, outputDirectory, archiveFileName);
      commandStatus = "Physical model: " + physicalModelName + " exported successfully";
    } catch (MetaDataCLIException e) {
      // Failures in fetching or in archiving get the same prefix, followed by the exception
      // message.
      commandStatus = "Unable to export Physical Model " + e.getMessage();
      logger.debug(commandStatus);
    }
    return commandStatus;
  }

  @CliCommand(value = "physicalmodel import", help = "Imports a Physical Model")
  public String importBaseView(
      @CliOption(key = { "", "i", "physicalModelInputFile" }, mandatory = true, help = "Input File") String inputFile,
      @CliOption(key = { "u", "updateIfExists" }, mandatory = false, help = "Update if exists",
          unspecifiedDefaultValue = "false") boolean updateIfExists) {
    String commandStatus;
    try {
      MetaDataResource mdResource = MetaDataResourceIO.unArchiveResource(inputFile);
      // updateIfExists is passed through to the import, and the server's verdict comes back as a
      // response type rather than as an exception.
      ResourceImportExportResponse response = MetaDataCLIUtil.importResource(mdResource, false, updateIfExists, true,
          cliContext);
      // An ERROR response counts as a failure even though nothing was thrown; a WARNING still
      // counts as success, with the warning added on a new line.
      if (response.getResponseType() == ResponseType.ERROR) {
        commandStatus = "Error: " + response.getMessage();
        logger.debug(commandStatus);
      } else {
        commandStatus = "Physical Model " + mdResource.getResource().getResourceName() + " imported successfully";
        if(response.getResponseType() == ResponseType.WARNING)
        	commandStatus += ("\nWarning: "+response.getMessage());
      }
    } catch (MetaDataCLIException e) {
      commandStatus = "Unable to import Physical Model: " + inputFile + " -- " + e.getMessage();
      logger.debug(commandStatus);
    }
    return commandStatus;
  }

  /**
   * Export all base views (physical models).
   * @param outputDirectory - the output directory where views are exported.
   * @param includeSystemModels - Specify whether to export all models in the system or only the user created ones
   * @return string containing info about which views were exported successfully or not.
   */
  @CliCommand(value = "physicalmodel bulkExport", help = "Exports all Physical Model")
  public String exportAllBaseViews(
      @CliOption(key = { "", "o", "outputDirectory" }, mandatory = false,
          help = "Specify a o/p directory where Physical Model has to be exported", unspecifiedDefaultValue = ".") String outputDirectory,
      @CliOption(key = { "s", "includeSystemModels" }, mandatory = false, help = "Specify whether to export all models in the system or only the user created ones", unspecifiedDefaultValue = "false") boolean includeSystemModels) {
    // Successes and failures collect in separate builders so the final text can list all successes
    // before all failures.
    StringBuilder successfulOperation = new StringBuilder();
    StringBuilder failedOperation = new StringBuilder();
    
    // create the PhysicalModelInfoProvider - we'll use this to get physical model info from the server.
    PhysicalModelInfoProvider physicalModelInfoProvider = new PhysicalModelInfoProvider(cliContext);
    try {
      // get the names of all physical models.
      List<String> physicalModelNamesList = physicalModelInfoProvider
          .listAllPhysicalModel(includeSystemModels);
      
      // export each physical model to a file
      for (String physicalModelName : physicalModelNamesList) {
        // Each model has its own try, so one failed export is recorded and the loop moves on to
        // the next model.
        try {
          // get the physical model using name
          MetaDataResource mdResource = MetaDataCLIUtil
              .exportResource(ResourceType.PhysicalModel, physicalModelName, false, true, cliContext);
          
          // archive the model into a file in the specified location
          String archiveFileName = "mi_" + mdResource.getResource().getResourceType().getDetail() + "_"
              + physicalModelName;
          MetaDataResourceIO.archiveResource(mdResource, outputDirectory, archiveFileName);
          
          // add an entry for the archived model into the 'successfulOperation' string
          String commandStatus;
          // The newline goes before every entry but the first, so the builder never begins with a
          // blank line.
          if (successfulOperation.toString().isEmpty()) {
            commandStatus = "Physical Model " + physicalModelName + " exported successfully";
          } else {
            commandStatus = "\nPhysical Model " + physicalModelName + " exported successfully";
          }
          successfulOperation.append(commandStatus);
        } catch (MetaDataCLIException e) {
            // add an entry for the exception in the 'failedOperation' string
          String commandStatus;
          if (failedOperation.toString().isEmpty()) {
            // The per-model failure line leaves out the exception message, unlike the single
            // export command.
            commandStatus = "Unable to export Physical Model " + physicalModelName;
          } else {
            commandStatus = "\nUnable to export Physical Model " + physicalModelName;
          }

          failedOperation.append(commandStatus);
        }
      }
    } catch (MetaDataCLIException e) {
      // Reached only when the name list itself cannot be fetched, so no model was attempted.
      failedOperation.append("Unable to export any Physical Model");
    }

    String commandStatus;
    logger.debug(failedOperation.toString());
    // construct the final command status.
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

  /**
   * Import all base views (physical models) from the files in a directory.
   * @param inputDirectory - the directory containing previously exported physical model files.
   * @param updateIfExists - overwrite an existing physical model of the same name.
   * @return string containing info about which views were imported successfully or not.
   */
  @CliCommand(value = "physicalmodel bulkImport", help = "Imports all Physical Model")
  public String importAllBaseViews(@CliOption(key = { "", "i", "inputDirectory" }, mandatory = false,
      help = "Input Directory from where Physical Models need to be imported", unspecifiedDefaultValue = ".") String inputDirectory,
      @CliOption(key = { "u", "updateIfExists" }, mandatory = false, help = "Update if exists",
          unspecifiedDefaultValue = "false") boolean updateIfExists) {
    StringBuilder successfulOperation = new StringBuilder();
    StringBuilder failedOperation = new StringBuilder();
    // A null argument falls back to the current directory, the same as the option default.
    if (inputDirectory == null) {
      inputDirectory = ".";
    }
    try {
      File dir = new File(inputDirectory);
      // A path that is missing or is a plain file produces only the "does not exists" line, and
      // nothing is imported.
      if (dir.isDirectory()) {
        // Only names ending in .smipm are picked up, case-sensitively and without descending into
        // subdirectories; File.listFiles guarantees no order, so import order can vary.
        List<File> physicalModelFiles = Arrays.asList(dir.listFiles(new FilenameFilter() {
          @Override
          public boolean accept(File dir, String name) {
          
            return name.endsWith(".smipm");
          }
        }));
        
        for (File physicalModelFile : physicalModelFiles) {
          try {
            // Each file is unpacked and imported on its own, and the same updateIfExists choice
            // applies to every file.
            MetaDataResource mdResource = MetaDataResourceIO.unArchiveResource(physicalModelFile.getAbsolutePath());
            ResourceImportExportResponse importResponse = MetaDataCLIUtil.importResource(mdResource, false, updateIfExists,
                true, cliContext);
            // ERROR goes to the failure list with the server's message; anything else counts as
            // success, and a WARNING adds its message on the next line right after that model's
            // success entry.
            if (importResponse.getResponseType() == ResponseType.ERROR) {
              String commandStatus;
              if (failedOperation.toString().isEmpty()) {
                commandStatus = "Error: " + importResponse.getMessage();
              } else {
                commandStatus = "\nError: " + importResponse.getMessage();
              }
              failedOperation.append(commandStatus);
            } else {
              String commandStatus;
              if (successfulOperation.toString().isEmpty()) {
                commandStatus = "Physical Model " + mdResource.getResource().getResourceName() + " imported successfully";
              } else {
                commandStatus = "\nPhysical Model " + mdResource.getResource().getResourceName()
                    + " imported successfully";
              }
              successfulOperation.append(commandStatus);
              if (importResponse.getResponseType() == ResponseType.WARNING) {
                commandStatus = "\nWarning: " + importResponse.getMessage();
                successfulOperation.append(commandStatus);
              }
            }
          } catch (MetaDataCLIException e) {
            String commandStatus;
            if (failedOperation.toString().isEmpty()) {
              // Unpacking or import exceptions record the file path, not a model name, because the
              // resource may never have been read.
              commandStatus = "Unable to import Physical Model " + physicalModelFile.getAbsolutePath();
            } else {
              commandStatus = "\nUnable to import Physical Model " + physicalModelFile.getAbsolutePath();
            }
            failedOperation.append(commandStatus);
          }
        }
      } else {
    	  String commandStatus;
    	  commandStatus = "input directory "+inputDirectory+" does not exists";
    	  failedOperation.append(commandStatus);
      }
    } catch (Exception e) {
      String commandStatus;
      // Any other exception, including runtime ones raised while listing the directory, adds one
      // generic line; entries already collected are kept.
      commandStatus = "Unable to import any Physical Model";
      failedOperation.append(commandStatus);
    }
    String commandStatus;
    logger.debug(failedOperation.toString());

    // The merge works as in bulk export: successes first, then failures after a newline, or only
    // failures when nothing succeeded; a directory with no .smipm files returns an empty string.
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
