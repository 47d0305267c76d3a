/*
 * Holds the system-wide report settings: the dataflow definition id, whether to store a snapshot,
 * whether and how to archive, the default output format, an archive filename bitmask and the
 * archive path. It is Serializable and carries XML and Jackson type annotations. The setters store
 * values directly, with no checks. Its equals, hashCode and toString all cover the same seven
 * fields, so two instances with matching fields compare equal, hash alike and print alike.
 */
package com.pb.spectrum.platform.server.config.api.report;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ReportConfiguration")
@JsonTypeName
public class ReportConfiguration implements Serializable {

    private String dataflowDefinitionId;
    private boolean storeSnapshot;
    private boolean archiveReport;
    private boolean archiveOverwriteExisting;
    /**
     * Stays "txt" only for instances built with the no-argument constructor; the all-argument
     * constructor replaces it with whatever it is given, null included.
     */
    private String defaultOutputFormat = "txt";
    /**
     * An int whose bits are read elsewhere; this class only stores, compares and prints it, with
     * no range or bit check, so any int value is kept as is.
     */
    private int archiveOutputFilenameTemplateBitmask;
    private String archivePath;

    /**
     *  Default constructor
     */
    public ReportConfiguration() {
    }

    /**
     * All-arg constructor
     *
     * @param storeSnapshot boolean value for snapshot storing
     * @param archiveReport boolean value for report archiving
     * @param archiveOverwrite boolean value for report archive overwrite
     * @param defaultOutput default output format
     * @param archiveFilenameTemplate archive filename template bitmask
     * @param archivePath archive path
     */
    public ReportConfiguration(boolean storeSnapshot, boolean archiveReport,
            boolean archiveOverwrite, String defaultOutput, int archiveFilenameTemplate, String archivePath) {
        // dataflowDefinitionId is not a parameter of this constructor, so it stays null until
        // setDataflowDefinitionId is called.
        this.storeSnapshot = storeSnapshot;
        this.archiveReport = archiveReport;
        this.archiveOverwriteExisting = archiveOverwrite;
        this.defaultOutputFormat = defaultOutput;
        this.archiveOutputFilenameTemplateBitmask = archiveFilenameTemplate;
        this.archivePath = archivePath;
    }
    
    public String getDataflowDefinitionId() {
        return dataflowDefinitionId;
    }

    public boolean getStoreSnapshot() {
        return storeSnapshot;
    }

    public boolean getArchiveReport() {
        return archiveReport;
    }

    public int getArchiveOutputFilenameTemplateBitmask() {
        return archiveOutputFilenameTemplateBitmask;
    }

    public boolean getArchiveOverwriteExisting() {
        return archiveOverwriteExisting;
    }

    public String getArchivePath() {
        return archivePath;
    }

    public void setArchiveOutputFilenameTemplateBitmask(int archiveOutputFilenameTemplateBitmask) {
        this.archiveOutputFilenameTemplateBitmask = archiveOutputFilenameTemplateBitmask;
    }

    public void setArchiveOverwriteExisting(boolean archiveOverwriteExisting) {
        this.archiveOverwriteExisting = archiveOverwriteExisting;
    }

    public void setArchivePath(String archivePath) {
        this.archivePath = archivePath;
    }

    public void setArchiveReport(boolean archiveReport) {
        this.archiveReport = archiveReport;
    }

    public void setStoreSnapshot(boolean storeSnapshot) {
        this.storeSnapshot = storeSnapshot;
    }

    public void setDataflowDefinitionId(String newDataflowDefinitionId) {
        this.dataflowDefinitionId = newDataflowDefinitionId;
    }

    /**
     * @return String containing default format
     */
    public String getDefaultOutputFormat() {
        return defaultOutputFormat;
    }

    /**
     * @param defaultOutputFormat String containing default format
     */
    public void setDefaultOutputFormat(String defaultOutputFormat) {
        this.defaultOutputFormat = defaultOutputFormat;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain ReportConfiguration, even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        ReportConfiguration that = (ReportConfiguration) o;
        // The primitive flags and bitmask are compared with ==, and the three String fields
        // through Objects.equals, so two nulls in the same field count as equal.
        return storeSnapshot == that.storeSnapshot &&
                archiveReport == that.archiveReport &&
                archiveOverwriteExisting == that.archiveOverwriteExisting &&
                archiveOutputFilenameTemplateBitmask == that.archiveOutputFilenameTemplateBitmask &&
                Objects.equals(dataflowDefinitionId, that.dataflowDefinitionId) &&
                Objects.equals(defaultOutputFormat, that.defaultOutputFormat) &&
                Objects.equals(archivePath, that.archivePath);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the seven fields that equals compares, so equal instances always give
        // equal hash codes; a null String field adds zero to the hash.
        return Objects.hash(dataflowDefinitionId, storeSnapshot, archiveReport, archiveOverwriteExisting, defaultOutputFormat, archiveOutputFilenameTemplateBitmask, archivePath);
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null'. For example,
        // a fresh default instance prints dataflowDefinitionId='null', storeSnapshot=false,
        // archiveReport=false, archiveOverwriteExisting=false, defaultOutputFormat='txt',
        // archiveOutputFilenameTemplateBitmask=0 and archivePath='null'.
        return "ReportConfiguration{" +
                "dataflowDefinitionId='" + dataflowDefinitionId + '\'' +
                ", storeSnapshot=" + storeSnapshot +
                ", archiveReport=" + archiveReport +
                ", archiveOverwriteExisting=" + archiveOverwriteExisting +
                ", defaultOutputFormat='" + defaultOutputFormat + '\'' +
                ", archiveOutputFilenameTemplateBitmask=" + archiveOutputFilenameTemplateBitmask +
                ", archivePath='" + archivePath + '\'' +
                '}';
    }
}
