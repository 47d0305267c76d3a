/*
 * Names the access modes a transaction can be opened in.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess;

public enum GraphDataSourceTransactionType {

    READ,

    WRITE,

    READ_WRITE,

    IMPORT
}
