/*
 * Builds a FieldTransformer from a definition and a map of serializable values; failures surface
 * as FieldTransformerException.
 */
package com.pb.spectrum.platform.server.common.api.transformer;

import java.io.Serializable;
import java.util.Map;

public interface FieldTransformerFactory {
    FieldTransformer createFieldTransformer(FieldTransformerDefinition definition, Map<String, Serializable> dataMap) throws FieldTransformerException;
}
