/*
 * Describes a named pattern as string-keyed maps of query nodes and query edges, bound to XML
 * elements.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model.pattern;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;

public class Pattern implements Serializable {
	
	@XmlElement(name="name")
	public String name;
	
	@XmlElement(name="nodes")
	public Map<String, QueryNode> nodes;
	
	@XmlElement(name="edges")
	public Map<String, QueryEdge> edges;

	/**
	 * Both maps start as empty HashMaps, so entries can be added without null checks.
	 */
	public Pattern() {
		nodes = new HashMap<String, QueryNode>();
		edges = new HashMap<String, QueryEdge>();		
	}

}
