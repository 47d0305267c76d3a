/*
 * Fetches version groups from one REST endpoint and renders them as indented plain text, returned
 * to the console or written to VersionInfo.txt. getVersionInfo does the GET; parseVersionGroups
 * turns the JSON array into VersionGroup objects whose VersionInfo entries carry VersionAttribute
 * lists and may nest further VersionInfo lists. printVersionGroups then walks that tree
 * recursively, indenting INDENT more spaces per level and sizing each list's columns from
 * COL_WIDTH up to fit its longest entry. setContext must run before either command.
 */
package com.pb.spectrum.platform.cli.system;

import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.platform.cli.system.data.VersionAttribute;
import com.pb.spectrum.platform.cli.system.data.VersionGroup;
import com.pb.spectrum.platform.cli.system.data.VersionInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

/**
 * Commands for manage version info
 * 
 */

@Component
public class SystemCommands implements CommandMarker {
	private static final org.slf4j.Logger logger = LoggerFactory.getLogger(SystemCommands.class);
	Logger errLogger = Logger.getLogger(this.getClass().getName());
	public static final String SERVICE_SERVICE_URL = "/managers/PlatformConfiguration/system/versiongroups";
	/**
	 * Starting width of every name, version, label and value column; longer text widens its own
	 * list's column.
	 */
	static final int COL_WIDTH = 30;
	/**
	 * The platform line separator, so exported files use the local OS line endings.
	 */
	static final String NEW_LINE = System.getProperty("line.separator");
	/**
	 * Spaces added per nesting level, and also the spare room added after an entry that forces a
	 * column to widen.
	 */
	static final int INDENT = 2;
	
	private CliContext context;

	@CliCommand(value = "versioninfo list", help = "List versioninfo")
	public String listVersionInfo() {
		try {
			String result = getVersionInfo();
			// An empty string only comes back when the server body is empty; a body of "[]" still
			// yields a single line separator from printVersionGroups, which is not empty and is
			// returned as is.
			if(!StringUtils.isEmpty(result)) {
				return result;
			}
			
            return "No results";
		} catch (Throwable e) {
			logger.debug("Unable to list versioninfo", e);
			errLogger.severe("Unable to list versioninfo: " + e.getMessage());
			return null;
		}
	}

	/**
	 * With no -o option the file is written to the current working directory ".".
	 */
	@CliCommand(value = "versioninfo export", help = "Export versioninfo")
	public String exportVersionInfo(
			@CliOption(key = { "", "o", "directory" }, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".") final String outputDirectory)
	{

		if(StringUtils.isEmpty(outputDirectory))
		{
			errLogger.severe("Invalid directory");
			return null;
		}

		// This path string is used only in messages; the file itself is built from the directory
		// and name in the File constructor further down.
		String versionFileName = outputDirectory + "/" + "VersionInfo.txt";

		try
		{
			// Fetched before touching the filesystem, so no directory is created when there is
			// nothing to write.
			String result = getVersionInfo();
			if(StringUtils.isEmpty(result))
			{
				return "No results";
			}
			
            File outputDir = new File(outputDirectory);
            // An existing path that is a plain file cannot hold the output, so the command stops
            // here.
            if(outputDir.exists() && !outputDir.isDirectory())
            {
            	errLogger.severe("System cannot find the output directory " + outputDirectory);
            	return null;
            }
            
            if(!outputDir.exists())
            {
            	// Creates any missing parent directories too; if creation fails, the FileWriter
            	// below throws and the Throwable handler logs it.
            	outputDir.mkdirs();
            }
            
            File versionFile = new File(outputDirectory, "VersionInfo.txt");
			// FileWriter replaces any existing VersionInfo.txt and uses the platform default
			// charset; close flushes the buffered text to disk.
			Writer writer = new BufferedWriter(new FileWriter(versionFile));
			writer.write(result);
			writer.close();

			return "Version info exported [" + versionFileName + "]";
		} catch(CliRESTException e){
			if(e.getStatus().getStatusCode() == Response.Status.NOT_FOUND.getStatusCode())
			{
				errLogger.severe("Unable to find version info ");
				return null;
			}
			else
			{
				logger.debug("Unable to export version info [" + versionFileName + "]", e);
				// Unlike the other branches, this failure is returned as command output rather
				// than logged at severe level.
				return "Unable to export version info [" + versionFileName + "]: " + e.getMessage();
			}
		} catch (Throwable e) {
			logger.debug("Unable to export version info [" + versionFileName + "]", e);
			errLogger.severe("Unable to export version info [" + versionFileName + "] " + e.getMessage());
			return null;
		}
	}

