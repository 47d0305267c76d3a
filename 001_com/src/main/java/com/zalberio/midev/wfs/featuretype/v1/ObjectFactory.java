/*
 * Registry that JAXB uses to create this package's FeatureType, KeywordList, ColumnList and Column
 * objects, and to wrap a string as the global LatLonBoundingBox element.
 */
package com.zalberio.midev.wfs.featuretype.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _LatLonBoundingBox_QNAME = new QName("http://www.zalberio.com/mxp", "LatLonBoundingBox");

    public ObjectFactory() {
    }

    public FeatureType createFeatureType() {
        return new FeatureType();
    }

    public KeywordList createKeywordList() {
        return new KeywordList();
    }

    public ColumnList createColumnList() {
        return new ColumnList();
    }

    public Column createColumn() {
        return new Column();
    }

    @XmlElementDecl(namespace = "http://www.zalberio.com/mxp", name = "LatLonBoundingBox")
    public JAXBElement<String> createLatLonBoundingBox(String value) {
        // The bounding box is carried as plain text in the mxp namespace, and its content is
        // neither parsed nor checked here.
        return new JAXBElement<String>(_LatLonBoundingBox_QNAME, String.class, null, value);
    }

}
