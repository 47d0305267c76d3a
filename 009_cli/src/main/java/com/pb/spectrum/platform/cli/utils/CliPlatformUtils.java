package com.pb.spectrum.platform.cli.utils;

/**
 * Helpers shared by the platform commands.
 */
public class CliPlatformUtils
{
	/**
	 * A file or directory name as typed by the user, without surrounding blanks or quotes; "" when none was given.
	 */
	public static String formatFileName(String path)
	{
		if (path == null)
		{
			return "";
		}
		String name = path.trim();
		if (name.length() > 1 && name.startsWith("\"") && name.endsWith("\""))
		{
			name = name.substring(1, name.length() - 1).trim();
		}
		return name;
	}
}