	/**
	 * Returns "" for an empty body; REST and JSON errors propagate to the calling command, which
	 * reports them.
	 */
	private String getVersionInfo() throws CliException, JSONException
	{
		final RESTConnection connection = context.getConnection();
		final String versionGroupJSONStr = connection.get(SERVICE_SERVICE_URL, MediaType.APPLICATION_JSON_TYPE);

		if(StringUtils.isEmpty(versionGroupJSONStr))
		{
			return "";
		}
		
		final List<VersionGroup> versionGroups = parseVersionGroups(versionGroupJSONStr);

		final String result = printVersionGroups(versionGroups);
		
		return result;
	}
	
	/**
	 * Groups are separated by a blank line (two separators) and each label is followed by its
	 * entries at level 1, e.g. groups A and B give "A", its rows, a blank line, "B", its rows,
	 * then one trailing separator.
	 */
	private String printVersionGroups(List<VersionGroup> versionGroups)
	{
		final StringBuilder sb = new StringBuilder();
		int i = 0;
		for(VersionGroup vg : versionGroups)
		{
			if(i>0) {
				sb.append(NEW_LINE);
				sb.append(NEW_LINE);
			}
			i++;
			sb.append(vg.getLabel());
			printVersionInfos(vg.getVersionInfos(), sb, 1);	
		}
		sb.append(NEW_LINE);
		
		return sb.toString();
	}

	private void printVersionInfos(List<VersionInfo> versionInfos, StringBuilder sb, int level)
	{
		// Widths are local to this list, so siblings line up but nested lists size their columns
		// on their own.
		int colWidth1 = COL_WIDTH;
		int colWidth2 = COL_WIDTH;

		// widen the columns so the longest name and version still fit
		for(VersionInfo versionInfo : versionInfos)
		{
			if(!StringUtils.isEmpty(versionInfo.getName()))
			{
				// Worked example: a 35-character name raises the width from 30 to 37; a later
				// 36-character name fails the check against 37 and leaves it there, so the column
				// ends at least one space wider than the longest entry.
				if(versionInfo.getName().length() >= colWidth1)
				{
					colWidth1 = versionInfo.getName().length() + INDENT;
				}
			}
			if(!StringUtils.isEmpty(versionInfo.getVersion()))
			{
				if(versionInfo.getVersion().length() >= colWidth2)
				{
					colWidth2 = versionInfo.getVersion().length() + INDENT;
				}
			}
		}
		
		for(VersionInfo versionInfo : versionInfos)
		{
			sb.append(NEW_LINE);
			// Left-padding an empty string yields only spaces: 2 at level 1, 4 at level 2.
			sb.append(padLeft("", level * INDENT));
			// rightPad never truncates, so a value longer than its width simply pushes the next
			// column right.
			sb.append(padRight(versionInfo.getName(), colWidth1));
			sb.append( padRight(versionInfo.getVersion(), colWidth2));
			
			// Attributes print at the owner's indent on the lines below its row, and child entries
			// follow one level deeper.
			printAttributes(versionInfo.getAttributes(), sb, level);
			printVersionInfos(versionInfo.getVersionInfos(), sb, level + 1);
		}
	}

	private void printAttributes(List<VersionAttribute> attrs, StringBuilder sb, int level)
	{
		// Attribute columns are sized separately from the name and version columns of the
		// surrounding list.
		int colWidth1 = COL_WIDTH;
		int colWidth2 = COL_WIDTH;

		for(VersionAttribute attr : attrs)
		{
			if(!StringUtils.isEmpty(attr.getLabel()))
			{
				if(attr.getLabel().length() >= colWidth1)
				{
					colWidth1 = attr.getLabel().length() + INDENT;
				}
			}
			if(!StringUtils.isEmpty(attr.getValue()))
			{
				if(attr.getValue().length() >= colWidth2)
				{
					colWidth2 = attr.getValue().length() + INDENT;
				}
			}
		}
		
		for(VersionAttribute attr : attrs)
		{
			sb.append(NEW_LINE);
			sb.append(padLeft("", level * INDENT));
			sb.append(padRight(attr.getLabel(), colWidth1));
			sb.append(padRight(attr.getValue(), colWidth2));
		}
	}
	
