/*
 * Enumerates the kinds of element a validation error can refer to, and each constant carries a
 * lower-case label.
 */
package com.pb.spectrum.platform.server.common.api.flows;

public enum ValidationErrorType
{
    Stage("stage"),
    Channel("channel"),
    Field("field"),
    Column("column"),
    Dataflow("dataflow"),
    Report("report"),
    Service("service"),
    Activity("activity"),
    Processflow("processflow"),
    Transition("transition"),
    Exception("exception");

    private final String name;

    ValidationErrorType(String name)
    {
        this.name = name;
    }

    /**
     * Returns the label, so Stage prints as "stage" while name() still gives "Stage".
     */
    @Override
    public String toString()
    {
        return this.name;
    }
}
