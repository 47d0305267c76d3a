/*
 * Fills the inherited name, comparisonValueIgnored and supportedTypes fields in init and returns
 * the highest of the three similarity thresholds, as a string, from getSimilarity.
 */
package com.lanrarix.spectrum.contextgraph.server.common.operator;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fuzzy match with a similarity of at least 0.9.
 */
@XmlRootElement
@XmlType(name = "VerySimilarTo")
public class VerySimilarTo extends FuzzyOperator {

	private static final long serialVersionUID = 1L;

	@Override
	void init() {
		this.name = "Very Similar To";
		this.comparisonValueIgnored = false;
		this.supportedTypes = SUPPORTED_TYPES;
	}

	@Override
	String getSimilarity() {
		return "0.9";
	}
}
