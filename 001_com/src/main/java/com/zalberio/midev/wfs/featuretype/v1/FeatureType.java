/*
 * JAXB binding of the feature type resource the transformer writes, one per 19.1 feature type. The
 * transformer fills it through these setters and then marshals it on its own.
 */
package com.zalberio.midev.wfs.featuretype.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A WFS feature type, kept in the repository as a resource of its own: its name, title, abstract, keywords,
 * the named table it publishes, its bounding box and columns.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"name", "title", "_abstract", "keywordList", "resourcePath", "latLonBoundingBox", "columnList"})
@XmlRootElement(name = "FeatureType")
public class FeatureType {

    // Marked required in the binding. The transformer fills it from the old name, which is also
    // the last segment of the resource key.
    @XmlElement(name = "Name", required = true)
    protected String name;

    @XmlElement(name = "Title")
    protected String title;

    @XmlElement(name = "Abstract")
    protected String _abstract;

    @XmlElement(name = "KeywordList")
    protected KeywordList keywordList;

    // Also marked required; it receives the old feature type's ResourcePath unchanged.
    @XmlElement(name = "ResourcePath", required = true)
    protected String resourcePath;

    // A plain string, copied without parsing from the old LatLonBoundingBox.
    @XmlElement(name = "LatLonBoundingBox")
    protected String latLonBoundingBox;

    // Set only when the source had a column list; otherwise it stays null and no ColumnList
    // element is written.
    @XmlElement(name = "ColumnList")
    protected ColumnList columnList;

    public void setName(String value) {
        this.name = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setAbstract(String value) {
        this._abstract = value;
    }

    public void setKeywordList(KeywordList value) {
        this.keywordList = value;
    }

    public void setResourcePath(String value) {
        this.resourcePath = value;
    }

    public void setLatLonBoundingBox(String value) {
        this.latLonBoundingBox = value;
    }

    public void setColumnList(ColumnList value) {
        this.columnList = value;
    }
}
