/*
 * Registry that JAXB uses to create OGCType objects and to wrap them as the OGC element of the
 * common v1 namespace.
 */
package com.zalberio.midev.service.ogc.common.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _OGC_QNAME = new QName("http://www.zalberio.com/midev/service/ogc/common/v1", "OGC");

    public ObjectFactory() {
    }

    public OGCType createOGCType() {
        return new OGCType();
    }

    @XmlElementDecl(namespace = "http://www.zalberio.com/midev/service/ogc/common/v1", name = "OGC")
    public JAXBElement<OGCType> createOGC(OGCType value) {
        // The null scope declares OGC as a global element, so it can serve as a document root.
        return new JAXBElement<OGCType>(_OGC_QNAME, OGCType.class, null, value);
    }
}
