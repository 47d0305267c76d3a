/*
 * Carries a process flow's id, name and whether it is exposed, all set once in the constructor and
 * only read afterward, since the class has no setters; toString prints the three values for
 * logging.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

public class ProcessFlowInfo
{
    public static final String PROCESS_FLOW_LABEL = "platform_ProcessFlow";
    private String id;
    private String name;
    private boolean exposed;

    public ProcessFlowInfo(String id, String name, boolean exposed)
    {
        this.id = id;
        this.name = name;
        this.exposed = exposed;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public boolean isExposed()
    {
        return exposed;
    }

    @Override
    public String toString()
    {
        return "ProcessFlowInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", exposed=" + exposed +
                '}';
    }
}