	private static String padRight(String s, int n) {
    	return StringUtils.rightPad(s, n);
	}

	private static String padLeft(String s, int n) {
    	return StringUtils.leftPad(s, n);
	}

	/**
	 * Each array element is cast to JSONObject, so a non-object element throws ClassCastException;
	 * a missing or null label becomes "", and missing versionInfos leaves the group's list null.
	 */
	private List<VersionGroup> parseVersionGroups(String versionGroupJSONStr) throws JSONException
	{
		final JSONArray jsonArray = new JSONArray(versionGroupJSONStr);
        final List<VersionGroup> versionGroups = new ArrayList<VersionGroup>();
        for(int i = 0; i < jsonArray.length(); i ++)
        {
        	final JSONObject jsonObject = (JSONObject) jsonArray.get(i);
        	String label = "";
        	String versionInfoStr = "";
        	List<VersionInfo> versionInfos = null;
        	
        	if(!jsonObject.isNull("label"))
        	{
				label = jsonObject.getString("label");
        	}
        	if(!jsonObject.isNull("versionInfos"))
        	{
	        	JSONArray infoArray = jsonObject.getJSONArray("versionInfos");
	        	versionInfos = parseVersionInfos(infoArray);
        	}
        	
        	final VersionGroup versionGroup = new VersionGroup();
        	versionGroup.setLabel(label);
        	versionGroup.setVersionInfos(versionInfos);
        	
        	versionGroups.add(versionGroup);
        }
        
        return versionGroups;
	}
	
	/**
	 * Recurses into nested "versionInfos", so the tree depth follows the JSON; missing or null
	 * name and version default to "", missing attributes and children stay null.
	 */
	private List<VersionInfo> parseVersionInfos(JSONArray jsonArray) throws JSONException
	{
        final List<VersionInfo> versionInfosRet = new ArrayList<VersionInfo>();
        for(int i = 0; i < jsonArray.length(); i ++)
        {
        	final JSONObject jsonObject = (JSONObject) jsonArray.get(i);
        	String name = "";
        	String version = "";
        	String attrStr = "";
        	String versionInfoStr = "";
        	List<VersionAttribute> attrs = null;
        	List<VersionInfo> versionInfos = null;
        	
        	if(!jsonObject.isNull("name"))
        	{
				name = jsonObject.getString("name");
        	}
        	if(!jsonObject.isNull("version"))
        	{
	        	version = jsonObject.getString("version");
        	}
        	if(!jsonObject.isNull("attributes"))
        	{
	        	attrs = parseVersionAttributes(jsonObject.getJSONArray("attributes"));
        	}
        	if(!jsonObject.isNull("versionInfos"))
        	{
	        	versionInfos = parseVersionInfos(jsonObject.getJSONArray("versionInfos"));
        	}
        	
        	final VersionInfo versionInfo = new VersionInfo();
        	
        	versionInfo.setAttributes(attrs);
        	versionInfo.setVersionInfos(versionInfos);
        	versionInfo.setName(name);
        	versionInfo.setVersion(version);
        	versionInfosRet.add(versionInfo);
        }
        
        return versionInfosRet;
	}

	/**
	 * Builds one VersionAttribute per element, using "" for a missing or null label or value, so
	 * the printing code pads non-null strings.
	 */
	private List<VersionAttribute> parseVersionAttributes(JSONArray jsonArray) throws JSONException
	{
        final List<VersionAttribute> attrs = new ArrayList<VersionAttribute>();
        for(int i = 0; i < jsonArray.length(); i ++)
        {
        	final JSONObject jsonObject = (JSONObject) jsonArray.get(i);
        	String label = "";
        	String value = "";
        	
        	if(!jsonObject.isNull("label"))
        	{
        		label = jsonObject.getString("label");
        	}
        	if(!jsonObject.isNull("value"))
        	{
        		value = jsonObject.getString("value");
        	}
        	
        	final VersionAttribute attr = new VersionAttribute();
        	attr.setLabel(label);
        	attr.setValue(value);
        	attrs.add(attr);
        }
        
        return attrs;
	}
	
	/**
	 * Spring injects the context through this setter; getVersionInfo reads it for each request.
	 */
	@Autowired
	public void setContext(CliContext context) {
		this.context = context;
	}
}
