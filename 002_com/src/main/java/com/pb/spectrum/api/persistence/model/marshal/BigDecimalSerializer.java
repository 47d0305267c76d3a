package com.pb.spectrum.api.persistence.model.marshal;

import java.math.BigDecimal;

/**
 * Reads a BigDecimal from its string form, so that no precision is lost.
 */
public class BigDecimalSerializer {

    public BigDecimal deserialize(String value) {
        return value == null ? null : new BigDecimal(value);
    }
}
