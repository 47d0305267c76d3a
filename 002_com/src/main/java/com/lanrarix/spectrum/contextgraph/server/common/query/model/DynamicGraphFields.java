/*
 * Wraps a list of DynamicGraphField entries, one for each repeated dynamicGraphField XML element.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class DynamicGraphFields implements Serializable
{
    @XmlElement(name="dynamicGraphField")
    public List<DynamicGraphField> dynamicGraphField;
}
