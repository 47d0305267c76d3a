/*
 * Plain mutable bean holding report settings for one dataflow definition: whether to store a
 * snapshot, whether and how to archive the report, the default output format, and a
 * filename-template bitmask and path used for archiving. Values are set either through the
 * seven-argument constructor or through the no-arg constructor followed by setters. Equality,
 * hashing and the text form all cover all seven fields, so two instances with the same settings
 * are interchangeable as map keys or in sets.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import java.util.Objects;

public class ReportConfigurationModel
{
	private String  dataflowDefinitionId;
	private boolean storeSnapshot;
	private boolean archiveReport;
	private boolean archiveOverwriteExisting;
	private String defaultOutputFormat;
	/**
	 * Kept as a raw int; this class never decodes or checks the bits, so any value, including 0 or
	 * a negative number, is stored as given.
	 */
	private int     archiveOutputFilenameTemplateBitmask;
	private String  archivePath;

	/**
	 * Leaves every field at its Java default (null strings, false flags, 0 bitmask), so callers
	 * that build the object this way must use the setters for anything they need.
	 */
	public ReportConfigurationModel()
	{

	}

	public ReportConfigurationModel(String dataflowDefinitionId, boolean storeSnapshot,
			boolean archiveReport, boolean archiveOverwriteExisting,
			String defaultOutputFormat, int archiveOutputFilenameTemplateBitmask, String archivePath)
	{
		this.dataflowDefinitionId = dataflowDefinitionId;
		this.storeSnapshot = storeSnapshot;
		this.archiveReport = archiveReport;
		this.archiveOverwriteExisting = archiveOverwriteExisting;
		this.defaultOutputFormat = defaultOutputFormat;
		this.archiveOutputFilenameTemplateBitmask = archiveOutputFilenameTemplateBitmask;
		this.archivePath = archivePath;
	}

	public String getDataflowDefinitionId()
	{
		return dataflowDefinitionId;
	}

	public void setDataflowDefinitionId(String dataflowDefinitionId)
	{
		this.dataflowDefinitionId = dataflowDefinitionId;
	}

	public boolean isStoreSnapshot()
	{
		return storeSnapshot;
	}

	public void setStoreSnapshot(boolean storeSnapshot)
	{
		this.storeSnapshot = storeSnapshot;
	}

	public boolean isArchiveReport()
	{
		return archiveReport;
	}

	public void setArchiveReport(boolean archiveReport)
	{
		this.archiveReport = archiveReport;
	}

	public boolean isArchiveOverwriteExisting()
	{
		return archiveOverwriteExisting;
	}

	public void setArchiveOverwriteExisting(boolean archiveOverwriteExisting)
	{
		this.archiveOverwriteExisting = archiveOverwriteExisting;
	}

	public String getDefaultOutputFormat()
	{
		return defaultOutputFormat;
	}

	public void setDefaultOutputFormat(String defaultOutputFormat)
	{
		this.defaultOutputFormat = defaultOutputFormat;
	}

	public int getArchiveOutputFilenameTemplateBitmask()
	{
		return archiveOutputFilenameTemplateBitmask;
	}

	public void setArchiveOutputFilenameTemplateBitmask(int archiveOutputFilenameTemplateBitmask)
	{
		this.archiveOutputFilenameTemplateBitmask = archiveOutputFilenameTemplateBitmask;
	}

	public String getArchivePath()
	{
		return archivePath;
	}

	public void setArchivePath(String archivePath)
	{
		this.archivePath = archivePath;
	}

	/**
	 * The getClass() test means an instance of a subclass never equals a plain
	 * ReportConfigurationModel, even with identical field values.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		ReportConfigurationModel that = (ReportConfigurationModel) o;
		// Primitive fields are compared first as a cheap early exit; the String fields go through
		// Objects.equals so that two nulls count as equal.
		return storeSnapshot == that.storeSnapshot &&
				archiveReport == that.archiveReport &&
				archiveOverwriteExisting == that.archiveOverwriteExisting &&
				archiveOutputFilenameTemplateBitmask == that.archiveOutputFilenameTemplateBitmask
				&&
				Objects.equals(dataflowDefinitionId, that.dataflowDefinitionId) &&
				Objects.equals(defaultOutputFormat, that.defaultOutputFormat) &&
				Objects.equals(archivePath, that.archivePath);
	}

	/**
	 * Hashes exactly the fields compared in equals, so equal instances always produce equal
	 * hashes; changing any field through a setter changes the hash.
	 */
	@Override
	public int hashCode()
	{

		return Objects.hash(dataflowDefinitionId, storeSnapshot, archiveReport,
				archiveOverwriteExisting, defaultOutputFormat, archiveOutputFilenameTemplateBitmask,
				archivePath);
	}

	@Override
	public String toString()
	{
		// String fields are wrapped in single quotes and a null one prints as 'null', so an unset
		// value can be told apart from other text in logs.
		return "ReportConfigurationModel{" +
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
