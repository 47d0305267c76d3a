/*
 * Declares no methods; ClusterNodeManager extends it and adds the node accessors.
 */
package com.pb.spectrum.platform.server.common.cluster;

public interface ClusterNodeProvider {

}
