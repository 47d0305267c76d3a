package com.g1.dcg.component.resource;

import java.util.Properties;

/**
 * A named resource (such as a reference-data database) with the objects and properties it holds.
 */
public interface Resource {

    /**
     * Looks up a held object by name; fails with ResourceException instead.
     */
    Object get(String name) throws ResourceException;

    Properties getProperties() throws ResourceException;
}
