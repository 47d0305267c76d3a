/*
 * Spring Shell commands that list, export, import and delete user-defined table-management tables
 * on a server, through the RESTConnection from the autowired CliContext. Each command except
 * import takes a LibraryTableType, whose getName supplies the URL segment and whose getDisplayName
 * supplies the wording of the result messages. Export writes the fetched table text to a local .db
 * file. Import reads a local file line by line, URL-encodes each line, joins the lines with CRLF
 * and posts the result. On any failure a command logs a severe message and returns null.
 */
package com.pb.spectrum.library;

import com.pb.spectrum.api.cli.ASCIITableGenerator;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.CliRESTException;
import com.pb.spectrum.api.cli.RESTConnection;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

@Component
public class LibraryCommands implements CommandMarker {
	@Autowired
    private CliContext context;
	
	/**
	 * Separator used both to build service URLs and to check table and file names.
	 */
	private static final String SLASH_CONST = "/";
	
	Logger logger = Logger.getLogger(this.getClass().getName());
	/**
	 * Base path for every table command; list, export and delete append the type name and, where
	 * needed, the table name, while import adds only a query parameter.
	 */
	private static final String LIBRARY_SERVICE_URL = "/managers/CDQConfiguration/LibraryConfigurationManager/table";

	/*
	 * list existing tables of type from library 
	 * Syntax : table list -t type
	 * e.g 
	 * table list -t OpenParser / table list -t TableLookup / table list -t AdvancedTransformer
	 * 
	 */

	@CliCommand(value = "table list", help = "List user defined table management tables of a particular type")
	public String listTables(
			@CliOption(key = { "", "t", "type" }, help = "Type of tables to list (OpenParser/AdvancedTransformer/TableLookup)", mandatory = true)
			final LibraryTableType type) {

		try {
			RESTConnection connection = context.getConnection();
            // For type TableLookup this requests
            // /managers/CDQConfiguration/LibraryConfigurationManager/table/Standardization,
            // because the URL uses getName rather than the constant name.
            String serviceURL = LIBRARY_SERVICE_URL +SLASH_CONST+type.getName();
			String JSONstr =connection.get(serviceURL, MediaType.APPLICATION_JSON_TYPE);
			JSONArray jsonArray = new JSONArray(JSONstr);
			if (jsonArray.length() == 0) {
				return "No user defined tables found of type [" + type + "]";
			}

			// Each array element is read as a plain string, so the table holds a single column of
			// table names.
			List<String> tables = new ArrayList<>();
			for (int i = 0; i < jsonArray.length(); i++) {
				tables.add(jsonArray.getString(i));
			}
			ASCIITableGenerator tableGenerator = new ASCIITableGenerator();			
			return tableGenerator.generateTable(type.getDisplayName() + " table name", tables);
		} catch (Throwable e) {
			// An unauthorized status gets a message naming the missing view permission; every
			// other failure is logged generically.
			if(e instanceof CliRESTException && ((CliRESTException)e).getStatus() == Response.Status.UNAUTHORIZED){
				logger.severe("Unable to list tables for type ["+type+"]. View permission not granted: "+ e.getMessage());
			}
			else{
				logger.severe("Unable to list tables for type ["+type+"] :" + e.getMessage());
			}
		}

		return null;
	}
	/*
	 * Export a table management table 
	 * 
	 * Syntax : table export  -n tablename -t type -o directory (optional)
	 *							
	 * Conditions : 
	 *					-n tablename is a mandatory field
	 *					-t tableType is a mandatory field		 				 
	 *										
	 */
	@CliCommand(value = "table export", help = "Export user defined table management tables of a particular type")
	public String exportTable(			
			@CliOption(key = { "", "n", "name" }, mandatory = true, help = "Name of table to export") 
			String tableName,

			@CliOption(key = { "t", "type" },help = "Type of table to export  (OpenParser/AdvancedTransformer/TableLookup)", mandatory = true) 
			final LibraryTableType type,

			@CliOption(key = { "o", "directory" }, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".") 
			final String outputDirectory,
			@CliOption(key = { "f", "exportFile" },help = "Name of export file")
			final String exportFileName) {
		
		try {
			 // The table name becomes the file name, so a '/' in it would act as a path separator;
			 // the command is refused only when no slash-free name is given with -f. For example,
			 // table a/b with -f ab passes and is written to ab.db.
			 if (tableName.contains(SLASH_CONST) && (exportFileName == null || exportFileName.contains(SLASH_CONST))) {
				return "File name for the table to be exported can't contain '/' character, please enter the name using --f option.";
			}
			RESTConnection connection = context.getConnection();
			
			// The URL is built from the real table name before any -f name replaces it, so the
			// fetch always targets the server-side table.
			String serviceURL = LIBRARY_SERVICE_URL + SLASH_CONST
					+ type.getName() + SLASH_CONST+tableName;
			String tableData = connection.get(serviceURL,
					MediaType.APPLICATION_OCTET_STREAM_TYPE);
			
			if(exportFileName!=null){				
				tableName = exportFileName;
			}
			
			// The output directory, and any missing parents, are created before the file is
			// opened.
			File outputDir = new File(outputDirectory);
			if (!outputDir.exists()) {
				outputDir.mkdirs();
			}

			// With the defaults, table Colors is written to ./Colors.db; if the reassignment above
			// ran, the -f name is used instead.
			File tableFile = new File(outputDirectory, tableName + ".db");
			Writer writer = new BufferedWriter(new FileWriter(tableFile));
			writer.write(tableData);
			writer.close();			
			return type.getDisplayName()+" table exported " + "[" + tableName + "]";
		}catch(CliRESTException e){
		    if (e.getStatus().getStatusCode() == Response.Status.NOT_FOUND.getStatusCode()) {
		    	logger.severe("Unable to find table ["+tableName+"]");
		    } else {
		    	logger.severe("Unable to export table ["+tableName+"]: "+e.getMessage());
		    }
		    
		}catch (Throwable e) {
			logger.severe("Unable to export table [" + tableName+"]: "+e.getMessage());
		}
		return null;
	}


