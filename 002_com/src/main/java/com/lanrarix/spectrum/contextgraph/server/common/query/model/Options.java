/*
 * Holds a rule's options, one Option for each repeated option XML element.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class Options implements Serializable
{
    @XmlElement(name="option")
    public List<Option> option;
}
