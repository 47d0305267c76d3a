package com.lanrarix.spectrum.contextgraph.server.common.query.model.browse;

import java.io.Serializable;

/**
 * What an entity browse lists: the entities of one type.
 */
public class BrowseParams implements Serializable {

    /**
     * The type name of the entities to list.
     */
    public String entityType;
}
