package com.g1.dcg.platform.context;

/**
 * <code>ContextResource</code> provides named resources as context for operations.
 */
public interface ContextResource {
    /**
     * <p>
     * Provide the name of this <code>ContextResource</code> implementation.
     * </p>
     *
     * @return a <code>String</code> that contains the name for this resource
     * implementation.
     */
    public String getName();

    /**
     * <p>
     * Return the requested resource to the caller.
     * </p>
     *
     * @param resourceName the name of the requested resource
     * @return an <code>Object</code> that represents the requested resource
     */
    public Object getResource(String resourceName);

    /**
     * <p>
     * Remove this resource.
     * </p>
     */
    public void remove();

    /**
     * <p>
     * Close this resource.
     * </p>
     */
    public void close();
}
