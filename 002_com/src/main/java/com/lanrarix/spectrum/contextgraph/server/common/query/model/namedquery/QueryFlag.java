/*
 * Pairs a query name with an Integer flag for XML binding; the no-argument constructor leaves both
 * null.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model.namedquery;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "QueryFlag")
public class QueryFlag implements Serializable{
	
	public String queryName;

	public Integer flag;
	
	public QueryFlag(){}
	
	public QueryFlag(String queryName, Integer flag){
		this.queryName = queryName;
		this.flag = flag;
	}
	
}
