/*
 * Handles product data held as an unpacked directory. It reads metadata.json from the directory's
 * top level, can pack the whole directory into an archive that is returned as a ProductDataZip,
 * and names moved copies by appending "_N" to the directory name.
 */
package com.pb.spectrum.platform.server.common.datamanager;

import com.pb.spectrum.common.zip.ZipUtils;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProductDataDir extends ProductData {
	private static final Logger logger = LoggerFactory.getLogger(ProductDataDir.class);

	public ProductDataDir(File dir) {
		super(dir);
	}

	public ProductDataZip zip(File dir, String filename) throws ProductDataException {
		// Creates the target directory and any missing parents. It fails only if the directory is
		// absent and cannot be made.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new ProductDataException("Unable to create directory " + dir.getAbsolutePath());
		}

		try {
			File zipFile = new File(dir, filename);
			long start = System.currentTimeMillis();
			ZipUtils.zip(zipFile, getLocation());
			long finished = System.currentTimeMillis();
			logger.info("Zipped " + this.getLocation().getName() + " to " + zipFile + " in " + (finished - start) + "ms");
			// The ProductDataZip constructor needs the archive file to exist, which ZipUtils.zip
			// has just ensured.
			return new ProductDataZip(zipFile);
		} catch (IOException e) {
			throw new ProductDataException(e);
		}

	}

	@Override
	protected ProductDataMetadata loadMetadata() throws ProductDataException {
		try {
			// Only the top-level metadata.json counts. Files of that name in subdirectories are
			// not read here.
			File metadataFile = new File(getLocation(), ProductData.METADATA_FILE);
			return getMetadata(metadataFile);
		} catch (IOException e) {
			throw new ProductDataException(e);
		}
	}

	@Override
	protected String getFilename(int iteration) {
		// Example: directory "roads" with iteration 2 gives "roads_2".
		return getLocation().getName() + "_" + iteration;
	}

}
