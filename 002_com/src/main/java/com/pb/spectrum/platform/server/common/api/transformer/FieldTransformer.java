/*
 * Contract for rewriting a field map in place; clone is public so that callers can copy
 * transformers.
 */
package com.pb.spectrum.platform.server.common.api.transformer;

import java.util.Map;

public interface FieldTransformer extends Cloneable {
    void transform(Map<String, Object> data) throws FieldTransformerException;

    Object clone() throws CloneNotSupportedException;
}
