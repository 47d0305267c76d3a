/*
 * Error for failed field transformations. Its three constructors pass the message, the cause or
 * both straight to SpectrumApplicationException.
 */
package com.pb.spectrum.platform.server.common.api.transformer;

import com.pb.spectrum.platform.server.common.api.SpectrumApplicationException;

public class FieldTransformerException extends SpectrumApplicationException {
    public FieldTransformerException(String message, Throwable cause) {
        super(message, cause);
    }

    public FieldTransformerException(String message) {
        super(message);
    }

    public FieldTransformerException(Throwable cause) {
        super(cause);
    }
}