	/*
	 * Import a table management table 
	 * Syntax :  table import  -f file -u (optional) 
	 *	
	 * Conditions	:
	 *								-f filename is a mandatory field	
	 *							
	 */ 
	@CliCommand(value = "table import", help = "Import a table management table")
	public String importTable(
			@CliOption(key = { "", "f", "file" }, mandatory = true, help = "Table file") 
			final String file,
			
			@CliOption(key = { "u", "updateIfExists" }, mandatory = false, help = "Replace existing entries if table exists", unspecifiedDefaultValue ="true")
			boolean updateIfExists) {
		
		InputStream input = null;
		BufferedReader br = null;
		try {
			RESTConnection connection = context.getConnection();			
			// A relative path is resolved against the working directory, which is why the absolute
			// path is logged when the file is missing.
			File matchRuleFile = new File(file);
			if (!matchRuleFile.exists()) {
				logger.severe("Table file does not exist: "+matchRuleFile.getAbsoluteFile());
				return null;
			}

			StringBuilder sb = new StringBuilder();

			input = new BufferedInputStream(new FileInputStream(file));
			// No charset is given, so the file is decoded with the platform default.
			br = new BufferedReader(new InputStreamReader(input));

			String line;
			while ((line = br.readLine()) != null) {
				// readLine strips each line terminator and every line is then URL-encoded as UTF-8
				// and followed by CRLF; for example, lines "a b" and "c" become a+b CRLF c CRLF.
				sb.append(URLEncoder.encode(line, "UTF-8")).append("\r\n");
			}

			// The streams are closed and nulled here so that the finally block does not close them
			// a second time.
			if (br != null) {
				br.close();
				br = null;
			}
			if (input != null) {
				input.close();
				input = null;
			}	
			
			// Remove trailing CRLF			
			String contents = sb.toString();
			// The final two characters, the last CRLF, are removed: a+b CRLF c CRLF becomes a+b
			// CRLF c. When the content is empty or only whitespace, nothing is removed.
			if (!contents.trim().isEmpty()) {			
				contents = contents.substring(0, contents.length()-2);			
			}
			// Overwrite is sent as a query parameter, for example ?overwrite=true when -u is
			// omitted; the URL carries no table type or name.
			String url = LIBRARY_SERVICE_URL + "?overwrite=" + updateIfExists;					
			connection.post(url,contents,MediaType.APPLICATION_OCTET_STREAM_TYPE,MediaType.TEXT_PLAIN_TYPE);				
			
			return "Table imported [" + file + "]";
		}catch (Throwable e) {
			if(e instanceof CliRESTException && ((CliRESTException)e).getStatus() == Response.Status.UNAUTHORIZED){
				logger.severe("Unable to import table. Create/modify permission not granted: "+ e.getMessage());
			}
			else{
				logger.severe("Unable to import table: " + file + ": "+e.getMessage());
			}				
		}
		finally{
			// This closes any stream still open after an exception during reading; errors raised
			// while closing are ignored.
			try {
				if (br != null)
					br.close();
				if (input != null)
					input.close();
			} catch (IOException e) {				
			}
		}
		return null;
	}
	/*
	 * Delete a table management table
	 *  Syntax :  table delete   -n tablename -t type
	 *                
	 */
	@CliCommand(value = "table delete", help = "Delete a user defined table management table of a particular type")
	public String deleteTable(
			@CliOption(key = { "", "n", "name" }, mandatory = true, help = "Name of table to delete") 
			final String tableName,
			
			@CliOption(key = { "t", "type" }, help = "Type of table to delete (OpenParser/AdvancedTransformer/TableLookup)", mandatory = true) 
			final LibraryTableType type) {
		
		try {
			RESTConnection connection = context.getConnection();
						
			// For a table named Colors of type AdvancedTransformer this deletes
			// /managers/CDQConfiguration/LibraryConfigurationManager/table/AdvTransformer/Colors.
			String serviceURL = LIBRARY_SERVICE_URL + SLASH_CONST
					+ type.getName() +SLASH_CONST+tableName;
			connection.delete(serviceURL);
			return type.getDisplayName()+" table deleted " + "["+ tableName+"]";
		}catch(CliRESTException e){
		    // Not found and unauthorized are compared by numeric status code and only change the
		    // logged message.
		    if (e.getStatus().getStatusCode() == Response.Status.NOT_FOUND.getStatusCode()) {
		    	logger.severe("Table ["+tableName+"] does not exist.");
		    } else if(e.getStatus().getStatusCode() == Response.Status.UNAUTHORIZED.getStatusCode()){
		    	logger.severe("Cannot delete table ["+tableName+"]. "+e.getMessage());
		    }else{
		    	logger.severe("Unable to delete table ["+tableName+"]: "+e.getMessage());
		    }		    
		}catch (Throwable e) {
			logger.severe("Unable to delete table ["+ tableName + "]: "+e.getMessage());		
		}
		return null;
	}	
	
}
