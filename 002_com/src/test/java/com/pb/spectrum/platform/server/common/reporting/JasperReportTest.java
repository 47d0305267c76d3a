/*
 * Tests the Jasper reporting path from an imported .jrxml resource to finished output. The
 * specification factory parses the template into field and data-set descriptions. JasperEngine,
 * given a temporary directory and a data-source filler, compiles that specification into a
 * ReportTemplate. generateReport then fills the template from a Reportable that yields two
 * in-memory rows and renders it as text, HTML and PDF, while an unknown format is refused. A
 * second test expects a template declaring a java.util.Date field to be rejected with a
 * ReportException naming that class.
 */
package com.pb.spectrum.platform.server.common.reporting;

import com.pb.spectrum.platform.server.common.CommonConfiguration;
import com.pb.spectrum.platform.server.common.data.DefaultDataMap;
import com.pb.spectrum.platform.server.common.reporting.jasper.DataSourceReaderJasperReportFiller;
import com.pb.spectrum.platform.server.common.reporting.jasper.JasperEngine;
import com.pb.spectrum.platform.server.common.reporting.jasper.JasperReportTemplateSpecificationFactory;
import com.pb.spectrum.platform.server.common.reporting.jasper.ReportableStageReportGenerationProperties;

import com.g1.dcg.stage.DataMap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class JasperReportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Amount is stored as an int, matching the "integer" field type asserted for the template's
     * second field.
     */
    private static DataMap row(String customer, int amount) {
        DataMap row = new DefaultDataMap();
        row.put("customer", customer);
        row.put("amount", amount);
        return row;
    }

    @Test
    public void importedTemplateIsCompiledAndFilledToTextHtmlAndPdf() throws Exception {
        ReportTemplateDefinition definition = new ReportTemplateDefinition();
        definition.setTemplate(IOUtils.toByteArray(getClass().getResourceAsStream("sales.jrxml")));
        definition.setType(ReportType.Imported);
        // An imported template carries no embedded query; its rows come from the Reportable set on
        // the generation properties.
        ReportTemplateSpecification spec = new JasperReportTemplateSpecificationFactory().create(definition);
        assertFalse(spec.isHasEmbeddedQuery());
        DataSetSpecification dataSet = spec.getDataSets().iterator().next();
        assertEquals("integer", dataSet.getFields().get(1).getType().getName());

        CommonConfiguration configuration = new CommonConfiguration();
        // Whatever the engine writes to its temp directory lands in the JUnit folder and is
        // deleted after the test.
        configuration.setTmpDir(tmp.getRoot().getPath());
        DataSourceReaderJasperReportFiller filler = new DataSourceReaderJasperReportFiller();
        JasperEngine engine = new JasperEngine();
        engine.setConfiguration(configuration);
        engine.setReportFillers(Collections.singletonList(filler));
        // start() comes after the configuration and fillers are set, so the engine starts with
        // both in place.
        engine.start();
        ReportTemplate template = engine.createTemplate(spec);
        assertEquals("Sales", template.getName());
        // The template declares "minimum" as Integer, so the string "50" passed below must be
        // converted; "unknown" is not declared, yet every supported format is still expected to
        // render.
        assertEquals("java.lang.Integer", template.getParameters().get("minimum").getValueClassname());

        ReportableStageReportGenerationProperties properties = new ReportableStageReportGenerationProperties();
        // The lambda ignores its settings and builds a fresh list and iterator on every call, so
        // each of the three renderings below gets both rows.
        properties.setReportable(settings -> Arrays.asList(row("Acme", 120), row("Globex", 75)).iterator());
        properties.setFieldTransformerDefinitions(new ArrayList<>());
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("region", "EU");
        parameters.put("minimum", "50");
        parameters.put("unknown", "x");
        properties.setParameters(parameters);

        properties.setOutputFormat("txt");
        String text = new String(engine.generateReport(template, properties), StandardCharsets.UTF_8);
        // "Sales EU over 50" shows that the region and minimum parameters were both substituted
        // into the title.
        assertTrue(text, text.contains("Sales EU over 50") && text.contains("Acme") && text.contains("75"));
        properties.setOutputFormat("html");
        String html = new String(engine.generateReport(template, properties), StandardCharsets.UTF_8);
        assertTrue(html.contains("<html") && html.contains("Globex"));
        properties.setOutputFormat("pdf");
        byte[] pdf = engine.generateReport(template, properties);
        // A PDF starts with the ASCII bytes "%PDF", so only the first four bytes are checked.
        assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.US_ASCII));

        // "docx" is not a supported output format and must raise IllegalArgumentException.
        properties.setOutputFormat("docx");
        try {
            engine.generateReport(template, properties);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void fieldTypesReportingCannotHandleAreRefused() {
        ReportTemplateDefinition definition = new ReportTemplateDefinition();
        definition.setType(ReportType.Imported);
        // Minimal inline template with a single Date-typed field, enough for the factory to refuse
        // it during parsing.
        definition.setTemplate(("<jasperReport><field name=\"when\" class=\"java.util.Date\"/></jasperReport>").getBytes());
        try {
            new JasperReportTemplateSpecificationFactory().create(definition);
            fail();
        } catch (ReportException expected) {
            assertTrue(expected.getMessage().contains("java.util.Date"));
        }
    }
}
