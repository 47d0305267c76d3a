package com.lanrarix.spectrum.contextgraph.server.api.messagebus.message;

/**
 * This class will be used to pass message data which collected as part of graph history capture
 *
 */

public  class GraphDataSourceHistoryMessage extends GraphDataSourceMessage {

}
