/*
 * JAXB binding of one 19.1 FeatureType element; the transformer turns each one into a standalone
 * resource using these getters.
 */
package com.pb.spectrum.spatial.upgrade.config.wfs.v19_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A feature type: its name, title, abstract, keywords, the named table it publishes, its bounding box and columns.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"name", "title", "_abstract", "keywordList", "resourcePath", "latLonBoundingBox", "columnList"})
@XmlRootElement(name = "FeatureType")
public class FeatureType {

    // Also forms the last segment of the resource key, so it decides where the converted feature
    // type is stored.
    @XmlElement(name = "Name")
    protected String name;

    @XmlElement(name = "Title")
    protected String title;

    @XmlElement(name = "Abstract")
    protected String _abstract;

    @XmlElement(name = "KeywordList")
    protected KeywordList keywordList;

    // Copied unchanged into the new feature type's ResourcePath.
    @XmlElement(name = "ResourcePath")
    protected String resourcePath;

    // Held as one string and copied without parsing.
    @XmlElement(name = "LatLonBoundingBox")
    protected String latLonBoundingBox;

    // Null when the element is absent, in which case the new feature type gets no column list.
    @XmlElement(name = "ColumnList")
    protected ColumnList columnList;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getAbstract() {
        return _abstract;
    }

    public KeywordList getKeywordList() {
        return keywordList;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public String getLatLonBoundingBox() {
        return latLonBoundingBox;
    }

    public ColumnList getColumnList() {
        return columnList;
    }
}
