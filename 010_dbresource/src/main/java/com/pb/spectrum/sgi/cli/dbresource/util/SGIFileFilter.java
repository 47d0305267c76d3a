/*
 * Accepts any file whose name starts with "spectrum", ignoring case; the directory is not checked.
 */
package com.pb.spectrum.sgi.cli.dbresource.util;

import java.io.File;
import java.io.FilenameFilter;

public class SGIFileFilter implements FilenameFilter{
	private static final String SPECTRUM = "spectrum";
	
	@Override
	public boolean accept(File dir, String file) {
		return file.toLowerCase().startsWith(SPECTRUM);
	}
}
