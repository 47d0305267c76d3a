/*
 * Holds a flow's canvas layout as a version string plus lists of canvas nodes, links and
 * sub-graphs, bound to XML as the root element viewData with the version as an attribute. The
 * annotated fields carry the data, the getters hand out the stored lists directly, and equals,
 * hashCode and toString all work over the same four fields.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fixes the XML element order as nodes, then sub-graphs, then links, which differs from the order
 * the fields are declared in.
 */
@XmlType(propOrder = { "version", "canvasNode", "canvasSubGraph", "canvasLink" })
@XmlRootElement(name = "viewData")
public class ViewData implements Serializable {

	@XmlAttribute
	private String version;
	// Without a wrapper element, each node is written as its own repeated canvasNode element
	// directly under viewData and read back the same way; the link and sub-graph lists below
	// follow the same rule.
	@XmlElement
	@JacksonXmlElementWrapper(useWrapping = false)
	private List<CanvasNode> canvasNode;
	@XmlElement
	@JacksonXmlElementWrapper(useWrapping = false)
	private List<CanvasLink> canvasLink;
	@XmlElement
	@JacksonXmlElementWrapper(useWrapping = false)
	private List<CanvasSubGraph> canvasSubGraph;

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @return the canvasNode
	 */
	public List<CanvasNode> getCanvasNode() {
		return canvasNode;
	}

	/**
	 * @return the canvasLink
	 */
	public List<CanvasLink> getCanvasLink() {
		return canvasLink;
	}

	/**
	 * @return the canvasSubGraph
	 */
	public List<CanvasSubGraph> getCanvasSubGraph() {
		return canvasSubGraph;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// ViewData; the lists compare element by element in order.
		if (o == null || getClass() != o.getClass()) return false;
		ViewData viewData = (ViewData) o;
		return Objects.equals(version, viewData.version) &&
				Objects.equals(canvasNode, viewData.canvasNode) &&
				Objects.equals(canvasLink, viewData.canvasLink) &&
				Objects.equals(canvasSubGraph, viewData.canvasSubGraph);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes the same four fields that equals compares, so a list changed after the object
		// goes into a hash-based collection changes its hash.
		return Objects.hash(version, canvasNode, canvasLink, canvasSubGraph);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "ViewData{" +
				"version='" + version + '\'' +
				", canvasNode=" + canvasNode +
				", canvasLink=" + canvasLink +
				", canvasSubGraph=" + canvasSubGraph +
				'}';
	}
}
