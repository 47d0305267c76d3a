package com.pb.spectrum.platform.server.config.api.metadata.note;

import java.io.Serializable;

/**
 * A note on an entity.
 */
public class EntityNote implements Serializable {
}
