/*
 * Compiles Jasper templates and renders them to HTML, PDF or plain text. start must run first: it
 * adds the evaluator's classpath location to Jasper's compiler classpath and creates the temp
 * directories, including the one the file virtualizer pages into. generateReport swaps in the
 * template's class loader and converts parameters to the types the template declares. It hands
 * filling to the first filler that accepts the properties, then exports the result into memory.
 * The filler collection and the configuration are injected through setters and are shared by every
 * call.
 */
package com.pb.spectrum.platform.server.common.reporting.jasper;

import com.pb.spectrum.platform.server.common.ClassPath;
import com.pb.spectrum.platform.server.common.CommonConfiguration;
import com.pb.spectrum.platform.server.common.reporting.ReportException;
import com.pb.spectrum.platform.server.common.reporting.ReportTemplate;
import com.pb.spectrum.platform.server.common.reporting.ReportTemplateParameter;
import com.pb.spectrum.platform.server.common.reporting.ReportTemplateSpecification;
import com.pb.spectrum.platform.server.common.reporting.impl.ReportEngine;
import com.pb.spectrum.platform.server.common.reporting.impl.ReportGenerationProperties;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRVirtualizer;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.base.JRBasePrintText;
import net.sf.jasperreports.engine.export.HtmlExporter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRTextExporter;
import net.sf.jasperreports.engine.fill.JREvaluator;
import net.sf.jasperreports.engine.fill.JRFileVirtualizer;
import net.sf.jasperreports.export.Exporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleHtmlExporterOutput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleTextReportConfiguration;
import net.sf.jasperreports.export.WriterExporterOutput;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.dbutils.DbUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JasperEngine is a report engine implemented using JasperReports.
 *
 */
public class JasperEngine implements ReportEngine {

  private static final Log log = LogFactory.getLog(JasperEngine.class);

  private static final String JASPER_IGNORE_MISSING_FONT = "net.sf.jasperreports.awt.ignore.missing.font";
  /**
   * Passed to JRFileVirtualizer as the number of filled pages kept in memory. Further pages are
   * written as files under virtualFileDir.
   */
  private static final int MAX_SIZE = 2;
  private Collection<JasperReportFiller> reportFillers;
  private CommonConfiguration configuration;

  /**
   * Set only by start, through createTempDirs. generateReport uses it for every run, so it cannot
   * run before start.
   */
  private File virtualFileDir;


  public void setReportFillers(Collection<JasperReportFiller> reportFillers) {
    this.reportFillers = reportFillers;
  }

  public void setConfiguration(CommonConfiguration configuration) {
    this.configuration = configuration;
  }

  /**
   * Adds JREvaluator's location to the compiler classpath kept in Jasper's shared default context,
   * so templates compiled afterwards can resolve it. Each call appends again.
   */
  public void start() {
    ClassPath cp = new ClassPath();
    cp.add(JREvaluator.class);
    String existingClasspath =
        DefaultJasperReportsContext.getInstance().getProperty("net.sf.jasperreports.compiler.classpath");
    String newClasspath = existingClasspath + File.pathSeparator + cp.toString();
    DefaultJasperReportsContext.getInstance().setProperty("net.sf.jasperreports.compiler.classpath", newClasspath);
    createTempDirs();
  }

  /**
   * Builds <tmpDir>/jasper with "virtual" and "reports" below it. mkdirs creates missing parents
   * for the first directory, and plain mkdir is enough for the children. Any failed creation
   * throws a RuntimeException, which stops start.
   */
  private void createTempDirs() {
    File tmpDir = new File(configuration.getTmpDir());
    tmpDir = new File(tmpDir, "jasper");
    if (!tmpDir.exists()) {
      if (!tmpDir.mkdirs()) {
        throw new RuntimeException("Unable to create temp directory: " + tmpDir);
      }
    }

    virtualFileDir = new File(tmpDir, "virtual");
    if (!virtualFileDir.exists()) {
      if (!virtualFileDir.mkdir()) {
        throw new RuntimeException("Unable to create virtual file temp directory: " + virtualFileDir);
      }
    }

    File reportGenDir = new File(tmpDir, "reports");
    if (!reportGenDir.exists()) {
      if (!reportGenDir.mkdir()) {
        throw new RuntimeException("Unable to create report file temp directory: " + reportGenDir);
      }
    }
  }

