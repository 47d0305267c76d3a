/*
 * Enumeration holding a single constant, NodeId, with no other members.
 */
package com.pb.spectrum.api.remoting;

public enum ParamType {
	NodeId
}
