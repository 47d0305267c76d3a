package com.g1.dcg.component.resource;

import java.util.Collection;

/**
 * Gives the resources of a component by name; the server hands it in.
 */
public interface ResourceManager {

    Resource get(String name) throws ResourceException;

    Collection<String> listNames() throws ResourceException;

    /**
     * Closes the manager; it can fail with ResourceException, like the lookups.
     */
    void close() throws ResourceException;
}
