package com.pb.spectrum.api.metadata.model.entity;

import java.io.Serializable;

/**
 * This is a definition for the column type of an Entity's Item.
 */
public interface EntityItemColumn extends Serializable {

  /**
   * Retrieves the name of this column.
   */
  String getName();

  /**
   * Retrieves the native type for this column.
   */
  String getNativeType();

  /**
   * Retrieves the string representation of the runtime type for this column, e.g. the fully qualified java class name
   * or similar.
   */
  String getRuntimeType();

  /**
   * Retrieves the spectrum type for this column.
   * <p>
   * The Spectrum type represents the standardized type of the column.
   */
  String getSpectrumType();

}
