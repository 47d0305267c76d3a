/*
 * Serializable holder for three micro flow switches: whether a job fails when a micro flow throws,
 * and whether summary logging and detail logging are on. The values come either from the
 * three-argument constructor or from the setters.
 */
package com.pb.spectrum.platform.server.config.api.microflow;

import java.io.Serializable;

public class MicroFlowConfiguration
        implements Serializable
{
    private boolean failJobOnMicroFlowException;

    private boolean summaryLoggingEnabled;

    private boolean detailLoggingEnabled;

    /**
     * Leaves all three flags at the Java default of false.
     */
    public MicroFlowConfiguration()
    {

    }

    public MicroFlowConfiguration(boolean failJobOnMicroFlowException, boolean summaryLoggingEnabled,
            boolean detailLoggingEnabled)
    {
        this.failJobOnMicroFlowException = failJobOnMicroFlowException;
        this.summaryLoggingEnabled = summaryLoggingEnabled;
        this.detailLoggingEnabled = detailLoggingEnabled;
    }

    public boolean isFailJobOnMicroFlowException()
    {
        return failJobOnMicroFlowException;
    }

    public void setFailJobOnMicroFlowException(boolean failJobOnMicroFlowException)
    {
        this.failJobOnMicroFlowException = failJobOnMicroFlowException;
    }

    public boolean isSummaryLoggingEnabled()
    {
        return summaryLoggingEnabled;
    }

    public void setSummaryLoggingEnabled(boolean summaryLoggingEnabled)
    {
        this.summaryLoggingEnabled = summaryLoggingEnabled;
    }

    public boolean isDetailLoggingEnabled()
    {
        return detailLoggingEnabled;
    }

    public void setDetailLoggingEnabled(boolean detailLoggingEnabled)
    {
        this.detailLoggingEnabled = detailLoggingEnabled;
    }

    @Override
    public String toString()
    {
        // Lists all three flags on one line. The first label spells "Microflow" with a lowercase
        // f, so text searches over log output must match that spelling.
        return "MicroFlowConfiguration{" +
                "failJobOnMicroflowException=" + failJobOnMicroFlowException +
                ", summaryLoggingEnabled=" + summaryLoggingEnabled +
                ", detailLoggingEnabled=" + detailLoggingEnabled +
                "}";
    }

}
