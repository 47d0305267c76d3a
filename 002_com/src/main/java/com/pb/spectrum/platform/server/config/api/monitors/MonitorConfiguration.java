/*
 * Persistable, XML-bound record of which monitors are switched on, which flows the StageUsage
 * monitor covers, and whether the preview monitor is on. Both set getters create an empty set
 * lazily, so callers never get null from them. Both set setters copy their input into a new
 * HashSet.
 */
package com.pb.spectrum.platform.server.config.api.monitors;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

@NodeEntity(name = "MonitorConfiguration")
@XmlType(name = "MonitorConfiguration")
public class MonitorConfiguration
    implements Serializable
{
    /**
     * Fixed identifier constant for this entity type.
     */
    public static final String ID = "1";

    /**
     * Wildcard entry for includedFlows. When present, isEnabled treats StageUsage as on for every
     * flow name.
     */
    public static String ALL_FLOWS = "*";

    @Id
    private String id;

    @Property(name = "enabledMonitors")
    private Set<MonitorType> enabledMonitors;

    @Property(name = "includedFlows")
    private Set<String> includedFlows;

    @Property(name = "previewMonitorEnabled")
    private boolean previewMonitorEnabled;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Returns the live set, so callers that add to or remove from it change this configuration
     * directly.
     */
    public Set<MonitorType> getEnabledMonitors()
    {
        if (enabledMonitors == null)
        {
            enabledMonitors = new HashSet<MonitorType>();
        }
        return enabledMonitors;
    }

    @XmlElementWrapper
    @XmlElement(name = "monitor")
    public void setEnabledMonitors(Set<MonitorType> monitors)
    {
        // Copying means later changes to the caller's set do not leak in. A null argument leaves
        // an empty set rather than null.
        enabledMonitors = new HashSet<MonitorType>();
        if (monitors != null)
        {
            enabledMonitors.addAll(monitors);
        }
    }

    @XmlElementWrapper
    @XmlElement(name = "flow")
    public Set<String> getIncludedFlows()
    {
        if (includedFlows == null)
        {
            includedFlows = new HashSet<String>();
        }
        return includedFlows;
    }

    public void setIncludedFlows(Set<String> flows)
    {
        includedFlows = new HashSet<String>();
        if (flows != null)
        {
            includedFlows.addAll(flows);
        }
    }

    public boolean isPreviewMonitorEnabled()
    {
        return previewMonitorEnabled;
    }

    public void setPreviewMonitorEnabled(boolean previewMonitorEnabled)
    {
        this.previewMonitorEnabled = previewMonitorEnabled;
    }

    /**
     * Reads the field directly, so it returns false before any set is assigned and does not create
     * one.
     */
    public boolean isEnabled(MonitorType type)
    {
        return enabledMonitors != null ? enabledMonitors.contains(type) : false;
    }

    /**
     * StageUsage needs both the monitor enabled and the flow listed. With monitors {StageUsage}
     * and flows {"A"}, flow "A" is true and "B" is false; adding "*" makes both true. Other
     * monitors ignore flowName. Calling the getters here fills null fields with empty sets as a
     * side effect.
     */
    public boolean isEnabled(MonitorType monitor, String flowName)
    {
        if (MonitorType.StageUsage.equals(monitor))
        {
            return getEnabledMonitors().contains(monitor) &&
                            (getIncludedFlows().contains(ALL_FLOWS) || getIncludedFlows().contains(flowName));
        }
        else
        {
            return getEnabledMonitors().contains(monitor);
        }
    }

    @Override
    public String toString()
    {
        // Appends the raw fields, so sets never touched by a getter or setter print as "null".
        StringBuilder builder = new StringBuilder();
        builder.append("MonitorConfiguration [id=")
                        .append(id)
                        .append(", enabledMonitors=")
                        .append(enabledMonitors)
                        .append(", includedFlows=")
                        .append(includedFlows)
                        .append(", previewMonitorEnabled=")
                        .append(previewMonitorEnabled)
                        .append("]");
        return builder.toString();
    }

}
