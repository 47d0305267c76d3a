/*
 * Searches a base directory tree for product data. Archives are found as files matching "*.spd",
 * and unpacked directories as any directory that holds a metadata.json file. findPaths walks the
 * tree with ProductDataFileFinder and collects every file whose name matches a glob. Each match is
 * wrapped in a ProductDataZip or ProductDataDir, and it is kept only if its metadata loads and is
 * not null. A missing base directory gives an empty collection and a warning.
 */
package com.pb.spectrum.platform.server.common.datamanager;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Disk traversals to locate product data files (zipped or unzipped).
 *
 */
public class ProductDataLocator {
	private static final Logger logger = LoggerFactory.getLogger(ProductDataLocator.class);

	/**
	 * The glob is matched against file names only, so an archive is found at any depth below the
	 * base directory.
	 */
	private static final String PRODUCT_DATA_FILE_PATTERN = "*.spd";

	/**
	 * A metadata failure in any archive is a ProductDataException that is not caught here, so it
	 * ends the whole search.
	 */
	public Collection<ProductDataZip> findProductDataZips(File baseDir) throws ProductDataException {
		if (!baseDir.exists()) {
			logger.warn("Product data archive directory doesn't exist: " + baseDir);
			return Collections.emptyList();
		}

		List<ProductDataZip> productDataZips = new ArrayList<>();
		List<Path> paths = findPaths(baseDir, PRODUCT_DATA_FILE_PATTERN);
		for (Path path : paths) {
			ProductDataZip productDataFile = new ProductDataZip(path.toFile());
			if (productDataFile.getMetadata() != null) {
				productDataZips.add(productDataFile);
			}
		}
		return productDataZips;
	}

	/**
	 * Any metadata.json at any depth marks its parent as a product data directory, so nested
	 * directories are each returned separately.
	 */
	public Collection<ProductDataDir> findProductDataDirs(File baseDir) throws ProductDataException {
		if (!baseDir.exists()) {
			logger.warn("Product data directory doesn't exist: " + baseDir);
			return Collections.emptyList();
		}

		List<ProductDataDir> productDataDirs = new ArrayList<>();
		List<Path> paths = findPaths(baseDir, ProductData.METADATA_FILE);
		for (Path path : paths) {
			File parentDir = path.toFile().getParentFile();
			ProductDataDir productDataDir  = new ProductDataDir(parentDir);
			// Failures are caught for each file, so one bad metadata.json is logged and skipped
			// without stopping the scan.
			try{
				ProductDataMetadata metadata = productDataDir.getMetadata();
				if(metadata != null){
					// A fresh instance is added, not the one just checked, so its metadata is
					// loaded again on first use.
					productDataDirs.add(new ProductDataDir(parentDir));
				}
			}catch(Exception e){
				logger.warn("Illegal metadata file found: "+ path);
			}
		}
		return productDataDirs;
	}

	/**
	 * Returns null, not an empty list, when baseDir is missing or is not a directory.
	 */
	protected static List<Path> findPaths(File baseDir, String filePattern) throws ProductDataException {
		try {
			ProductDataFileFinder finder = new ProductDataFileFinder(filePattern);
			List<Path> paths = null;
			if (baseDir.exists() && baseDir.isDirectory()) {
				Files.walkFileTree(baseDir.toPath(), finder);
				paths = finder.getFileMatches();
			}
			return paths;
		} catch (IOException e) {
			throw new ProductDataException(e);
		}
	}

	/**
	 * Collects matches in a list that is filled during walkFileTree, so getFileMatches should be
	 * read only after the walk ends.
	 */
	protected static class ProductDataFileFinder extends SimpleFileVisitor<Path> {
		private final PathMatcher matcher;
		List<Path> fileMatches;

		ProductDataFileFinder(String pattern) {
			fileMatches = new ArrayList<Path>();
			// The "glob:" prefix selects glob syntax, in which "metadata.json" matches only that
			// exact name.
			matcher = FileSystems.getDefault().getPathMatcher("glob:" + pattern);
		}

		List<Path> getFileMatches() {
			return fileMatches;
		}

		// Compares the glob pattern against the file name.
		void find(Path file) {
			// getFileName is null for a path with no name elements, such as a root, so the null
			// check avoids passing that to the matcher.
			Path name = file.getFileName();
			if (name != null && matcher.matches(name)) {
				fileMatches.add(file);
			}
		}

		// Invoke the pattern matching method on each file.
		@Override
		public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
			find(file);
			return FileVisitResult.CONTINUE;
		}

		@Override
		public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) {
			// Continues into every directory, so the whole tree under the base is searched.
			return FileVisitResult.CONTINUE;
		}

		// Files that cannot be visited are skipped.
		@Override
		public FileVisitResult visitFileFailed(Path file, IOException exc) {
			return FileVisitResult.CONTINUE;
		}
	}
}
