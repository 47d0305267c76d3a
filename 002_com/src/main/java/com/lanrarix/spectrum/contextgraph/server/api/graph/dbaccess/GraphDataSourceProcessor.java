package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess;

import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.analyze.GraphDataSourceAnalyzer;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.contentprocessing.GraphDataSourceContentProcessor;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.importer.GraphDataSourceImporter;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.GraphDataSourceReader;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.schemaoperation.GraphDataSourceSchemaOperator;

/*
    Read and Write operations on the graph will be processed by the implementation
    of this interface in a transaction mode.
*/
public interface GraphDataSourceProcessor {

    /**
     * Each accessor exposes one kind of operation on the transaction that beginTransaction opened.
     * Commit and rollback are done on GraphDataSource, not here.
     */
    GraphDataSourceContentProcessor contentProcessor();
    GraphDataSourceAnalyzer analyzer();
    GraphDataSourceReader reader();
    GraphDataSourceImporter importer();
    GraphDataSourceSchemaOperator schemaOperator();

}
