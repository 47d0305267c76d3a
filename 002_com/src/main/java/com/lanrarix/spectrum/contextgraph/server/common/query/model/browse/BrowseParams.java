package com.lanrarix.spectrum.contextgraph.server.common.query.model.browse;

import java.io.Serializable;

/**
 * What an entity browse lists: the entities of one type, a page at a time.
 */
public class BrowseParams implements Serializable {

    public String entityType;

    public long offset;

    public long limit;
}
