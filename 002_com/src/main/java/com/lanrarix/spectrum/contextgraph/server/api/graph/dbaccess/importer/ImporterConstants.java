/*
 * Holds shared importer settings: the string constants are property keys under an importer prefix,
 * while the module name and batch size are plain values.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.importer;

public class ImporterConstants {
  public static final String OUTPUT_DIR = "importer.output.dir";
  public static final String OUTPUT_FILE_PROTOCOL = "importer.output.protocol";
  public static final String OUTPUT_FILE_ENCODING = "importer.output.file.encoding";
  public static final String VERTEX_SCHEMA = "importer.vertex.fields";
  public static final String EDGE_SCHEMA = "importer.edge.fields";
  public static final String CONNECTION_SECURED = "importer.connection.secured";
  public static final String MODULE_NAME = "contextgraph";
  /**
   * A count of 5000, shared by any code that splits an import into batches.
   */
  public static final int BATCH_SIZE = 5000;
}
