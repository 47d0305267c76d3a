/*
 * Names three node kinds; the proxy appends one to derived context names.
 */
package com.pb.spectrum.api.remoting;

public enum NodeFilter {
	Configuration,
	Runtime,
	Transaction
}
