/*
 * Models one piece of product data at a place on disk, which is either an unpacked directory or a
 * single archive file, and lets callers read its metadata, delete it or move it. Subclasses say
 * how metadata is read and how a renamed copy is named. The metadata is loaded on the first
 * getMetadata call and cached for the life of the object. The location must exist when the object
 * is built, and move replaces it, so every later call works on the new path.
 */
package com.pb.spectrum.platform.server.common.datamanager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ProductData implements Serializable {
	private static final Logger logger = LoggerFactory.getLogger(ProductData.class);

	public static final String METADATA_FILE = "metadata.json";

	// Shared parser that turns the Json metadata into a ProductDataMetadata.
	private static ProductDataMetadataParser parser = new ProductDataMetadataParser();

	/**
	 * Set by the constructor and replaced by move.
	 */
	private File location;
	private ProductDataMetadata metadata; // Lazily loaded

	/**
	 * Checks existence only once, here, so later deletion or moving by others is not noticed.
	 */
	ProductData(File location) {
		if (!location.exists()) {
			throw new IllegalStateException("Managed data location doesn't exist: " + location.getAbsolutePath());
		}
		this.location = location;
	}

	public File getLocation() {
		return location;
	}

	protected ProductDataMetadata getMetadata(String json) throws IOException {
		ProductDataMetadata metadata = parser.getMetadata(json);
		return metadata;
	}

	protected ProductDataMetadata getMetadata(File file) throws IOException {
		ProductDataMetadata metadata = parser.getMetadata(file);
		return metadata;
	}

	protected ProductDataMetadata getMetadata(Path path) throws IOException {
		ProductDataMetadata metadata = parser.getMetadata(path);
		return metadata;
	}

	abstract protected ProductDataMetadata loadMetadata() throws ProductDataException;

	/**
	 * The first call loads through the subclass and then calls refreshDirectory, so the cached
	 * metadata's directory is always rebuilt from its id and never taken from the source JSON.
	 */
	public ProductDataMetadata getMetadata() throws ProductDataException {
		if (metadata == null) {
			metadata = loadMetadata();
			metadata.refreshDirectory();
		}
		return metadata;
	}

	public void delete(boolean deleteEmptyParents) throws ProductDataException {
		delete(null, deleteEmptyParents);
	}
	/**
	 * The parent is read from the path before deletion. deleteQuietly hides its own failures, so
	 * only the walk up the empty parents can raise an IOException.
	 */
	public void delete(File stopDirectory, boolean deleteEmptyParents) throws ProductDataException {
		try {
			File parent = location.getParentFile();
			FileUtils.deleteQuietly(location);
			if (deleteEmptyParents) {
				deleteEmptyDir(stopDirectory, parent);
			}
		}  catch (NoSuchFileException e) {

		} catch (IOException e) {
			throw new ProductDataException(e);
		}
	}

	public void move(File toDirectory) throws ProductDataException {
		try {
			Path currentPath = getLocation().toPath();
			Path destination = toDirectory.toPath();
			Path destinationFilePath = getDestinationFilePath(destination);
			// Without copy options, Files.move fails if the target exists. getDestinationFilePath
			// has already picked a free name, so this only happens if the name is taken in
			// between.
			Path temp = Files.move(currentPath, destinationFilePath);
			if(temp != null)
				location = temp.toFile();
			else
				logger.error("Error moving product data file " + getLocation().getName());
		} catch (FileAlreadyExistsException e) {
			throw new ProductDataExistsException(getLocation().getName());
		} catch (IOException e) {
			throw new ProductDataException(e);
		}
	}
	
	/**
	 * Tries the current name first, then getFilename(2), getFilename(3) and so on. Example: for
	 * directory "roads", when "roads" and "roads_2" already exist in the destination, this returns
	 * "roads_3".
	 */
	private Path getDestinationFilePath(Path destinationPath) {
		int count = 2;		
        String candidateName = location.getName();
        
        while(Files.exists(destinationPath.resolve(candidateName))) {
            candidateName = getFilename(count++);            
        }
        
		return destinationPath.resolve(candidateName);
	}

	abstract protected String getFilename(int iteration);

	// Deletes empty directories upwards, stopping at stopDirectory (if any).
	private void deleteEmptyDir(File stopDirectory, File dir) throws IOException {
		// Recurses upward and stops at the file system root, at stopDirectory (which is kept) or
		// at the first non-empty directory. A null listing counts as empty.
		if (dir != null) {
			File[] files = dir.listFiles();
			if ((stopDirectory == null || !Files.isSameFile(stopDirectory.toPath(), dir.toPath())) && (files == null || files.length == 0)) {
				File parent = dir.getParentFile();
				FileUtils.deleteQuietly(dir);
				deleteEmptyDir(stopDirectory, parent);
			}
		}
	}
}
