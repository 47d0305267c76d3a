/*
 * Holds an Integer flag that starts at 0, plus per-query QueryFlag entries that JAXB writes inside
 * a wrapper element, with each entry named QueryFlag.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model.namedquery;

import java.io.Serializable;
import java.util.Collection;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "QueryPermissions")
public class QueryPermissions implements Serializable{
	
	public Integer flag = 0;
	
	@XmlElementWrapper
	@XmlElement(name = "QueryFlag")
	public Collection<QueryFlag> queryFlags;
}
