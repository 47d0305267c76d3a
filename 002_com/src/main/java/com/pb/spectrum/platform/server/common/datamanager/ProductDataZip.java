/*
 * Handles product data held as a single ".spd" archive. It reads metadata.json straight from
 * inside the archive, can extract into a directory that is returned as a ProductDataDir, and names
 * moved copies by putting "_N" before the ".spd" extension.
 */
package com.pb.spectrum.platform.server.common.datamanager;

import com.pb.spectrum.common.zip.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProductDataZip extends ProductData {
	private static final Logger logger = LoggerFactory.getLogger(ProductDataZip.class);

	public static final String PRODUCT_DATA_ZIP_EXTENSION = ".spd";

	public ProductDataZip(File zipFile) {
		super(zipFile);
	}

	/**
	 * Extracts into toDir itself, creating it if needed. The returned ProductDataDir then reads
	 * metadata.json directly inside toDir.
	 */
	public ProductDataDir unzip(File toDir) throws ProductDataException {
		if (!toDir.exists() && !toDir.mkdirs()) {
			throw new ProductDataException("Unable to create directory " + toDir.getAbsolutePath());
		}

		try {
			long start = System.currentTimeMillis();
			ZipUtils.unzip(getLocation(), toDir);
			long finished = System.currentTimeMillis();
			logger.info("Unzipped " + this.getLocation().getName() + " to " + toDir.getAbsolutePath() + " in " + (finished - start) + "ms");
			return new ProductDataDir(toDir);
		} catch (IOException e) {
			throw new ProductDataException(e);
		}

	}

	@Override
	protected ProductDataMetadata loadMetadata() throws ProductDataException {
		try {
			// Accepts regular-file entries whose last name element is exactly metadata.json.
			DirectoryStream.Filter<Path> filter = new DirectoryStream.Filter<Path>() {
				@Override
				public boolean accept(Path entry) throws IOException {
                    return Files.isRegularFile(entry) &&
                            ProductData.METADATA_FILE.equals(entry.getFileName().toString());
                }
			};
			// The matched entry's text is passed to the String parser. If ZipUtils.read gives
			// null, the parser returns null.
			return getMetadata(ZipUtils.read(getLocation(), filter));
		} catch (IOException e) {
			throw new ProductDataException(e);
		}

	}

	@Override
	protected String getFilename(int iteration) {
		String filename = getLocation().getName();
		// lastIndexOf handles names that contain ".spd" more than once. A name with no ".spd"
		// gives -1, and substring then throws.
		int extensionPos = filename.lastIndexOf(PRODUCT_DATA_ZIP_EXTENSION);
		String prefix = filename.substring(0, extensionPos);
		// Example: "roads.spd" with iteration 2 gives "roads_2.spd".
		return prefix + "_" + iteration + PRODUCT_DATA_ZIP_EXTENSION;
	}
}
