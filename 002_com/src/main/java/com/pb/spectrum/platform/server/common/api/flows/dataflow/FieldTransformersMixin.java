/*
 * Tells Jackson to unwrap the rename setting and the converter list into the enclosing object and
 * to leave out either one when it is null.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class FieldTransformersMixin {

    @JsonUnwrapped
    private ColumnMappingFieldTransformerSettings renamed;
    @JsonUnwrapped
    private List<ConverterFieldTransformerSettings> converted;
}
