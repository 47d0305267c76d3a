package com.pb.spectrum.api.persistence.query;

import java.io.Serializable;

/**
 * A query of the rows of one table; a {@link SelectDecorator} may change it before it is executed.
 */
public class Select implements Serializable {
}
