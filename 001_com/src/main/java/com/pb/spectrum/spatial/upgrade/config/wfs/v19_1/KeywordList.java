/*
 * JAXB binding of a 19.1 KeywordList, shared by Service and FeatureType; the transformer copies
 * its strings into the matching new keyword list.
 */
package com.pb.spectrum.spatial.upgrade.config.wfs.v19_1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * List of keywords.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"keyword"})
@XmlRootElement(name = "KeywordList")
public class KeywordList {

    @XmlElement(name = "Keyword")
    protected List<String> keyword;

    // Created on first access, so it is never null; a KeywordList without Keyword children yields
    // an empty list.
    public List<String> getKeyword() {
        if (keyword == null) {
            keyword = new ArrayList<String>();
        }
        return this.keyword;
    }
}
