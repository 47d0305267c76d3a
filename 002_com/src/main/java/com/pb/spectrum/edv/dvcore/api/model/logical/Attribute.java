package com.pb.spectrum.edv.dvcore.api.model.logical;

import java.io.Serializable;

/**
 * An attribute of an entity: its name and data type.
 */
public class Attribute implements Serializable {
}
