/*
 * Holds no fields or methods; instances carry only their type.
 */
package com.lanrarix.spectrum.contextgraph.server.api.messagebus.healthcheck;

public class GraphDataSourceMessageFaultsInfo {
}
