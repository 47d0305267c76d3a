/*
 * Wraps a list of Input entries, one for each repeated input XML element.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class InputData implements Serializable
{
    @XmlElement(name="input")
    public List<Input> input;
}
