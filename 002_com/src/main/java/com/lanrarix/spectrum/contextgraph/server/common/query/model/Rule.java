/*
 * Ties a rule together: one root to start from, a list of steps in document order (one per step
 * element), and options.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Rule implements Serializable
{
    @XmlElement(name="root")
    public Root root;
    @XmlElement(name="step")
    public List<Step> step;
    @XmlElement(name="options")
    public Options options;
}
