/*
 * String constants shared by the CLI helpers. There is one file extension per ResourceType for a
 * single resource, and archive extensions for zipped resources with dependents. Server-relative
 * REST base paths end in a slash, and callers append segments that also end in a slash.
 */
package com.pb.spectrum.metadata.cli;

public class MetaDataConstants {
  public static final String DATA_SOURCE_EXTENSION = ".mids";
  public static final String PHYSICAL_MODEL_EXTENSION = ".mipm";
  public static final String LOGICAL_MODEL_EXTENSION = ".milm";
  public static final String MODEL_MAPPING_EXTENSION = ".mimm";
  public static final String MODEL_STORE_EXTENSION = ".mims";

  public static final String DATA_SOURCE_CONFIG_SERVICE_URL = "/managers/PlatformConfiguration/resourceconnections/";
  public static final String PHYSICAL_MODEL_CONFIG_SERVICE_URL = "/managers/metadatainsightsConfiguration/configuration/baseview/";
  public static final String METADATA_RESOURCE_IMPORT_URL = "/managers/metadatainsightsConfiguration/configuration/resource/";
  public static final String LOGICAL_MODEL_SERVICE_URL = "/managers/metadatainsightsConfiguration/configuration/model/logical/";
  public static final String MODEL_STORE_CONFIG_SERVICE_URL = "/managers/metadatainsightsConfiguration/configuration/virtualdatastore/";
  public static final String MODEL_STORE_RUNTIME_SERVICE_URL = "/managers/metadatainsightsConfiguration/runtime/virtualdatastore/";
  
  /**
   * Prefix of the temporary directory that createFolderHierarchy builds before zipping, as in
   * "mi_logicalModel_Sales".
   */
  public static final String MD_RESOURCE_DIRECTORY_IDENTIFIER = "mi";
  public static final String DATA_SOURCE_ARCHIVE_EXTENSION = ".smids";
  public static final String PHYSICAL_MODEL_ARCHIVE_EXTENSION = ".smipm";
  public static final String LOGICAL_MODEL_ARCHIVE_EXTENSION = ".smilm";
  public static final String MODEL_STORE_ARCHIVE_EXTENSION = ".smims";
  
}
