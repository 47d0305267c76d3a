package com.pb.spectrum.api.persistence.model.marshal;

import java.math.BigDecimal;

/**
 * Writes a BigDecimal as a string and reads it back, so that no precision is lost.
 */
public class BigDecimalSerializer {

    public String serialize(BigDecimal value) {
        return value.toString();
    }

    public BigDecimal deserialize(String value) {
        // Null in, null out; a malformed number throws NumberFormatException.
        return value == null ? null : new BigDecimal(value);
    }
}
