package com.pb.spectrum.spatial.cli;

import com.zalberio.midev.service.configuration.feature.v1.Configuration;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Utility class that can transform a configuration file to be compatible with the installed LIM version.
 *
 * Note that this class uses namespaces to identify a particular configuration version.
 *
 */
public final class ConfigurationTransformer {

    /**
     * Sentinel returned by transform. Callers must compare against it before treating the result
     * as XML.
     */
    public static final String UNSUPPORTED_CONFIGURATION = "UNSUPPORTED_CONFIGURATION";

    /**
     * Each class's package XmlSchema namespace becomes a key in JAXB_CONTEXT_MAP. A class without
     * that annotation fails class initialization with a NullPointerException. If two classes share
     * a namespace, only the later one is kept.
     */
    private static final Class[] CONFIG_CLASSES = {
            Configuration.class,
            com.zalberio.midev.service.configuration.mapping.v1.Configuration.class,
            com.zalberio.midev.service.configuration.maptiling.v1.Configuration.class,
            com.zalberio.midev.service.configuration.wfs.v1.Configuration.class,
            com.zalberio.midev.service.configuration.wms.v1.Configuration.class,
            com.zalberio.midev.service.configuration.wmts.v1.Configuration.class,
            com.zalberio.midev.service.configuration.analyst.v1.Configuration.class
    };

    /**
     * Recognised namespaces that transform reports as unsupported rather than unknown. This list
     * is checked before the context lookup.
     */
    private static final List<String> UNSUPPORTED_NAMESPACES = new ArrayList<String>() {
        {
            add("http://www.zalberio.com/midev/service/configuration/namedresource/v1");
            add("http://www.zalberio.com/midev/service/configuration/usermanagement/v1");
        }
    };

    /**
     * Built once at class load. A RuntimeException from createJAXBContext surfaces as an
     * ExceptionInInitializerError.
     */
    private static final Map<String, JAXBContext> JAXB_CONTEXT_MAP = createContextMap();

    // XMLInputFactory is stated to be thread-safe
    private static final XMLInputFactory XML_INPUT_FACTORY = createXmlInputFactory();

    /**
     * Determine whether or not the given XML is a WFS configuration that contains the "FeatureType" element.
     *
     * @param content
     *      The configuration XML
     * @return true if the content is a WFS configuration and contains the FeatureType element
     */
    public static boolean hasWFSFeatureType(String content) {
        String namespace = getConfigurationNamespace(content);
        if (namespace == null) {
            return false;
        }
        String wfsNamespace = getConfigClassNamespace(com.zalberio.midev.service.configuration.wfs.v1.Configuration.class);
        if (!namespace.equals(wfsNamespace)) {
            return false;
        }
        // Plain text match, so only an unprefixed start tag written exactly as <FeatureType>,
        // without attributes, counts.
        if (!content.contains("<FeatureType>")) {
            return false;
        }

        return true;
    }

    /**
     * Transform the given content. If the content is not compatible, the content is transformed to something
     * that is compatible.
     *
     * @param content
     *      The configuration XML
     * @return the same string if the content is not a configuration document, null if the configuration
     *  namespace is unknown, {@link #UNSUPPORTED_CONFIGURATION} for unsupported configurations, otherwise
     *  the transformed content
     */
    public static String transform(String content) throws JAXBException {

        // Null covers non-XML input and documents whose root is not named Configuration. Both are
        // returned unchanged.
        String namespace = getConfigurationNamespace(content);
        if (namespace == null) {
            return content;
        }

        if (UNSUPPORTED_NAMESPACES.contains(namespace)) {
            return UNSUPPORTED_CONFIGURATION;
        }

        JAXBContext jaxbContext = JAXB_CONTEXT_MAP.get(namespace);
        if (jaxbContext == null) {
            // The configuration has an unknown namespace.
            return null;
        }

        return performTransformation(jaxbContext, content);
    }