  @Override
  public ReportTemplate createTemplate(ReportTemplateSpecification templateSpec) throws ReportException {
    // Compiles the raw template bytes in memory. Any failure, including a compile error, comes
    // back as ReportException.
    try (InputStream templateIS = new ByteArrayInputStream(templateSpec.getTemplate())) {
      JasperReport report = JasperCompileManager.compileReport(templateIS);

      JasperReportTemplate newTemplate = new JasperReportTemplate();
      newTemplate.setName(report.getName());
      newTemplate.setHasEmbeddedQuery(templateSpec.isHasEmbeddedQuery());
      newTemplate.setTemplateClassLoader(templateSpec.getTemplateClassLoader());
      // setCompiledReport also derives the table names and prompting parameters from the compiled
      // report. Those values exist only after this call.
      newTemplate.setCompiledReport(report);
      newTemplate.setType(templateSpec.getType());
      return newTemplate;
    } catch (Exception e) {
      throw new ReportException(e);
    }
  }


  /**
   * Generate a Report.
   * @throws com.pb.spectrum.platform.server.common.reporting.ReportException
   */
  @Override
  public byte[] generateReport(ReportTemplate reportTemplate, ReportGenerationProperties reportGenerationProperties) throws ReportException {
    // Takes effect only when assertions are enabled. Otherwise the cast below throws an unwrapped
    // ClassCastException for a foreign template.
    assert reportTemplate instanceof JasperReportTemplate;
    Map<String, Object> parameters = reportGenerationProperties.getParameters();
    if (log.isDebugEnabled()) {
      log.debug("Generating Report " + reportTemplate.getName() + "  params=" + parameters);
    }

    // Saved so the finally block can restore it after the template's loader has been installed.
    ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();

    Connection connection = null;
    try {
      JasperReportTemplate jasperTemplate = (JasperReportTemplate)reportTemplate;

      // Jasper loads expression and parameter classes through the thread context loader during
      // fill and export, so the template's own classes become visible.
      Thread.currentThread().setContextClassLoader(jasperTemplate.getTemplateClassLoader());

      // Convert parameter values to the types declared by the template
      Map<String, Object> jasperParams =
          convertParams(jasperTemplate.getTemplateClassLoader(), parameters, reportTemplate.getParameters());

      JasperReport report = jasperTemplate.getCompiledReport();

      // A new virtualizer for each run, so concurrent runs page their own data into the shared
      // virtual directory.
      JRVirtualizer virtualizer = new JRFileVirtualizer(MAX_SIZE, virtualFileDir.toString());
      // Registered under Jasper's built-in virtualizer parameter name so the fill uses it.
      jasperParams.put("REPORT_VIRTUALIZER", virtualizer);

      // Changes the compiled report held by the template, so every later run of that template
      // carries the property too.
      report.setProperty(JASPER_IGNORE_MISSING_FONT, "true");

      JasperPrint printer = fillReport(report, jasperParams, reportGenerationProperties);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();

      // An unknown format throws IllegalArgumentException here, and it escapes the catch below.
      Exporter exporter = getExporter(reportGenerationProperties.getOutputFormat(), printer, baos);

      exporter.exportReport();
      return baos.toByteArray();
    } catch (JRException e) {
      if (log.isDebugEnabled()) {
        log.debug(e);
      }
      throw new ReportException("Error generating report: " + e.getMessage(), e);
    } finally {
      DbUtils.closeQuietly(connection);
      // The loader is put back even when generation fails, so pooled threads do not keep the
      // template's loader.
      if (currentClassLoader != null) {
        Thread.currentThread().setContextClassLoader(currentClassLoader);
      }
    }
  }

  /**
   * Offers the properties to each filler in the collection's iteration order, and the first one
   * that accepts does the fill. Properties that no filler accepts throw IllegalArgumentException.
   */
  private JasperPrint fillReport(JasperReport report,
                                 Map<String, Object> jasperParameters,
                                 ReportGenerationProperties reportGenerationProperties)
      throws ReportException {

    if (reportGenerationProperties == null) {
      throw new IllegalArgumentException("reportGenerationProperties cannot be null");
    }

    for (JasperReportFiller reportFiller: reportFillers) {
      if (reportFiller.accepts(reportGenerationProperties)) {
        return reportFiller.fillReport(report, jasperParameters, reportGenerationProperties);
      }
    }

    throw new IllegalArgumentException("Unsupported ReportGenerationProperties type: " +
        reportGenerationProperties);
  }

