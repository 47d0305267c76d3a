/*
 * Builds a report template specification from a Jasper template's XML bytes. create copies the
 * template and its type into a new specification, parses the bytes as a DOM document to fill in
 * the data sets and the embedded-query flag, and then attaches this class's class loader. Field
 * definitions are read only for imported templates, where each field element's Java class name is
 * turned into a field type through TypeClassMap. Every failure along the way reaches the caller as
 * a ReportException.
 */
package com.pb.spectrum.platform.server.common.reporting.jasper;

import com.g1.cdq.util.XMLUtil;
import com.g1.dcg.stage.metadata.ConcreteFieldType;
import com.g1.dcg.stage.metadata.Field;
import com.pb.spectrum.platform.server.common.reporting.DataSetSpecification;
import com.pb.spectrum.platform.server.common.reporting.ReportException;
import com.pb.spectrum.platform.server.common.reporting.ReportTemplateDefinition;
import com.pb.spectrum.platform.server.common.reporting.ReportTemplateSpecification;
import com.pb.spectrum.platform.server.common.reporting.ReportTemplateSpecificationFactory;
import com.pb.spectrum.platform.server.common.reporting.ReportType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Creates template specifications for Jasper Reports
 * <p/>
 * This includes all of the data sets used in the .jrxml file
 * 
 */
public class JasperReportTemplateSpecificationFactory implements ReportTemplateSpecificationFactory
{

    /**
     * Element and attribute names read from the template XML; MAIN_DATASET names the single data
     * set built for imported templates.
     */
    private static final String FIELD_ELEMENT = "field";
    private static final String NAME_ATTRIBUTE = "name";
    private static final String CLASS_ATTRIBUTE = "class";
    private static final String MAIN_DATASET = "mainDataset";
    private static final String QUERY_STRING_ELEMENT = "queryString";

    @Override
    public ReportTemplateSpecification create(ReportTemplateDefinition reportTemplateDefinition)
            throws ReportException
    {
        // Every exception, including a ReportException raised while reading fields, is wrapped in
        // a new ReportException, so callers see only one exception type.
        try
        {
            ReportTemplateSpecification reportTemplateSpecification = new ReportTemplateSpecification();

            reportTemplateSpecification.setTemplate(reportTemplateDefinition.getTemplate());
            reportTemplateSpecification.setType(reportTemplateDefinition.getType());

            // Must run after setType, because loadFieldsFromTemplate reads the type back from the
            // specification to decide whether to collect fields.
            loadFieldsFromTemplate(reportTemplateDefinition.getTemplate(), reportTemplateSpecification);

            reportTemplateSpecification.setTemplateClassLoader(this.getClass().getClassLoader());

            return reportTemplateSpecification;
        } catch (Exception e)
        {
            throw new ReportException(e);
        }
    }

    private void loadFieldsFromTemplate(byte[] template,
            ReportTemplateSpecification reportTemplateSpecification) throws IOException, SAXException,
            ParserConfigurationException, ReportException
    {
        Document document = XMLUtil.createDocument(new ByteArrayInputStream(template));

        // Only one data set is supported
        Collection<DataSetSpecification> dataSets = new ArrayList<DataSetSpecification>();

        // For any other type the collection stays empty and the specification gets no data sets.
        if (reportTemplateSpecification.getType() == ReportType.Imported)
        {
            // Retrieve the fields from the template and add them to the data set
            List<Field> fields = new ArrayList<Field>();
            // getElementsByTagName matches every descendant element named field at any depth, in
            // document order, so the field list keeps the template's order.
            NodeList fieldNodes = document.getDocumentElement().getElementsByTagName(FIELD_ELEMENT);
            for (int i = 0; i < fieldNodes.getLength(); i++)
            {
                Element fieldNode = (Element) fieldNodes.item(i);

                String fieldName = fieldNode.getAttribute(NAME_ATTRIBUTE);
                String fieldTypeClassName = fieldNode.getAttribute(CLASS_ATTRIBUTE);

                String fieldType = TypeClassMap.getType(fieldTypeClassName);

                // A class name missing from TypeClassMap, such as java.util.Date or a primitive
                // name like int, stops the whole load rather than skipping that field.
                if (fieldType == null)
                {
                    throw new ReportException("Field type not supported by reporting: " + fieldTypeClassName);
                }

                Field field = new Field(fieldName);
                field.setType(new ConcreteFieldType(fieldType));

                fields.add(field);
            }

            DataSetSpecification dataSetSpecification = new DataSetSpecification(MAIN_DATASET, true, fields);
            dataSets.add(dataSetSpecification);
        }

        reportTemplateSpecification.setDataSets(dataSets);

        NodeList queryNodes = document.getDocumentElement().getElementsByTagName(QUERY_STRING_ELEMENT);
        // The flag is true only when exactly one queryString element exists; none or two both give
        // false.
        reportTemplateSpecification.setHasEmbeddedQuery(queryNodes.getLength() == 1);
    }
}
