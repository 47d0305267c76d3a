/*
 * Holds what one processflow run reports: definition id, process id, run number, status, and a
 * delimiter used only for text output. toString joins these with the delimiter. For example, with
 * ',' the values "Flow1", 3 and "completed" give "Flow1,3,completed", and with no status the
 * output is "Flow1,3". The process id is never printed.
 */
package com.g1.dcg.processflow;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Metadata returned about pflow
 *
 */
@JsonTypeName
public class Result {
    private String processFlowDefinitionId;
    private String processId;
    private int  processNum;
    private String status;
    /**
     * Has no getter and is not set by either constructor, so it stays the zero char until
     * setDelimiter is called.
     */
    private char delimiter;

    public Result() {
    }

    public Result(String newProcessFlowDefinitionId, String newProcessId, int newProcessNum) {
        this.setProcessId(newProcessId);
        this.setProcessNum(newProcessNum);
        this.setProcessFlowDefinitionId(newProcessFlowDefinitionId);
    }

    public String getProcessFlowDefinitionId() {
        return processFlowDefinitionId;
    }

    public String getProcessId() {
        return processId;
    }

    public int getProcessNum() {
        return processNum;
    }

    public String getStatus() {
        return status;
    }

    public void setProcessFlowDefinitionId(String newProcessFlowDefinitionId) {
        processFlowDefinitionId = newProcessFlowDefinitionId;
    }

    public void setProcessId(String newProcessId) {
        processId = newProcessId;
    }

    public void setProcessNum(int processNum) {
        this.processNum = processNum;
    }

    public void setStatus(String newStatus) {
        status = newStatus;
    }

    public void setDelimiter(char newDelimiter) {
        delimiter = newDelimiter;
    }

    @Override
    public String toString() {
        return processFlowDefinitionId + delimiter
                + processNum
                + (status != null ? delimiter + status : "");

    }
}
