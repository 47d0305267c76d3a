package com.pb.spectrum.edv.dvcore.api.model.logical;

import java.io.Serializable;

/**
 * A named logical model: entities and the links between them.
 */
public class LogicalModel implements Serializable {
}
