/*
 * Mutable rule definition holding a Root step, an ordered list of further steps and RuleOptions.
 * All three start null from the no-argument constructor and are filled in by setters.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule;

import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule.steps.Root;
import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule.steps.Step;

import java.util.List;

public class Rule {
    private Root root;
    /**
     * Held as given; the list is neither copied nor checked for null.
     */
    private List<Step> steps;

    private RuleOptions ruleOptions;

    public Rule() {
    }

    public Root getRoot() {
        return root;
    }

    public void setRoot(final Root root) {
        this.root = root;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public void setSteps(final List<Step> steps) {
        this.steps = steps;
    }

    public RuleOptions getRuleOptions() {
        return ruleOptions;
    }

    public void setRuleOptions(RuleOptions ruleOptions) {
        this.ruleOptions = ruleOptions;
    }
}