  /**
   * Stringifies each supplied value and converts it to the class the template declares, loaded
   * through the template's loader. For example, with {"count": 5, "extra": "x"} and a template
   * declaring count as java.lang.Integer, the result is {"count": Integer 5}. "extra" is dropped
   * because it is undeclared. Values whose class cannot load, or that cannot be converted, are
   * left out, so Jasper falls back to the parameter's default expression.
   */
  private Map<String, Object> convertParams(ClassLoader classLoader, Map<String, Object> paramValues, Map<String,
      ReportTemplateParameter> params) {
    Map<String, Object> convertedParamValues = new HashMap<>();

    for (String name : paramValues.keySet()) {
      String value = paramValues.get(name) != null ? paramValues.get(name).toString() : null;
      ReportTemplateParameter param = params.get(name);
      if (param != null) {
        try {
          Class<?> valueClass = classLoader.loadClass(param.getValueClassname());
          Object convertedValue = getConvertedValue(valueClass, value);
          if (convertedValue != null) {
            convertedParamValues.put(name, convertedValue);
          }
        } catch (ClassNotFoundException e) {
          log.warn("Unable to load parameter class " + param.getValueClassname());
        }
      }
    }
    return convertedParamValues;
  }

  /**
   * Tries the commons-beanutils converter first. If the result is not of the target class, for
   * example because no converter is registered, it calls the class's public String constructor. If
   * both fail, it returns null, and the caller then skips the parameter.
   */
  private Object getConvertedValue(Class<?> clazz, String value) {
    Object convertedValue = ConvertUtils.convert(value, clazz);
    if (!clazz.isInstance(convertedValue)) {

      // Convert util didn't work try constructor of String type.
      try {
        Constructor ctr = clazz.getConstructor(String.class);
        convertedValue = ctr.newInstance(value);
      } catch (Exception e) {
        if (log.isDebugEnabled()) {
          log.debug("Unable to convert " + value + " to class " + clazz);
        }
        convertedValue = null;
      }
    }

    return convertedValue;
  }

  /**
   * Each branch sets an output that writes into os and then shares the same input. Only "html"
   * changes the filled print, by blanking its images first.
   */
  private Exporter getExporter(String outputFormat, final JasperPrint printer, final OutputStream os) {
    Exporter exporter;
    if ("html".equals(outputFormat)) {
      exporter = new HtmlExporter();
      exporter.setExporterOutput(new SimpleHtmlExporterOutput(os));
      // Runs before export because the HTML exporter reads the print's pages when exportReport is
      // called.
      removeImages(printer);
    } else if ("pdf".equals(outputFormat)) {
      exporter = new JRPdfExporter();
      exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(os));
    } else if ("txt".equals(outputFormat)) {
      exporter = new JRTextExporter();
      SimpleTextReportConfiguration config = new SimpleTextReportConfiguration();
      // The text exporter maps page coordinates onto a character grid of 8x8 pixels per cell. A
      // 600-pixel-wide page gives 75 columns.
      config.setCharHeight(8f);
      config.setCharWidth(8f);
      exporter.setConfiguration(config);
      exporter.setExporterOutput(new WriterExporterOutput() {
        // The output is written as UTF-8 and getEncoding reports the same charset, so both stay
        // consistent.
        private Writer writer = new OutputStreamWriter(os, StandardCharsets.UTF_8);

        @Override
        public Writer getWriter() {
          return writer;
        }

        @Override
        public String getEncoding() {
          return "UTF-8";
        }

        @Override
        public void close() {
          // Closing the writer flushes any buffered text into os before the caller reads the
          // bytes.
          if (writer != null) {
            try {
              writer.close();
            } catch (IOException e) {
              log.debug("Error closing report writer", e);
            }
          }
        }
      });
    } else {
      throw new IllegalArgumentException("Unknown output format " + outputFormat);
    }

    exporter.setExporterInput(new SimpleExporterInput(printer));

    return exporter;
  }

  /**
   * Replaces every image found directly in a page's element list with an empty text element of the
   * same position and size, so the layout keeps its spacing without image output. It changes the
   * print in place. Indexed set keeps the list size unchanged during the loop. Elements nested
   * inside other elements are not visited.
   */
  private void removeImages(JasperPrint printer) {
    List<JRPrintPage> pages = printer.getPages();

    for (JRPrintPage page : pages) {
      List<JRPrintElement> elements = page.getElements();
      for (int x = 0; x < elements.size(); x++) {
        JRPrintElement element = elements.get(x);
        if (element instanceof JRPrintImage) {
          JRPrintImage image = (JRPrintImage) element;
          JRBasePrintText txt = new JRBasePrintText(image.getDefaultStyleProvider());
          txt.setText("");
          txt.setX(image.getX());
          txt.setY(image.getY());
          txt.setWidth(image.getWidth());
          txt.setHeight(image.getHeight());

          elements.set(x, txt);
        }
      }
    }
  }

}
