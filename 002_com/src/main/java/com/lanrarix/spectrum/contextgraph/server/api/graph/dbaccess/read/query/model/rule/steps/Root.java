package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule.steps;

/**
 * The first step of a rule: where the traversal starts.
 */
public class Root extends QueryStep {

    public Root(String name,
                boolean includeInOutput) {
        // Only passes name and includeInOutput on to QueryStep.
        super(name, includeInOutput);
    }
}
