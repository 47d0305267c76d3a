/*
 * Join branch that records a join type string, XOR by default. Equality and hashing depend only on
 * that type.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name="JoinDefinition")
public class JoinDefinition extends AbstractBranch
{
    private String joinType = XOR;

    /**
     * Delegates to the one-argument constructor so the default passes through setJoinType.
     */
    public JoinDefinition()
    {
        this(XOR);
    }

    public JoinDefinition(String joinType)
    {
        setJoinType(joinType);
    }

    public String getJoinType()
    {
        return joinType;
    }

    /**
     * Accepts any string, including null, and does not check it against XOR or AND.
     */
    public void setJoinType(String splitType)
    {
        this.joinType = splitType;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        JoinDefinition that = (JoinDefinition) o;
        // Compares only joinType, null-safely. Two joins with the same type are equal.
        return Objects.equals(joinType, that.joinType);
    }

    @Override
    public int hashCode()
    {

        return Objects.hash(joinType);
    }

    @Override
    public String toString()
    {
        return "JoinDefinition{" +
                       "joinType='" + joinType + '\'' +
                       "} " + super.toString();
    }
}
