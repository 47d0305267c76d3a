/*
 * Carries the inputs for filling a report from a reportable stage: a Reportable source, the
 * Settings it reads with, and a list of field transformer definitions. readData hands the stored
 * settings to the stored reportable and returns its row iterator, so both setters must be called
 * before readData.
 */
package com.pb.spectrum.platform.server.common.reporting.jasper;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.ReportException;
import com.g1.dcg.stage.Reportable;
import com.g1.dcg.stage.Settings;
import com.pb.spectrum.platform.server.common.api.transformer.FieldTransformerDefinition;
import com.pb.spectrum.platform.server.common.reporting.impl.ReportGenerationProperties;

import java.util.Iterator;
import java.util.List;

public class ReportableStageReportGenerationProperties extends ReportGenerationProperties
{

    private List<FieldTransformerDefinition> fieldTransformerDefinitions;

    private Settings settings;

    private Reportable reportable;

    public void setSettings(Settings settings)
    {
        this.settings = settings;
    }

    public void setReportable(Reportable reportable)
    {
        this.reportable = reportable;
    }

    /**
     * Each call asks the reportable afresh; with no reportable set it fails with a
     * NullPointerException.
     */
    public Iterator<DataMap> readData() throws ReportException
    {
        return reportable.readData(settings);
    }

    public List<FieldTransformerDefinition> getFieldTransformerDefinitions()
    {
        return fieldTransformerDefinitions;
    }

    public void setFieldTransformerDefinitions(List<FieldTransformerDefinition> fieldTransformerDefinitions)
    {
        this.fieldTransformerDefinitions = fieldTransformerDefinitions;
    }
}
