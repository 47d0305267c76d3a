package com.pb.spectrum.api.persistence.graph.query;

/**
 * A property a matched vertex or edge must have.
 */
public class Property {

  private String key;
  private Object value;

  /**
   * The value is held as given, of any type, null included.
   */
  public Property(String key, Object value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    return key;
  }

  public Object getValue() {
    return value;
  }
}
