/*
 * Declares a public class with no fields or methods.
 */
package com.pb.spectrum.api.persistence.index.search;

public class Clause {
}
