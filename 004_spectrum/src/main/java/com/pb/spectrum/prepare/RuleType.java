/*
 * Fixed set of seven rule type constants, with no fields or behavior.
 */
package com.pb.spectrum.prepare;

/**
 * Rule types
 * 
 */
public enum RuleType {
    MATCHING, SMART_MATCH, SMART_BOB, PARSING, CONSOLIDATION, STANDARDIZATION, MATCH_KEY
}
