/*
 * Exports and imports entity notes between the server's note browser endpoint and a local JSON
 * file. Export asks the server for a note count, then fetches notes in batches of MAX_BATCH and
 * appends each batch's JSON text to lia_notes.json in the chosen directory, so the file holds one
 * JSON array per batch placed back to back. Import streams that file with Jackson, reads each
 * element as a tree and POSTs it to an import path built from its entityType and entityId. Both
 * commands catch every error, log it and return null.
 */
package com.pb.spectrum.platform.cli.note;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MappingJsonFactory;
import com.pb.spectrum.api.cli.CliContext;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.platform.cli.utils.CliPlatformUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.shell.core.CommandMarker;
import org.springframework.shell.core.annotation.CliCommand;
import org.springframework.shell.core.annotation.CliOption;
import org.springframework.stereotype.Component;

@Component
public class NoteCommands implements CommandMarker
{
	private static final org.slf4j.Logger 	logger = LoggerFactory.getLogger(NoteCommands.class);
	
	private Logger errLogger = Logger.getLogger(this.getClass().getName());
	
	/**
	 * Page size for export; it is also sent as the page length in every export request, including
	 * the last one.
	 */
	private final long MAX_BATCH = 5000;
	
	private static final String NOTE_SERVICE_URL     = "/managers/PlatformConfiguration/entitynotebrowser";
	
	private CliContext context;
	
	@Autowired
	public void setContext(CliContext context) 
	{
		this.context = context;
	}

	
	@CliCommand(value="notes export", help="Exports all entity notes from Lineage & Impact Analysis to a JSON file.")
	public String exportNotes(
    		@CliOption(key = { "", "o", "directory" }, mandatory = false, help = "Output directory", unspecifiedDefaultValue = ".") 
    		String outputDirectory) 
	{
		try 
		{
			outputDirectory          = CliPlatformUtils.formatFileName(outputDirectory);			
			RESTConnection connection = context.getConnection();
			String outputFileName = outputDirectory + "/lia_notes.json";
			File outputDir = new File(outputDirectory);
			// An existing path that is not a directory stops the export; a missing directory is
			// created along with its parents, and if mkdirs fails the error surfaces later when
			// the file is opened.
			if(outputDir.exists()) {
				if( !outputDir.isDirectory() ) {
					return "System cannot find the output directory " + outputDirectory;
				} 
			} else {
				outputDir.mkdirs();
			}
			
			// The count endpoint must answer with a plain number; any other body makes parseLong
			// throw into the catch below.
			Long count = Long.parseLong(connection.get(NOTE_SERVICE_URL+"/count", MediaType.APPLICATION_JSON_TYPE));
			File noteFile = new File(outputFileName);
			
			// An old file is emptied by deleting and recreating it, because every batch below
			// opens the file in append mode; without this a rerun would write after the previous
			// export.
			if(noteFile.exists()) {
				noteFile.delete();
				noteFile.createNewFile();
			}
			// Worked example: count 12000 gives i = 0, 5000, 10000 and three requests,
			// /export/0/5000, /export/5000/5000 and /export/10000/5000; next becomes 5000, 10000,
			// 12000 and only feeds the log line. A count of 0 sends no export request and writes
			// nothing.
			for(long i=0; i<count; i=i+MAX_BATCH){
				
			    long next = (i+MAX_BATCH) > count ? count : (i+MAX_BATCH);
				logger.info("Exporting notes from "+i+" to "+next+" ...");
				String jsonString = connection.get(NOTE_SERVICE_URL+"/export/"+i+"/"+MAX_BATCH, MediaType.APPLICATION_JSON_TYPE);
				
				// Each batch opens, writes and closes its own UTF-8 appending writer, so earlier
				// batches are already on disk if a later request fails.
				BufferedWriter bWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(noteFile,true),"UTF-8"));
				bWriter.write(jsonString);
				bWriter.close();

			}
			return "All notes are exported to ["+outputFileName+"].";		
		} 
		catch(Throwable e) 
		{
			logger.debug("Unable to export notes ", e);
			errLogger.severe(e.getMessage());
		}
		return null;
	}
	
	@CliCommand(value="notes import", help="Imports Lineage & Impact Analysis entity notes. Existing notes will be overwritten.")
	public String importNotes(
    		@CliOption(key = { "f", "file" }, mandatory = true, help = "Notes json file") 
    		String file) 
	{
		try 
		{
			RESTConnection connection = context.getConnection();
			JsonNode note = null;
			JsonParser jp = null;
			JsonFactory f = new MappingJsonFactory();
			file          = CliPlatformUtils.formatFileName(file);			
			jp            = f.createParser(new File(file));

			JsonToken current;
			current = jp.nextToken();
			// Only a file whose first token opens an array is accepted; anything else ends the
			// command with a logged error before any POST.
			if (current != JsonToken.START_ARRAY) 
			{
				errLogger.severe("Incorrect JSON file format.");
				return null;
			}

			do { // notes export writes one array per batch
			// The loop test itself consumes a token, and the next line advances once more before
			// readValueAsTree, so each element's layout has to fit that two-step advance.
			while (jp.nextToken() != JsonToken.END_ARRAY) {
				jp.nextToken(); // move to entity data
				note        = jp.readValueAsTree();
				// Jackson's get returns null for a missing field, so a note without entityType or
				// entityId throws here and stops the import; notes already posted stay on the
				// server.
				String type = note.get("entityType").asText();
				String entityId = note.get("entityId").asText();
				// Type and id are URL-encoded as UTF-8 so that spaces or slashes stay inside their
				// own path segment; the whole note tree is sent as the JSON body.
				connection.post(NOTE_SERVICE_URL+"/import/"+URLEncoder.encode(type , "UTF-8" )
										+"/"+URLEncoder.encode(entityId , "UTF-8" ), 
								note.toString(), 
								MediaType.APPLICATION_JSON_TYPE,MediaType.APPLICATION_JSON_TYPE);

			}
			} while (jp.nextToken() == JsonToken.START_ARRAY);

			// Reached once the token after an array is not another START_ARRAY, which includes the
			// end of input.
			jp.close();
			return "Notes imported to server.";		
		} 
		catch(Throwable e) 
		{
			logger.debug("Unable to import notes", e);
			errLogger.severe(e.getMessage());
		}
		return null;
	}
}
