package com.g1.dcg.message;

import java.io.Serializable;

/**
 * A message passed between the server's components; it carries an error when its processing failed.
 */
public class Message implements Serializable {
    /**
     * Null unless processing failed; then it describes the failure.
     */
    private String error;

    public Message() {
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
