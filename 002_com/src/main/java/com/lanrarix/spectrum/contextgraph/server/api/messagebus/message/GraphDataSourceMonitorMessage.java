package com.lanrarix.spectrum.contextgraph.server.api.messagebus.message;

/**
 * This class will be used to pass message data for monitoring
 *
 */

public class GraphDataSourceMonitorMessage extends GraphDataSourceMessage {

}
