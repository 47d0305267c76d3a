package com.pb.spectrum.edv.dvcore.api.model.logical;

import java.io.Serializable;

/**
 * An entity of a logical model, with its attributes.
 */
public class Entity implements Serializable {
}
