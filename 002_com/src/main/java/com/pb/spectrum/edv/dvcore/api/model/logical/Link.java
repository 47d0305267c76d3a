package com.pb.spectrum.edv.dvcore.api.model.logical;

import java.io.Serializable;

/**
 * A named link from one entity of a logical model to another.
 */
public class Link implements Serializable {
}
