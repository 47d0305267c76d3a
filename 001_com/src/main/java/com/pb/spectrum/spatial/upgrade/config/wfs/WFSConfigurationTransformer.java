/*
 * Converts one 19.1 WFS configuration string into a map of new repository resources. transform
 * unmarshals the old XML and turns its Service, through transformService, into an OGC block. It
 * then marshals the old object back into a DOM so that the root's other child elements, apart from
 * FeatureTypeList, carry over unchanged. The configuration entry comes first, followed by one
 * resource per feature type built by transformFeatureType, and marshal serialises each. The three
 * JAXB contexts are built once in static fields and shared across calls.
 */
package com.pb.spectrum.spatial.upgrade.config.wfs;

import com.pb.spectrum.spatial.upgrade.config.wfs.v19_1.Column;
import com.pb.spectrum.spatial.upgrade.config.wfs.v19_1.Configuration;
import com.pb.spectrum.spatial.upgrade.config.wfs.v19_1.ContactAddress;
import com.pb.spectrum.spatial.upgrade.config.wfs.v19_1.ContactInformation;
import com.pb.spectrum.spatial.upgrade.config.wfs.v19_1.FeatureType;
import com.pb.spectrum.spatial.upgrade.config.wfs.v19_1.Service;
import com.zalberio.midev.service.ogc.common.v1.OGCType;
import com.zalberio.midev.wfs.featuretype.v1.ColumnList;
import com.zalberio.midev.wfs.featuretype.v1.KeywordList;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;

import net.opengis.ows._1.ServiceIdentification;
import net.opengis.ows._1.ServiceProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Upgrades a WFS configuration of version 19.1 or before, which holds its feature types, to the current form.
 *
 * The service description becomes the OGC service identification and provider of the configuration; its other
 * settings are kept as they are. Each feature type becomes a resource of its own, in the folder "FeatureTypes"
 * beside the configuration.
 */
public final class WFSConfigurationTransformer {

    /**
     * Name of the sibling folder that receives the feature type resources; transform joins it to
     * the configuration's parent path.
     */
    private static final String FEATURE_TYPES_FOLDER = "FeatureTypes";

    /**
     * Each context is built once at class load and shared. JAXBContext is thread-safe, whereas
     * marshallers and unmarshallers are not, so each call creates fresh ones from these.
     */
    private static final JAXBContext V19_1_CONTEXT = createJAXBContext(Configuration.class);
    private static final JAXBContext CONFIGURATION_CONTEXT = createJAXBContext(com.zalberio.midev.service.configuration.wfs.v1.Configuration.class);
    private static final JAXBContext FEATURE_TYPE_CONTEXT = createJAXBContext(com.zalberio.midev.wfs.featuretype.v1.FeatureType.class);

