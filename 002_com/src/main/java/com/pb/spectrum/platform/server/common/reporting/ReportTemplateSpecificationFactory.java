package com.pb.spectrum.platform.server.common.reporting;

/**
 * Created to generate ReportTemplateSpecification from ReportTemplateDefinition
 *
 */
public interface ReportTemplateSpecificationFactory {

  /**
   * Builds the specification that the engine compiles into a template; failures surface as
   * ReportException.
   */
  public ReportTemplateSpecification create(ReportTemplateDefinition reportTemplateDefinition) throws ReportException;

}
