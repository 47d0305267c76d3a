/*
 * Immutable set of flags that control a rule's traversal and result collection, fixed in the
 * constructor and exposed through getters only.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule;

public class RuleOptions {

    private final boolean includePartialTraversal;
    private final boolean includeCircularTraversal;

    private final boolean optionalMatch;

    private final boolean collectResults;

    private final int collectLabelLimit;

    /**
     * Two-flag shortcut in which optionalMatch and collectResults default to false and
     * collectLabelLimit to 1000000. For example, new RuleOptions(true, false) holds the same
     * values as new RuleOptions(true, false, false, false, 1000000).
     */
    public RuleOptions(boolean includePartialTraversal, boolean includeCircularTraversal) {
        this(includePartialTraversal, includeCircularTraversal, false, false, 1000000);
    }

    public RuleOptions(
            boolean includePartialTraversal,
            boolean includeCircularTraversal,
            boolean optionalMatch,
            boolean collectResults,
            int collectLabelLimit) {
        // The assignments run in a different order from the parameters, but each value still goes
        // to its own field.
        this.includeCircularTraversal = includeCircularTraversal;
        this.includePartialTraversal = includePartialTraversal;
        this.optionalMatch = optionalMatch;
        this.collectResults = collectResults;
        this.collectLabelLimit = collectLabelLimit;
    }

    public boolean isIncludePartialTraversal() {
        return includePartialTraversal;
    }

    public boolean isIncludeCircularTraversal() {
        return includeCircularTraversal;
    }

    public boolean isOptionalMatch() {
        return optionalMatch;
    }

    public boolean isCollectResults() {
        return collectResults;
    }

    public int getCollectLabelLimit() {
        return collectLabelLimit;
    }
}
