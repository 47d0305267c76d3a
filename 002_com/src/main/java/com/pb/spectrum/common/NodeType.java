package com.pb.spectrum.common;

/**
 * The kinds of node in a cluster.
 */
public enum NodeType {
	Configuration,
	Runtime,
	Transaction
}
