/*
 * Base type for flow branch definitions. It holds the XOR and AND branch type strings, with XOR as
 * the package-visible default.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@XmlType(name="AbstractBranch")
public abstract class AbstractBranch implements Serializable
{
    public static final String XOR = "XOR";

    public static final String AND = "AND";

    /**
     * Package-private, so only classes in this package can read the default.
     */
    static final String DEFAULT_BRANCH_TYPE = XOR;

    @Override
    public String toString() {
        return "AbstractBranch{" +
                '}';
    }
}
