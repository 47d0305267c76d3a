/*
 * Collects diagnostic information from pluggable providers and packs it into a timestamped zip
 * archive. Providers arrive through setProviders or register, and start prepares the folders and
 * gives each file-based provider the container folder and the temporary dump folder. Each dump
 * call rebuilds the temporary folder, asks every provider for info, writes the non-null results as
 * one JSON file under server, zips the whole temporary folder into the archive folder, and then
 * deletes the temporary folder. Older archives are pruned first to make room for the new one.
 */
package com.pb.spectrum.platform.server.common.dump;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.pb.spectrum.api.debug.DebugInfoProvider;
import com.pb.spectrum.api.debug.FileDebugInfoProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DebugManager implements DebugRegistrar
{
    private static final Logger logger = LoggerFactory.getLogger( DebugManager.class );

    private static final String SERVER = "server";
    private static final String PLATFORM_JSON = "platform.json";
    private static final String DUMP = "dump";

    public enum DumpState {
        Ready, Processing
    }

    /**
     * Paths resolve against the process working directory: the container folder sits two levels
     * up, the temporary dump folder sits under the JVM temp directory, and the archive folder sits
     * below the container folder.
     */
    private File baseFolder = new File("../../");
    private File baseDumpFolder = new File(System.getProperty("java.io.tmpdir"), DUMP );
    private File dumpFileFolder = new File(baseFolder, "server/exports/dumps");

    private boolean dumpAllServerLogs = true;
    private int maxDumpFilesToKeep = 5;
	private List<DebugInfoProvider> providers = new ArrayList<>();

	/**
	 * Set to Processing while dump runs and back to Ready once its finally block finishes, whether
	 * or not the dump succeeded.
	 */
	private DumpState state = DumpState.Ready;

    public DebugManager()
    {
    }

    public File getDumpFileFolder()
    {
        return dumpFileFolder;
    }

    public void setDumpFileFolder( File dumpFileFolder )
    {
        this.dumpFileFolder = dumpFileFolder;
    }

    public boolean isDumpAllServerLogs()
    {
        return dumpAllServerLogs;
    }

    public void setDumpAllServerLogs( boolean dumpAllServerLogs )
    {
        this.dumpAllServerLogs = dumpAllServerLogs;
    }

    public int getMaxDumpFilesToKeep()
    {
        return maxDumpFilesToKeep;
    }

    public void setMaxDumpFilesToKeep( int maxDumpFilesToKeep )
    {
        this.maxDumpFilesToKeep = maxDumpFilesToKeep;
    }

    public DumpState getState()
    {
        return state;
    }

    public void setProviders( List<DebugInfoProvider> providers )
    {
        this.providers = providers;
    }

    /**
     * Creates the temporary server folder and the archive folder, then gives folder locations to
     * FileDebugInfoProviders that came through setProviders. Providers added later through
     * register get the same setup there, so start matters only for the preset list.
     */
    public void start()
    {
        File serverLocation = new File( baseDumpFolder, SERVER );
        serverLocation.mkdirs();
        dumpFileFolder.mkdirs();

	    providers.forEach( provider -> {
	        if( provider instanceof FileDebugInfoProvider )
            {
                ((FileDebugInfoProvider) provider).setContainerDir( baseFolder );
                ((FileDebugInfoProvider) provider).setBaseDumpFolder( baseDumpFolder );
            }
        } );
    }

    @Override
    public void register( DebugInfoProvider provider )
    {
        if( provider instanceof FileDebugInfoProvider )
        {
            ((FileDebugInfoProvider)provider).setContainerDir( baseFolder );
            ((FileDebugInfoProvider)provider).setBaseDumpFolder( baseDumpFolder );
        }
        providers.add( provider );
    }

    @Override
    public void unregister( DebugInfoProvider debugInfoProvider )
    {
        providers.remove( debugInfoProvider );
    }

    /**
     * A dump deletes and recreates this folder each time, so files that providers put there last
     * only for the dump that made them.
     */
    @Override
    public File getTempDumpFolder()
    {
        return baseDumpFolder;
    }

    /**
     * Synchronized so that two dumps cannot share the temporary folder at once. The Date taken
     * first goes to every provider and also names the archive, so both refer to the same moment.
     * Only IOException is caught and logged, so any other exception from a provider reaches the
     * caller after the finally block has cleaned up.
     */
    public synchronized void dump() throws Exception
	{
        Date now = new Date();
        try
        {
            state = DumpState.Processing;

            checkFileCount();

            if( baseDumpFolder.exists() )
            {
                FileUtils.deleteDirectory( baseDumpFolder );
            }
            baseDumpFolder.mkdirs();

            File serverLocation = new File( baseDumpFolder, SERVER );
            serverLocation.mkdirs();

            DebugInfo debugInfo = new DebugInfo();

            if( providers != null )
            {
                Map<String, Object> info = new HashMap<>();
                // Providers are called in list order, so files that one writes into the temporary
                // folder are visible to those after it. Results are keyed by getName, a later
                // provider with the same name replaces an earlier one, and a null result adds no
                // key.
                for( DebugInfoProvider debugInfoProvider : providers )
                {
                    Object providerInfo = debugInfoProvider.getInfo( now );
                    if( providerInfo != null)
                    {
                        info.put( debugInfoProvider.getName(), providerInfo );
                    }
                }
                debugInfo.setInfo( info );
            }

            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.enable( SerializationFeature.INDENT_OUTPUT );
            File debugInfoFile = new File( serverLocation, PLATFORM_JSON );
            objectMapper.writeValue( debugInfoFile, debugInfo );

            // The time part uses hyphens instead of colons, so the archive file name contains no
            // colon characters.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ss.SSS");
            File zipFile = new File( new File( dumpFileFolder.toString() ), "debug-" + dateFormat.format( now ) + ".zip");

            zipDirectory( baseDumpFolder, zipFile );
        }
        catch( IOException e )
        {
            logger.error( "Exception during debug dump", e );
        }
        finally
        {
            // Runs after failures too, so the temporary copy is removed and the state returns to
            // Ready.
            FileUtils.deleteDirectory( baseDumpFolder );
            state = DumpState.Ready;
        }
	}

    /**
     * Counts every entry in the archive folder, directories included. When there are
     * maxDumpFilesToKeep or more, it sorts them newest first by modification time and deletes from
     * index maxDumpFilesToKeep - 1 onward, which leaves room for exactly one new archive. With a
     * limit of 5 and 7 entries, indices 4 to 6 are deleted, 4 entries remain, and the next archive
     * makes 5. With 3 entries nothing is deleted.
     */
    private void checkFileCount() throws IOException
    {
        File dumpFileFolder = this.dumpFileFolder;
        File[] dumpFiles = dumpFileFolder.listFiles();
        if( dumpFiles != null && dumpFiles.length >= maxDumpFilesToKeep )
        {
            // Sort the files in descending order
            Arrays.sort( dumpFiles, ( f1, f2 ) -> Long.compare( f2.lastModified(), f1.lastModified() ) );

            for( int i = maxDumpFilesToKeep - 1; i < dumpFiles.length; i++ )
            {
                FileUtils.forceDelete( dumpFiles[ i ] );
            }
        }
    }

    /**
     * Errors are logged and not rethrown, so when zipping fails, dump still cleans up and returns
     * to Ready.
     */
    private void zipDirectory( File dir, File zipFile )
    {
        try
        {
            List<String> filesListInDir = new ArrayList<>();
            populateFilesList( dir, filesListInDir );

            //now zip files one by one
            //create ZipOutputStream to write to the zip file
            FileOutputStream fos = new FileOutputStream( zipFile );
            ZipOutputStream zos = new ZipOutputStream( fos );
            for( String filePath : filesListInDir )
            {
                logger.info( "Zipping " + filePath );
                //for ZipEntry we need to keep only relative file path, so we used substring on absolute path
                ZipEntry ze = new ZipEntry( filePath.substring( dir.getAbsolutePath().length() + 1 ) );
                zos.putNextEntry( ze );
                //read the file and write to ZipOutputStream
                FileInputStream fis = new FileInputStream( filePath );
                byte[] buffer = new byte[ 1024 ];
                int len;
                // read returns -1 at end of file, which ends the copy, and each pass writes only
                // the len bytes actually read into the 1024-byte buffer.
                while( (len = fis.read( buffer )) > 0 )
                {
                    zos.write( buffer, 0, len );
                }
                zos.closeEntry();
                fis.close();
            }
            zos.close();
            fos.close();
            logger.info( "Debug dump generated: {}", zipFile );
        }
        catch( IOException e )
        {
            logger.error( "Exception during zip file creation", e );
        }
    }

    /**
     * Walks the tree depth-first and collects the absolute paths of regular files only, so an
     * empty folder produces no zip entry. A folder that cannot be listed returns null and is
     * skipped.
     */
    private void populateFilesList( File dir, List<String> filesListInDir )
    {
        File[] files = dir.listFiles();
        if( files != null)
        {
            for( File file : files )
            {
                if( file.isFile() )
                {
                    filesListInDir.add( file.getAbsolutePath() );
                }
                else
                {
                    populateFilesList( file, filesListInDir );
                }
            }
        }
    }
}
