/*
 * Serializable permission result. The allow flag is fixed at construction, an optional
 * RuntimeException can be attached later, the error starts null, and nothing links it to the flag.
 */
package com.lanrarix.spectrum.contextgraph.server.common.api;

import java.io.Serializable;

public class ContextGraphSecurityResponse implements Serializable {

    private final boolean isAllowed;
    private RuntimeException error;

    public ContextGraphSecurityResponse(boolean isAllowed) {
        this.isAllowed = isAllowed;
    }

    public RuntimeException getError() {
        return error;
    }

    public void setError(RuntimeException error) {
        this.error = error;
    }

    public boolean isPermissionGranted() {
        return isAllowed;
    }
}
