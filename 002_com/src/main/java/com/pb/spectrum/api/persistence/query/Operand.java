package com.pb.spectrum.api.persistence.query;

import java.io.Serializable;

/**
 * One side of a clause: a field, a value, or a function of other operands.
 */
public abstract class Operand implements Serializable {
}
