/*
 * Empty class whose JSON type name is must.
 */
package com.pb.spectrum.api.persistence.index.search;

import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("must")
public class MustClause {
}
