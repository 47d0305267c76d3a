/*
 * Static file helpers: one writes a string to a named file under a directory, creating the
 * directory first, and one reads a whole file into a string.
 */
package com.pb.spectrum;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.logging.Logger;

import org.springframework.shell.support.util.FileUtils;

public class Utils {
	private static Logger logger = Logger.getLogger(Utils.class.getName());

	public static void writeToFile(String outputDirectory, String fileContents,
			String fileName) throws IOException {
		File outputDir = new File(outputDirectory);
		if (!outputDir.exists()) {
			outputDir.mkdirs();
		}
		File bobRuleFile = new File(outputDirectory, fileName);

		Writer writer = new BufferedWriter(new FileWriter(bobRuleFile));
		writer.write(fileContents);
		writer.close();

	}

	public static String  readFile(String file) {
		File ruleFile = new File(file);
		if (ruleFile.exists()) {
			return FileUtils.read(ruleFile);
		}
		// Null stands for a missing file, and importBestOfBreedRule checks for it before posting.
		return null;
	}

}