    private static <T> String performTransformation(JAXBContext jaxbContext, String content) throws JAXBException {
        // Create a JAXB object representation
        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
        // Reads the whole document, unlike getConfigurationNamespace, which stops at the root
        // element.
        T configuration = (T) unmarshaller.unmarshal(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));

        // Handle specific compatibility changes needed
        if (configuration instanceof com.zalberio.midev.service.configuration.mapping.v1.Configuration) {
            transformMappingServiceImageCache((com.zalberio.midev.service.configuration.mapping.v1.Configuration) configuration);
        }

        // Serialize the JAXB representation back to a string
        Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
        // The result is JAXB's formatted rendering of the object model, so comments and layout of
        // the input are not kept.
        jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        // This encoding is written into the XML declaration even though the output is a Java
        // String.
        jaxbMarshaller.setProperty(Marshaller.JAXB_ENCODING, StandardCharsets.UTF_8.name());
        StringWriter writer = new StringWriter();
        jaxbMarshaller.marshal(configuration, writer);
        return writer.toString();
    }

    private static Map<String, JAXBContext> createContextMap() {
        Map<String, JAXBContext> map = new HashMap<>();
        for (Class clazz : CONFIG_CLASSES) {
            map.put(getConfigClassNamespace(clazz), createJAXBContext(clazz));
        }
        return map;
    }

    private static JAXBContext createJAXBContext(Class clazz) {
        try {
            return JAXBContext.newInstance(clazz);
        } catch (JAXBException e) {
            // Should only happen as a result of a coding error so rare enough to treat as a runtime exception
            throw new RuntimeException("Failed to create instance of JAXBContext with class " + clazz, e);
        }
    }

    private static XMLInputFactory createXmlInputFactory() {
        XMLInputFactory factory = XMLInputFactory.newInstance();
        // Only the root element is read, so DTDs and external entities are not processed
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        return factory;
    }

    private static String getConfigurationNamespace(String content) {
        String namespace = null;
        ByteArrayInputStream inputStream = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
        XMLStreamReader reader = null;
        try {
            reader = XML_INPUT_FACTORY.createXMLStreamReader(inputStream);
            if (!reader.hasNext()) {
                return null;
            }
            // nextTag skips whitespace, comments and processing instructions to the root start
            // tag. Input that does not begin with an element throws and yields null.
            reader.nextTag();
            // The root name is compared case-insensitively, and its namespace is the version key.
            if ("Configuration".equalsIgnoreCase(reader.getLocalName())) {
                namespace = reader.getNamespaceURI();
            }
        } catch (XMLStreamException e) {
            // An invalid input file which is not XML, classify as not a configuration document
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (XMLStreamException e) {
                // Don't care if there was a problem closing
            }
        }
        return namespace;
    }

    /**
     * Read the namespace of a configuration class from the XmlSchema annotation of its package.
     */
    private static String getConfigClassNamespace(Class clazz) {
        Package pkg = clazz.getPackage();
        XmlSchema annotation = pkg.getAnnotation(XmlSchema.class);
        return annotation.namespace();
    }

    private static void transformMappingServiceImageCache(com.zalberio.midev.service.configuration.mapping.v1.Configuration mappingConfiguration) {
        // An image cache base path of /Spatial/images is rewritten to
        // /rest/Spatial/MappingService/internal/imageCache; any other path is left unchanged.
        String oldUrlPath = "/Spatial/images";
        String newUrlPath = "/rest/Spatial/MappingService/internal/imageCache";
        try {
            URL url = new URL(mappingConfiguration.getImageCache().getAccessBaseURL());
            if (url.getPath().equals(oldUrlPath)) {
                URL newUrl = new URL(url, newUrlPath);
                mappingConfiguration.getImageCache().setAccessBaseURL(newUrl.toString());
            }
        } catch (MalformedURLException e) {
            // Ignore
        }
    }
}
