package com.pb.spectrum.platform.server.common.reporting.jasper;

import com.pb.spectrum.platform.server.common.reporting.ReportException;
import com.pb.spectrum.platform.server.common.reporting.impl.ReportGenerationProperties;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import javax.sql.DataSource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

import org.apache.commons.dbutils.DbUtils;

/**
 * Uses a JDBC DataSource to fill a {@code Report} via the {@link javax.sql.DataSource} in the generation properties
 */
public class JdbcDataSourceJasperReportFiller implements JasperReportFiller
{

    /**
     * Only accepts properties of type {@link JdbcDataSourceReportGenerationProperties}
     */
    @Override
    public boolean accepts(ReportGenerationProperties properties)
    {
        // fillReport casts without checking, so it may only be called with properties this method
        // accepted.
        return properties instanceof JdbcDataSourceReportGenerationProperties;
    }

    /**
     * Fill the report with the JDBC data source within the {@code reportGenerationProperties}
     *
     * @throws ReportException when anything goes wrong
     */
    @Override
    public JasperPrint fillReport(JasperReport jasperReport, Map<String, Object> jasperParams,
            ReportGenerationProperties reportGenerationProperties)
            throws ReportException
    {

        // Declared outside the try so that the finally block can close it. It stays null if
        // getConnection fails.
        Connection connection = null;
        try
        {
            // Any other properties type throws ClassCastException here, which the catch below does
            // not wrap.
            DataSource dataSource =
                    ((JdbcDataSourceReportGenerationProperties) reportGenerationProperties).getDataSource();
            connection = dataSource.getConnection();
            return JasperFillManager.fillReport(jasperReport, jasperParams, connection);
        } catch (SQLException | JRException e)
        {
            throw new ReportException(e);
        } finally
        {
            // A new connection is taken for each fill and closed after the fill returns or fails.
            // closeQuietly ignores null.
            DbUtils.closeQuietly(connection);
        }
    }
}
