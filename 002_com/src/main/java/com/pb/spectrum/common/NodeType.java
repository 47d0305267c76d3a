package com.pb.spectrum.common;

/**
 * The role of a node of the server cluster.
 */
public enum NodeType {
    Configuration,
    Runtime,
    Transaction
}
