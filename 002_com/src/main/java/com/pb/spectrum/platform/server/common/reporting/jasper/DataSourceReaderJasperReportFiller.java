/*
 * Fills a compiled Jasper report from the rows that reportable-stage properties supply. It reads
 * an iterator of DataMap rows from the properties and builds one composite transformer from their
 * field transformer definitions. Both go into a JasperDataSource, and JasperFillManager pulls rows
 * from it while filling. The factory must be injected before the first fill, because
 * createTransformer uses it for every definition.
 */
package com.pb.spectrum.platform.server.common.reporting.jasper;

import com.g1.dcg.stage.DataMap;
import com.pb.spectrum.platform.server.common.api.transformer.CompositeFieldTransformer;
import com.pb.spectrum.platform.server.common.api.transformer.FieldTransformer;
import com.pb.spectrum.platform.server.common.api.transformer.FieldTransformerDefinition;
import com.pb.spectrum.platform.server.common.api.transformer.FieldTransformerFactory;
import com.pb.spectrum.platform.server.common.reporting.ReportException;
import com.pb.spectrum.platform.server.common.reporting.impl.ReportGenerationProperties;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

public class DataSourceReaderJasperReportFiller implements JasperReportFiller {

  private FieldTransformerFactory fieldTransformerFactory;

  public void setFieldTransformerFactory(FieldTransformerFactory fieldTransformerFactory) {
    this.fieldTransformerFactory = fieldTransformerFactory;
  }

  @Override
  public boolean accepts(ReportGenerationProperties properties) {
    // The engine offers each properties object to its fillers in turn, so this check decides which
    // runs reach fillReport.
    return properties instanceof ReportableStageReportGenerationProperties;
  }

  @Override
  public JasperPrint fillReport(JasperReport report, Map<String, Object> jasperParams,
                         ReportGenerationProperties readerReportGenerationProperties) throws ReportException {
    try {
      ReportableStageReportGenerationProperties dsReportProps = (ReportableStageReportGenerationProperties) readerReportGenerationProperties;
      // Reads the data before the transformers are built. A stage-side ReportException here is
      // wrapped like a fill failure.
      Iterator<DataMap> dataMapIterator = dsReportProps.readData();
      FieldTransformer fieldTransformer = createTransformer(dsReportProps.getFieldTransformerDefinitions());
      JasperDataSource dataSource = new JasperDataSource(dataMapIterator, fieldTransformer);

      // Filling drives JasperDataSource.next and getFieldValue until the iterator runs out, so
      // transformers run row by row during this call.
      return  JasperFillManager.fillReport(report, jasperParams, dataSource);
    } catch (JRException | com.g1.dcg.stage.ReportException e) {
      // Converts both Jasper and stage exceptions into the platform ReportException so the engine
      // sees a single failure type.
      throw new ReportException(e);
    }
  }

  /**
   * Wraps every definition's transformer in one composite, in list order, and gives each one a
   * fresh empty map. An empty list yields a composite with no transformers, which is still
   * non-null.
   */
  private FieldTransformer createTransformer(List<FieldTransformerDefinition> fieldTransformers) {
    CompositeFieldTransformer compositeFieldTransformer = new CompositeFieldTransformer();
    for (FieldTransformerDefinition transformerDefinition: fieldTransformers) {
      FieldTransformer transformer =
          fieldTransformerFactory.createFieldTransformer(transformerDefinition, new HashMap<>());
      compositeFieldTransformer.addTransformer(transformer);
    }
    return compositeFieldTransformer;
  }

}
