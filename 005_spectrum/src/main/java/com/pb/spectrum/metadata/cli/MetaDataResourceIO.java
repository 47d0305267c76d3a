/*
 * Converts a MetaDataResource to a zip archive and back, passing through a temporary directory
 * tree each way. archiveResource writes the main resource and its dependents as files, zips that
 * tree and then removes it. unArchiveResource extracts an archive into a fresh temporary
 * directory, rebuilds the resource from each file's extension and location, and deletes the
 * directory before returning. A file name holds the resource name before its last dot and the type
 * in its extension, so both directions agree on one layout.
 */
package com.pb.spectrum.metadata.cli;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.springframework.shell.support.util.FileUtils;

import com.pb.spectrum.metadata.cli.MetaDataResource.MetadataResourceInfo;

public class MetaDataResourceIO {

    /**
     * For a LogicalModel named Sales with one PhysicalModel dependent named Orders, the tree is
     * <out>/mi_logicalModel_Sales, holding Sales.milm and physicalModel/Orders.mipm. The zip is
     * written to <out>/<zipFileName>.smilm with paths relative to that tree.
     */
    public static void archiveResource(MetaDataResource dvResource,
            String outputDirectory, String zipFileName) throws MetaDataCLIException {
      
        File outputDir = new File(outputDirectory);

        if (!outputDir.exists()) {
            // mkdir creates only the last level, so the parent of outputDirectory must already
            // exist.
            if (!outputDir.mkdir()) {
                throw new MetaDataCLIException("Unable to create directory for the resource archive: " + outputDir.getAbsolutePath());
            }
        }
        
        String directoryName = createFolderHierarchy(dvResource, outputDirectory);
        String zipFileCompletePath = outputDirectory + File.separator + zipFileName + MetaDataCLIUtil.getArchiveExtension(dvResource.getResource().getResourceType());

        try {
            FileOutputStream outputStream = new FileOutputStream(zipFileCompletePath);
            ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream);
            File fileSource = new File(directoryName);
            // An empty base path puts the main resource file at the zip root and each dependent
            // under its type folder, the layout that unArchiveResource uses to tell them apart.
            addDirectoryToDVArchive("", zipOutputStream, fileSource);
            zipOutputStream.close();
            outputStream.close();
        } catch (IOException e) {
            throw new MetaDataCLIException(e.getMessage());
        } finally {
            // The temporary tree is removed whether zipping succeeded or failed, leaving only the
            // zip.
            File tempDirectory = new File(directoryName);
            delete(tempDirectory);
        }
    }

    /**
     * Each file's content is read into memory before the finally block deletes the extracted tree,
     * so the returned object does not depend on those files.
     */
    public static MetaDataResource unArchiveResource(String zipFile) throws MetaDataCLIException {
        MetaDataResource resource = new MetaDataResource();

        File externalDirectory = null;
        File file = new File(zipFile);

        try ( ZipFile zip = new ZipFile(file); ){
            int BUFFER = 2048;
            //New temp directory next to the archive, prefixed with its name without the extension
            int extensionIndex = zipFile.lastIndexOf(".");
            String path = zipFile.substring(0, extensionIndex);
            // For "/data/Sales.smilm" the prefix is "Sales" and the directory is created in
            // "/data" with a generated suffix, so repeated extractions do not collide.
            externalDirectory = Files.createTempDirectory(file.getAbsoluteFile().getParentFile().toPath(), new File(path).getName()).toFile();
            String topLevelPath = externalDirectory.getPath();

            //Get an enumeration of the entries in the zip file 
            Enumeration<?> zipFileEntries = zip.entries();
            List<MetadataResourceInfo> dependentResources = new ArrayList<>();
            while (zipFileEntries.hasMoreElements()) {
                // grab a zip file entry 
                ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
                File destinationFile = new File(topLevelPath , entry.getName());
                // reject entries that would land outside the temp directory
                if (!destinationFile.getCanonicalPath().startsWith(externalDirectory.getCanonicalPath() + File.separator)) {
                    throw new MetaDataCLIException("Invalid archive entry: " + entry.getName());
                }

                if(!entry.isDirectory()) {
                    BufferedInputStream inputStream
                    = new BufferedInputStream(zip.getInputStream(entry));
                    // establish buffer for writing file
                    byte data[] = new byte[BUFFER];
                    FileOutputStream fos = new FileOutputStream(destinationFile); 
                    // The text after the last dot selects the type: "Orders.mipm" gives
                    // PhysicalModel and the name "Orders". An unknown extension aborts extraction
                    // with getResourceType's exception.
                    extensionIndex = destinationFile.getName().lastIndexOf(".");
                    String parentDirectory = destinationFile.getParent();
                    ResourceType resourceType = MetaDataCLIUtil.getResourceType(destinationFile.getName().substring(extensionIndex));
                    MetadataResourceInfo resourceInfo = new MetadataResourceInfo();
                    resourceInfo.setResourceType(resourceType);
                    resourceInfo.setResourceName(destinationFile.getName().substring(0, extensionIndex));
                    BufferedOutputStream dest
                    = new BufferedOutputStream(fos, BUFFER);
                    int currentByte;
                    // read and write until last byte is encountered 
                    while ((currentByte = inputStream.read(data, 0, BUFFER)) != -1) {
                        dest.write(data, 0, currentByte);
                    }
                    dest.flush();
                    dest.close();
                    inputStream.close();
                    String contents = FileUtils.read(destinationFile);
                    resourceInfo.setResourceContentAsJSON(contents);
                    // A file directly in the top-level directory becomes the main resource, and a
                    // later one replaces an earlier one. A file in any subdirectory becomes a
                    // dependent.
                    if(parentDirectory.equals(topLevelPath)) {
                        resource.setResource(resourceInfo);
                    } else {
                        dependentResources.add(resourceInfo);
                    }
                }
                else {
                    // Folders are created only from directory entries, so a file entry must come
                    // after its folder's entry; addDirectoryToDVArchive writes each folder entry
                    // before its contents. mkdir also returns false for an existing folder, which
                    // aborts extraction.
                    if(!destinationFile.mkdir()) {
                        throw new MetaDataCLIException("Unable to create temp directory");
                    }
                }
            }
            resource.setDependentResources(dependentResources);
        } catch( IOException e){
            throw new MetaDataCLIException(e.getMessage());
        } finally {
            if(externalDirectory != null) {
                delete(externalDirectory);
            }
        }
        return resource;
    }

    /**
     * Recursively adds each child of fileSource under the path basePath plus its name, using "/"
     * in entry names on every platform.
     */
    private static void addDirectoryToDVArchive(String basePath,
            ZipOutputStream zipOutputStream, File fileSource) throws MetaDataCLIException {

        File[] files = fileSource.listFiles();

        try {
            // listFiles returns null when fileSource is not a directory or cannot be read.
            if (files == null) {
                throw new MetaDataCLIException("Unable to archive resource");
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    // Add directory to zip
                    String path = basePath + file.getName() + "/";
                    zipOutputStream.putNextEntry(new ZipEntry(path));
                    addDirectoryToDVArchive(path, zipOutputStream, file);
                    zipOutputStream.closeEntry();
                } else {
                    byte[] buffer = new byte[1024];
                    FileInputStream fileInput = new FileInputStream(file);
                    zipOutputStream.putNextEntry(new ZipEntry(basePath + file.getName()));
                    int bytesWritten ; 

                    // read returns -1 at end of file, and 0 only for an empty buffer, so the loop
                    // ends after the last chunk.
                    while ((bytesWritten = fileInput.read(buffer)) > 0) {
                        zipOutputStream.write(buffer, 0, bytesWritten);
                    }

                    zipOutputStream.closeEntry();
                    fileInput.close();

                }
            }
        } catch (IOException e) {
            throw new MetaDataCLIException(e.getMessage());
        }
    }

    /**
     * Builds the tree that archiveResource zips and returns its top-level path. Dependents of the
     * same type share one subfolder named after the type detail.
     */
    private static String createFolderHierarchy(MetaDataResource dvResource, String outputDirectory) throws MetaDataCLIException {
        String externalDirectoryName = outputDirectory + File.separator + MetaDataConstants.MD_RESOURCE_DIRECTORY_IDENTIFIER + "_" + dvResource.getResource().getResourceType().getDetail() + "_" + dvResource.getResource().getResourceName();
        String fileName = dvResource.getResource().getResourceName() + MetaDataCLIUtil.getExtension(dvResource.getResource().getResourceType());                      
        writeDVResource(externalDirectoryName, fileName, dvResource.getResource().getResourceContentAsJSON());
        if (dvResource.getDependentResources() != null) {
            for (MetadataResourceInfo dvInternalResourceInfo : dvResource.getDependentResources()) {

                String internalDirectory = externalDirectoryName + File.separator + dvInternalResourceInfo.getResourceType().getDetail();
                fileName = dvInternalResourceInfo.getResourceName() + MetaDataCLIUtil.getExtension(dvInternalResourceInfo.getResourceType());
                writeDVResource(internalDirectory, fileName, dvInternalResourceInfo.getResourceContentAsJSON());
            }
        }
        return externalDirectoryName;
    }

    /**
     * Children are deleted first because File.delete cannot remove a non-empty directory. A
     * directory is removed only when its listing is empty afterwards, and the results of
     * File.delete are not checked.
     */
    public static void delete(File file) {

        if (file.isDirectory()) {

            //directory is empty, then delete it
            if (file.list().length == 0) {

                file.delete();

            } else {

                //list all the directory contents
                String files[] = file.list();

                for (String temp : files) {
                    //construct the file structure
                    File fileDelete = new File(file, temp);

                    //recursive delete
                    delete(fileDelete);
                }

                //check the directory again, if empty then delete it
                if (file.list().length == 0) {
                    file.delete();
                }
            }
        } else {
            //if file, then delete it
            file.delete();
        }
    }

    /**
     * Creates at most one directory level, then writes content to outputDirectory/fileName,
     * replacing any file already there.
     */
    public static void writeDVResource(String outputDirectory, String fileName, String content) throws MetaDataCLIException {
        File outputDir = new File(outputDirectory);

        if (!outputDir.exists()) {
            if (!outputDir.mkdir()) {
                throw new MetaDataCLIException("Unable to create a temp directory");
            }
        }

        File resourceFile = new File(outputDirectory, fileName);
        try {
            Writer writer = new BufferedWriter(new FileWriter(resourceFile));
            writer.write(content);
            writer.close();
        } catch (IOException e) {
            throw new MetaDataCLIException(e.getMessage());
        }

    }

    /**
     * Returns the whole file as text; a missing file is reported with its absolute path.
     */
    public static String readDVResource(String fileName) throws MetaDataCLIException {
        File dvResourceFile = new File(fileName);
        
        if(!dvResourceFile.exists()) {
            throw new MetaDataCLIException("DV Resource file does not exist: " + dvResourceFile.getAbsoluteFile());
            
        }

        return FileUtils.read(dvResourceFile);

    }
    
    /**
     * Cuts at the last dot, so "a.b.mipm" gives "a.b".
     */
    public static String getResourceName(String fileName) throws MetaDataCLIException {
        int extensionIndex = fileName.lastIndexOf(".");
        return fileName.substring(0, extensionIndex);
    }

}
