/*
 * Holds the split type of a process flow activity, a string that defaults to XOR and is set
 * through the constructor or the setter; JAXB annotations map it to XML.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Split settings of a process flow activity.
 */
@XmlRootElement
@XmlType(name = "SplitDefinition")
public class SplitDefinition extends AbstractBranch
{
    private String splitType = "XOR";

    /**
     * JAXB needs a no-argument constructor; it delegates here so that the default is XOR either
     * way.
     */
    public SplitDefinition()
    {
        this("XOR");
    }

    public SplitDefinition(String splitType)
    {
        setSplitType(splitType);
    }

    public String getSplitType()
    {
        return splitType;
    }

    public void setSplitType(String splitType)
    {
        this.splitType = splitType;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SplitDefinition that = (SplitDefinition) o;
        // Only splitType is compared, so state from AbstractBranch does not affect equality,
        // though toString still prints it.
        return Objects.equals(splitType, that.splitType);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(splitType);
    }

    @Override
    public String toString()
    {
        return "SplitDefinition{" +
               "splitType='" + splitType + '\'' +
               "} " + super.toString();
    }
}
