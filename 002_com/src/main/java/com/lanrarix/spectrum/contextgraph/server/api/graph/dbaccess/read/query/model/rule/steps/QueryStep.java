/*
 * Base for named query steps. The name and includeInOutput are fixed at construction, while the
 * list and degree-output flags start false and can be changed later.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule.steps;

public abstract class QueryStep {
    private final String name;
    private final boolean includeInOutput;
    private boolean isList = false;
    private boolean degreeOutput = false; // this is to capture in degree, out degree

    private boolean dedup = false;

    /**
     * Neither argument is checked, so a null name is stored as given.
     */
    public QueryStep(String name,
                     boolean includeInOutput) {
        this.name = name;
        this.includeInOutput = includeInOutput;
    }

    public String getName() {
        return name;
    }

    public boolean isIncludeInOutput() {
        return this.includeInOutput;
    }


    public void setList(boolean list) {
        isList = list;
    }

    public boolean isList() {
        return isList;
    }

    public boolean isDegreeOutput() {
        return degreeOutput;
    }

    public void setDegreeOutput(boolean degreeOutput) {
        this.degreeOutput = degreeOutput;
    }
}
