package com.pb.spectrum.platform.server.common.reporting;

import com.g1.dcg.stage.metadata.Field;

import java.io.Serializable;
import java.util.List;

/**
 * DataSetSpecification is a data set of a report template: its name, whether it is the main one, and its fields.
 *
 */
public class DataSetSpecification implements Serializable {

  private String name;
  private boolean main;
  private List<Field> fields;


  /**
   * The field list is stored as given, not copied, so later changes by the caller show here.
   */
  public DataSetSpecification(String name, boolean main, List<Field> fields) {
    this.name = name;
    this.main = main;
    this.fields = fields;
  }

  public String getName() {
    return name;
  }

  public boolean isMain() {
    return main;
  }

  public List<Field> getFields() {
    return fields;
  }
}
