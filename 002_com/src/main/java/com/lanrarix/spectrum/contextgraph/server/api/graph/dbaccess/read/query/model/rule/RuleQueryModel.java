/*
 * QueryModel built from a list of Rule objects, with settable input data, batch start and limit.
 * getBatchSize is not overridden, so it stays at the interface default of 100.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.model.rule;

import com.lanrarix.spectrum.contextgraph.server.api.graph.dbaccess.read.query.QueryModel;

import java.util.List;
import java.util.Map;

public class RuleQueryModel implements QueryModel {

    /**
     * Both start at -1, matching the interface defaults, so a model that is never set reports the
     * same values as QueryModel's defaults.
     */
    private int batchStart = -1;
    private long limit = -1;
    private List<Rule> ruleList;
    /**
     * Package-private and true by default, so code in the same package can read or change it
     * without going through the accessors.
     */
    boolean isDeclarativeRule = true;

    private Map<String, Object> inputData;

    public RuleQueryModel() {
    }

    public boolean isDeclarativeRule() {
        return this.isDeclarativeRule;
    }

    public void setDeclarativeRule(boolean isDeclarativeRule) {
        this.isDeclarativeRule = isDeclarativeRule;
    }

    public List<Rule> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<Rule> rule) {
        this.ruleList = rule;
    }

    @Override
    public Map<String, Object> getInputData() {
        return this.inputData;
    }

    public void setInputData(Map<String, Object> inputData) {
        this.inputData = inputData;
    }

    @Override
    public int getBatchStart() {
        return batchStart;
    }

    public void setBatchStart(int batchStart) {
        this.batchStart = batchStart;
    }

    @Override
    public long getLimit() {
        return limit;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

}