    /**
     * Transform the given WFS configuration.
     *
     * @param resourcePath
     *      The repository path of the configuration
     * @param xml
     *      The configuration XML, holding its feature types
     * @return the transformed configuration under resourcePath, and each feature type under its own repository path
     */
    public static Map<String, String> transform(String resourcePath, String xml) throws JAXBException {
        // Input whose root does not bind to the v19_1 Configuration fails here, either inside
        // unmarshal or at the cast, before anything is put into the result.
        Configuration oldConfiguration = (Configuration) V19_1_CONTEXT.createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml)));
        // Insertion order is kept, so callers see the configuration first and then the feature
        // types in document order.
        Map<String, String> resources = new LinkedHashMap<>();

        com.zalberio.midev.service.configuration.wfs.v1.Configuration configuration = new com.zalberio.midev.service.configuration.wfs.v1.Configuration();
        // Without a Service element the OGC block is left unset.
        if (oldConfiguration.getService() != null) {
            configuration.setOGC(transformService(oldConfiguration.getService()));
        }
        // Settings other than the service and the feature types are kept as they are
        DOMResult oldDocument = new DOMResult();
        // The DOM is written from the bound object, not copied from the input text. What carries
        // over is therefore what the v19_1 classes hold: of the root's children, Capabilities and
        // Namespace, in propOrder.
        V19_1_CONTEXT.createMarshaller().marshal(oldConfiguration, oldDocument);
        for (Node child = ((Document) oldDocument.getNode()).getDocumentElement().getFirstChild(); child != null; child = child.getNextSibling()) {
            // Service is dropped because it has already become the OGC block, and FeatureTypeList
            // because each feature type becomes its own resource below; text nodes fail the
            // instanceof test.
            if (child instanceof Element && !"Service".equals(child.getLocalName()) && !"FeatureTypeList".equals(child.getLocalName())) {
                configuration.getAny().add((Element) child);
            }
        }
        resources.put(resourcePath, marshal(CONFIGURATION_CONTEXT, configuration));

        // With no FeatureTypeList, or an empty one, the map holds only the configuration.
        if (oldConfiguration.getFeatureTypeList() != null) {
            // Replaces everything after the last slash with the folder. For a/b/config.xml,
            // lastIndexOf gives 3, the prefix is a/b/ and the folder is a/b/FeatureTypes/. Without
            // a slash, -1 + 1 is 0, so the folder is just FeatureTypes/.
            String folder = resourcePath.substring(0, resourcePath.lastIndexOf('/') + 1) + FEATURE_TYPES_FOLDER + "/";
            for (FeatureType featureType : oldConfiguration.getFeatureTypeList().getFeatureType()) {
                // The key is the folder plus the feature type name, so a feature named roads lands
                // at a/b/FeatureTypes/roads. A repeated name replaces the earlier value while
                // keeping its first position.
                resources.put(folder + featureType.getName(), marshal(FEATURE_TYPE_CONTEXT, transformFeatureType(featureType)));
            }
        }
        return resources;
    }

    /**
     * Splits the old Service in two. ServiceIdentification takes its descriptive fields, with Name
     * becoming ServiceType, and ServiceProvider takes the online resource and the contact details.
     */
    private static OGCType transformService(Service service) {
        ServiceIdentification identification = new ServiceIdentification();
        identification.setServiceType(service.getName());
        identification.setTitle(service.getTitle());
        identification.setAbstract(service.getAbstract());
        if (service.getKeywordList() != null) {
            ServiceIdentification.Keywords keywords = new ServiceIdentification.Keywords();
            keywords.getKeyword().addAll(service.getKeywordList().getKeyword());
            identification.setKeywords(keywords);
        }
        identification.setFees(service.getFees());
        identification.setAccessConstraints(service.getAccessConstraints());

        ServiceProvider provider = new ServiceProvider();
        if (service.getOnlineResource() != null) {
            ServiceProvider.OnlineResource site = new ServiceProvider.OnlineResource();
            site.setHref(service.getOnlineResource());
            provider.setProviderSite(site);
        }
        // The contact is attached to the provider even when ContactInformation is absent; in that
        // case none of the setters below run on it.
        ServiceProvider.ServiceContact contact = new ServiceProvider.ServiceContact();
        ContactInformation information = service.getContactInformation();
        if (information != null) {
            if (information.getContactPersonPrimary() != null) {
                provider.setProviderName(information.getContactPersonPrimary().getContactOrganization());
                contact.setIndividualName(information.getContactPersonPrimary().getContactPerson());
            }
            contact.setPositionName(information.getContactPosition());
            // Phone and address objects are created whenever contact information exists, even if
            // every telephone or address field in it is null.
            ServiceProvider.Phone phone = new ServiceProvider.Phone();
            phone.setVoice(information.getContactVoiceTelephone());
            phone.setFacsimile(information.getContactFacsimileTelephone());
            ServiceProvider.Address address = new ServiceProvider.Address();
            ContactAddress contactAddress = information.getContactAddress();
            if (contactAddress != null) {
                address.setDeliveryPoint(contactAddress.getAddress());
                address.setCity(contactAddress.getCity());
                address.setAdministrativeArea(contactAddress.getStateOrProvince());
                address.setPostalCode(contactAddress.getPostCode());
                address.setCountry(contactAddress.getCountry());
            }
            // The e-mail address goes into the Address part, outside the ContactAddress check, so
            // it carries over even without a postal address.
            address.setElectronicMailAddress(information.getContactElectronicMailAddress());
            ServiceProvider.ContactInfo contactInfo = new ServiceProvider.ContactInfo();
            contactInfo.setPhone(phone);
            contactInfo.setAddress(address);
            contact.setContactInfo(contactInfo);
        }
        provider.setServiceContact(contact);

        OGCType ogc = new OGCType();
        ogc.setServiceIdentification(identification);
        ogc.setServiceProvider(provider);
        return ogc;
    }

    /**
     * Copies a feature type field by field into the repository form. Keyword and column lists are
     * rebuilt only when present in the source, so absent lists stay unset rather than empty.
     */
    private static com.zalberio.midev.wfs.featuretype.v1.FeatureType transformFeatureType(FeatureType oldFeatureType) {
        com.zalberio.midev.wfs.featuretype.v1.FeatureType featureType = new com.zalberio.midev.wfs.featuretype.v1.FeatureType();
        featureType.setName(oldFeatureType.getName());
        featureType.setTitle(oldFeatureType.getTitle());
        featureType.setAbstract(oldFeatureType.getAbstract());
        if (oldFeatureType.getKeywordList() != null) {
            KeywordList keywords = new KeywordList();
            keywords.getKeyword().addAll(oldFeatureType.getKeywordList().getKeyword());
            featureType.setKeywordList(keywords);
        }
        featureType.setResourcePath(oldFeatureType.getResourcePath());
        // The bounding box is a plain string on both sides and is copied as is, without parsing.
        featureType.setLatLonBoundingBox(oldFeatureType.getLatLonBoundingBox());
        if (oldFeatureType.getColumnList() != null) {
            ColumnList columns = new ColumnList();
            for (Column oldColumn : oldFeatureType.getColumnList().getColumn()) {
                com.zalberio.midev.wfs.featuretype.v1.Column column = new com.zalberio.midev.wfs.featuretype.v1.Column();
                column.setName(oldColumn.getName());
                column.setMandatory(oldColumn.isMandatory());
                column.setAlias(oldColumn.getAlias());
                columns.getColumn().add(column);
            }
            featureType.setColumnList(columns);
        }
        return featureType;
    }

    /**
     * Each call gets a fresh Marshaller and indents its output. Because the output goes to a
     * StringWriter, the UTF-8 setting only names the encoding in the XML declaration; whoever
     * stores the string must write it as UTF-8 to match.
     */
    private static String marshal(JAXBContext jaxbContext, Object object) throws JAXBException {
        Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
        jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        jaxbMarshaller.setProperty(Marshaller.JAXB_ENCODING, StandardCharsets.UTF_8.name());
        StringWriter writer = new StringWriter();
        jaxbMarshaller.marshal(object, writer);
        return writer.toString();
    }

    /**
     * Wraps the checked exception so static field initialisers can call it; a failure there
     * surfaces as ExceptionInInitializerError the first time this class is used.
     */
    private static JAXBContext createJAXBContext(Class clazz) {
        try {
            return JAXBContext.newInstance(clazz);
        } catch (JAXBException e) {
            // Should only happen as a result of a coding error so rare enough to treat as a runtime exception
            throw new RuntimeException("Failed to create instance of JAXBContext with class " + clazz, e);
        }
    }
}
