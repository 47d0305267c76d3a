/*
 * QueryModel subtype bound to the XML type name customQuery that adds one public string, gremlin.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import javax.xml.bind.annotation.XmlType;

@XmlType(name="customQuery")
public class CustomQueryModel extends QueryModel 
{
	public String gremlin;
}
