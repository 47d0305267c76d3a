/*
 * Wraps one query model for XML binding under the root element NamedQuery, putting it into the
 * field that matches its runtime type. At most one of the four fields is set by the wrapping
 * constructor, and the others stay null.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model.namedquery;

import com.lanrarix.spectrum.contextgraph.server.common.query.model.CustomQueryModel;
import com.lanrarix.spectrum.contextgraph.server.common.query.model.QueryModel;
import com.lanrarix.spectrum.contextgraph.server.common.query.model.RuleQueryModel;
import com.lanrarix.spectrum.contextgraph.server.common.query.model.browse.BrowseQueryModel;
import com.lanrarix.spectrum.contextgraph.server.common.query.model.pattern.PatternQueryModel;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "NamedQuery")
@XmlType(name = "NamedQuery")
public class NamedQueryEntity implements Serializable {
  public RuleQueryModel ruleQuery;

  public CustomQueryModel customQuery;

  /**
   * Set when the wrapped model is a BrowseQueryModel.
   */
  public BrowseQueryModel entityQuery;

  public PatternQueryModel patternQuery;

  /**
   * No-argument constructor for JAXB; all four fields start null.
   */
  public NamedQueryEntity() {
    
  }
  
  /**
   * The checks run in order and the first match wins. A null model, or a QueryModel of any other
   * type, fails every instanceof and leaves all fields null.
   */
  public NamedQueryEntity(QueryModel queryModel) {
    if(queryModel instanceof RuleQueryModel) {
      this.ruleQuery = (RuleQueryModel) queryModel;
    }
    else if(queryModel instanceof CustomQueryModel){
      this.customQuery = (CustomQueryModel) queryModel;
    }
    else if(queryModel instanceof BrowseQueryModel){
      this.entityQuery = (BrowseQueryModel) queryModel;
    }
    else if(queryModel instanceof PatternQueryModel){
      this.patternQuery = (PatternQueryModel) queryModel;
    }
  }
}
