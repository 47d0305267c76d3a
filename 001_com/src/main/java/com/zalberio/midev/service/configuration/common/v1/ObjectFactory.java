package com.zalberio.midev.service.configuration.common.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.zalberio.midev.service.configuration.common.v1 package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * There is one shared QName per global element. The namespace must match package-info, or the
     * wrapped element lands in a different namespace from its children.
     */
    private final static QName _Service_QNAME = new QName("http://www.zalberio.com/midev/service/configuration/common/v1", "Service");
    private final static QName _ServiceURL_QNAME = new QName("http://www.zalberio.com/midev/service/configuration/common/v1", "ServiceURL");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.zalberio.midev.service.configuration.common.v1
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ServiceType }
     * 
     */
    public ServiceType createServiceType() {
        return new ServiceType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ServiceType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.zalberio.com/midev/service/configuration/common/v1", name = "Service")
    public JAXBElement<ServiceType> createService(ServiceType value) {
        // ServiceType has no root element annotation, so it can be marshalled as a top-level
        // Service element only through this wrapper. The null scope marks the element as global.
        return new JAXBElement<ServiceType>(_Service_QNAME, ServiceType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.zalberio.com/midev/service/configuration/common/v1", name = "ServiceURL")
    public JAXBElement<String> createServiceURL(String value) {
        // ServiceURL is also a global element of plain String type, so it can be read or written
        // on its own, outside a ServiceType.
        return new JAXBElement<String>(_ServiceURL_QNAME, String.class, null, value);
    }

}
