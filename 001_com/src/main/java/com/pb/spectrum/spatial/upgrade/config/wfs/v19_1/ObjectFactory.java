package com.pb.spectrum.spatial.upgrade.config.wfs.v19_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface
 * generated in the com.pb.spectrum.spatial.upgrade.config.wfs.v19_1 package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * All six element names share the namespace that package-info declares as the package default.
     * If either side changes alone, elements built here stop matching what the unmarshaller reads.
     */
    private final static QName _LatLonBoundingBox_QNAME = new QName("http://www.zalberio.com/midev/service/configuration/wfs/v1", "LatLonBoundingBox");
    private final static QName _Operation_QNAME = new QName("http://www.zalberio.com/midev/service/configuration/wfs/v1", "Operation");
    private final static QName _Abstract_QNAME = new QName("http://www.zalberio.com/midev/service/configuration/wfs/v1", "Abstract");
    private final static QName _Title_QNAME = new QName("http://www.zalberio.com/midev/service/configuration/wfs/v1", "Title");
    private final static QName _ResourcePath_QNAME = new QName("http://www.zalberio.com/midev/service/configuration/wfs/v1", "ResourcePath");
    private final static QName _Name_QNAME = new QName("http://www.zalberio.com/midev/service/configuration/wfs/v1", "Name");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.pb.spectrum.spatial.upgrade.config.wfs.v19_1
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ContactAddress }
     * 
     */
    public ContactAddress createContactAddress() {
        // JAXB finds the content classes of this package through this registry, so removing a
        // factory method can drop its class from a context built on the package. Each method only
        // calls the no-argument constructor, so every field starts unset.
        return new ContactAddress();
    }

    /**
     * Create an instance of {@link FeatureType }
     * 
     */
    public FeatureType createFeatureType() {
        return new FeatureType();
    }

    /**
     * Create an instance of {@link KeywordList }
     * 
     */
    public KeywordList createKeywordList() {
        return new KeywordList();
    }

    /**
     * Create an instance of {@link Namespace }
     * 
     */
    public Namespace createNamespace() {
        return new Namespace();
    }

    /**
     * Create an instance of {@link OperationList }
     * 
     */
    public OperationList createOperationList() {
        return new OperationList();
    }

    /**
     * Create an instance of {@link ColumnList }
     * 
     */
    public ColumnList createColumnList() {
        return new ColumnList();
    }

    /**
     * Create an instance of {@link Column }
     * 
     */
    public Column createColumn() {
        return new Column();
    }

    /**
     * Create an instance of {@link Configuration }
     * 
     */
    public Configuration createConfiguration() {
        return new Configuration();
    }

    /**
     * Create an instance of {@link Service }
     * 
     */
    public Service createService() {
        return new Service();
    }

    /**
     * Create an instance of {@link ContactInformation }
     * 
     */
    public ContactInformation createContactInformation() {
        return new ContactInformation();
    }

    /**
     * Create an instance of {@link ContactPersonPrimary }
     * 
     */
    public ContactPersonPrimary createContactPersonPrimary() {
        return new ContactPersonPrimary();
    }

    /**
     * Create an instance of {@link Capabilities }
     * 
     */
    public Capabilities createCapabilities() {
        return new Capabilities();
    }

    /**
     * Create an instance of {@link FeatureTypeList }
     * 
     */
    public FeatureTypeList createFeatureTypeList() {
        return new FeatureTypeList();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.zalberio.com/midev/service/configuration/wfs/v1", name = "LatLonBoundingBox")
    public JAXBElement<String> createLatLonBoundingBox(String value) {
        // A null scope makes this a global element declaration rather than one local to a
        // containing class. The QName passed here has to stay in step with the name in the
        // annotation above.
        return new JAXBElement<String>(_LatLonBoundingBox_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.zalberio.com/midev/service/configuration/wfs/v1", name = "Operation")
    public JAXBElement<String> createOperation(String value) {
        // Same pattern as LatLonBoundingBox: the constant and the annotation name must agree, or
        // the element is written under a different name than the one it is read by.
        return new JAXBElement<String>(_Operation_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.zalberio.com/midev/service/configuration/wfs/v1", name = "Abstract")
    public JAXBElement<String> createAbstract(String value) {
        return new JAXBElement<String>(_Abstract_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.zalberio.com/midev/service/configuration/wfs/v1", name = "Title")
    public JAXBElement<String> createTitle(String value) {
        return new JAXBElement<String>(_Title_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.zalberio.com/midev/service/configuration/wfs/v1", name = "ResourcePath")
    public JAXBElement<String> createResourcePath(String value) {
        return new JAXBElement<String>(_ResourcePath_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.zalberio.com/midev/service/configuration/wfs/v1", name = "Name")
    public JAXBElement<String> createName(String value) {
        // The value is wrapped as given. Whether it is null or empty is left to the caller and to
        // the marshaller.
        return new JAXBElement<String>(_Name_QNAME, String.class, null, value);
    }

}
