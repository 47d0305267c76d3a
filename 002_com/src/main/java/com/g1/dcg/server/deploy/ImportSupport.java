package com.g1.dcg.server.deploy;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Support class for importing resources
 * Offers a Java utility which can be configured as a spring bean
 * 
 *
 */
public class ImportSupport
{
  // static Logger
  private static Log log = LogFactory.getLog(ImportSupport.class);

  private File archiveDir;
  private File errorDir;

  /**
   * Constructor
   */
  public ImportSupport(String archiveDir, String errorDir)
  {
    // new File(null) throws NullPointerException, so both directory names must be non-null.
    setArchiveDir(new File(archiveDir));
    setErrorDir(new File(errorDir));
  }

  /**
   * Set the successful parsed immport archive dir
   * @param archiveDir the dir where successful parsed will be archived
   */
  private void setArchiveDir(File archiveDir)
  {
    this.archiveDir = archiveDir;
  }

  /**
   * Sets the error dir.
   * @param errorDir the dir where imports with errors will be sent
   */
  private void setErrorDir(File errorDir)
  {
    this.errorDir = errorDir;
  }

  /**
   * Archive a file.
   * Calls moveFile()
   * @param fileToArchive denotes the file to archive
   * @throws DeploymentException if the file cannot be moved
   */
  public void archiveSuccess(File fileToArchive) throws DeploymentException
  {
    if (log.isDebugEnabled())
    {
      log.debug("Archiving " + fileToArchive + " to " + archiveDir);
    }
    moveFile(fileToArchive, archiveDir);
  }

  /**
   * Move a file to the error dir, invoked after failed parse(s).
   * Calls moveFile()
   * @param fileToArchive denotes the file to archive
   * @throws DeploymentException if the file cannot be moved
   */
  public void archiveFailure(File fileToArchive) throws DeploymentException
  {
    if (log.isDebugEnabled())
    {
      log.debug("Moving " + fileToArchive + " to " + errorDir);
    }
    moveFile(fileToArchive, errorDir);
  }

  /**
   * Move a file to the specified directory.
   * @param fileToMove the source file
   * @param destDirectory the destination dir
   * @throws DeploymentException 
   */
  private void moveFile(File fileToMove, File destDirectory) throws DeploymentException
  {
    // A null file or directory returns without doing anything, and a missing source file is only
    // logged at debug level; neither throws.
    if (fileToMove == null || destDirectory == null)
    {
      return;
    }
    try
    {
      if (fileToMove.exists())
      {
        // The destination directory, including missing parents, is created before the name search
        // lists its contents.
        createDirectory(destDirectory);
        String destFilename = getUniqueFilename(fileToMove, destDirectory);
        File destination = new File(destDirectory, destFilename);
        FileUtils.moveFile(fileToMove, destination);
        if (log.isDebugEnabled())
        {
          log.debug("Moved " + fileToMove + " to " + destination);
        }
      }
      else
      {
        log.debug("File [" + fileToMove + "] not available to move.");
      }
    }
    catch (IOException e)
    {
      // I/O failures, including a failed move, surface as DeploymentException.
      throw new DeploymentException(e);
    }
  }

  /**
   * generate a filename for the destination directory so that we don't overwrite existing files
   */
  private String getUniqueFilename(File fileToMove, File destDirectory)
  {
    // The moved file always gets a numeric suffix starting at 1, never its bare name: with
    // report.xml and report.xml.1 already in the directory, the result is report.xml.2.
    String destinationFilename = null;
    String filename = fileToMove.getName();
    int index = 0;
    while (destinationFilename == null)
    {
      String name = fileToMove.getName();
      String nameToCheck = name + "." + (++index); // just increment an index until we don't find an existing file
      IOFileFilter filter = FileFilterUtils.nameFileFilter(nameToCheck);
      // A null directory filter makes listFiles look only at the top level of destDirectory, not
      // into subdirectories.
      Collection existingFiles = FileUtils.listFiles(destDirectory, filter, null);
      if (existingFiles.size() == 0)
      {
        // found something that doesn't yet exist
        destinationFilename = filename + "." + index;
      }
    }
    return destinationFilename;
  }

  /**
   * Create a directory denoted by dir, if non-existent, given an abstract file
   * @param dir the directory to create
   * @throws DeploymentException in case the method fails creating a dir
   */
  private void createDirectory(File dir) throws DeploymentException
  {
    if (!dir.exists())
    {
      if (!dir.mkdirs())
      {
        throw new DeploymentException("Unable to create directory " + dir);
      }
    }
  }
}
