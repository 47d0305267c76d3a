/*
 * A pattern edge: its labels, the names of its two end nodes, a direction, and a count range that
 * the is methods read as optional, negated or counted. switchDirection reverses the edge in place
 * for traversal and records that it did so.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model.pattern;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.lanrarix.spectrum.contextgraph.server.common.query.model.Label;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;

public class QueryEdge extends QueryElement {
	public static final String DIRECTION_OUT = "outgoing";
	public static final String DIRECTION_IN = "incoming";
	public static final String DIRECTION_BOTH = "both";
	public static final String DIRECTION_ANY = "any";
	
	@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.WRAPPER_OBJECT)
	@JsonSubTypes({
	    @JsonSubTypes.Type(value = Label.class, name = "patternLabel")
	})
	@XmlElementWrapper(name = "patternLabels")
	@XmlElements(value = { @XmlElement(name = "patternLabel", type = Label.class) })
	public List<Label> labels;

	@XmlElement(name = "fromNode")
	public String fromNode;

	@XmlElement(name = "toNode")
	public String toNode;

	@XmlAttribute(name = "includeInResults")
	// Include this edge in query result?
	public boolean includeInResults;

	@XmlAttribute(name = "direction")
	// One of outgoing, incoming, both or any
	public String direction;

	@XmlAttribute(name = "minCount")
	public Integer minCount;		//0 = optional
	
	@XmlAttribute(name = "maxCount")
	public Integer maxCount;		//0 = not

	public QueryEdge() {
		includeInResults = true;
		labels = new ArrayList<Label>();
		direction = DIRECTION_OUT;
		// Defaults to minCount 1 and maxCount -1, which isOptional, isNot and isCount all report
		// as false.
		minCount = 1;
		maxCount = -1;
	}

	@JsonIgnore
	public boolean isFixedDirection() {
		// True for optional and negated edges only.
		return (isOptional() || isNot());
	}
	
	@JsonIgnore
	public boolean isOptional() {
		// Needs both minCount 0 and maxCount -1. Both counts must be non-null here and in isNot
		// and isCount, because unboxing a null Integer throws NullPointerException.
		return minCount == 0 && maxCount == -1;
	}
	
	@JsonIgnore
	public boolean isNot() {
		return maxCount == 0;
	}
	
	@JsonIgnore
	public boolean isCount() {
		// True for min 2 and max -1, or for min 1 and max 3; also true for min 1 and max 1. False
		// for min 0 and max 3, because both clauses exclude a minCount of 0 unless minCount is at
		// least 2.
		return (minCount >= 2 && maxCount != 0) || (maxCount >= 1 && minCount != 0);
	}
	
	/**
	 * Only switchDirection sets this and nothing here clears it, so calling switchDirection twice
	 * restores the direction and ends but leaves the flag true.
	 */
	private boolean edgeRevertedForTraversal = false;
	public boolean isEdgeRevertedForTraversal() {
		return edgeRevertedForTraversal;
	}
	
	/**
	 * For example, an outgoing edge from a to b becomes an incoming edge from b to a. Both and any
	 * keep their direction, and any other value, including outgoing, becomes incoming. A null
	 * direction throws NullPointerException in the switch.
	 */
	public void switchDirection() {
		edgeRevertedForTraversal = true;
		switch(this.direction) {
			case QueryEdge.DIRECTION_ANY:
			case QueryEdge.DIRECTION_BOTH: {
				break;
			}
			case QueryEdge.DIRECTION_IN: {
				this.direction = QueryEdge.DIRECTION_OUT;
				break;
			}
			default: {
				this.direction = QueryEdge.DIRECTION_IN;
				break;
			}
		}
		String temp = this.fromNode;
		this.fromNode = this.toNode;
		this.toNode = temp;
	}
	
	
}
