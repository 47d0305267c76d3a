package com.pb.spectrum.api.remoting.download;

import java.io.File;

/**
 * This interface describes a two-step file download, first invokes remoting to get path to the file
 * 
 * To include in a remote manager, the following should be included:
 * 		
 * 		@FileDownload(urlPath = "myurlpath!%")
 * 		public File downloadFile(String urlPath, String chaincode, String filename) throws Exception;
 * 
 */
public interface RemoteFileDownloader
{
	/**
	 * Bean name for the downloader
	 */
	public static final String BEAN_NAME = "Platform.RemoteFileDownloader";
	
	/**
	 * Get information use to construct proper path to where the agent will get the file, this can then
	 * be used in a downloadStream
	 * 
	 * @param urlPath the urlPath annotation
	 * @param chaincode the chaincode
	 * @param filename the filename without extension
	 * @return a File pointer
	 * @throws Exception on error
	 */
	public File downloadFile(String urlPath, String chaincode, String filename) throws Exception;
}
