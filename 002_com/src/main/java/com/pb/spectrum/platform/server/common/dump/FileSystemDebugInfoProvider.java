/*
 * Reports the canonical working folder and, for each file system root, its total, free and usable
 * space in whole gigabytes plus free and usable percentages. Any exception is logged and the map
 * built so far is returned, so a failure can leave out the roots entry.
 */
package com.pb.spectrum.platform.server.common.dump;

import com.pb.spectrum.api.debug.DebugInfoProvider;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileSystemDebugInfoProvider implements DebugInfoProvider
{
    private static final Logger logger = LoggerFactory.getLogger( FileSystemDebugInfoProvider.class );

    private static final String FILE_SYSTEM = "fileSystem";
    private static final String ROOTS = "roots";
    private static final String WORKING_FOLDER = "workingFolder";
    private static final String TOTAL = "total";
    private static final String FREE = "free";
    private static final String USABLE = "usable";
    private static final String PERCENTAGE_FREE = "percentageFree";
    private static final String PERCENTAGE_USABLE = "percentageUsable";
    private static final String PERCENTAGE = "%";
    private static final String GB = "GB";

    @Override
    public String getName()
    {
        return FILE_SYSTEM;
    }

    @Override
    public Object getInfo( Date now )
    {
        Map<String, Object> fileSystemInfo = new HashMap<>();
        try
        {
            File workingDirectory = new File( "." );
            fileSystemInfo.put( WORKING_FOLDER, workingDirectory.getCanonicalPath() );

            Map<String, Map<String, Object>> rootFolders = new HashMap<>();
            File[] roots = File.listRoots();
            // If listRoots returns null, the roots entry is stored as an empty map.
            if( roots != null )
            {
                for( File root : roots )
                {
                    Map<String, Object> diskSpace = new HashMap<>();

                    // Integer division by 1024^3 truncates, so 250,000,000,000 bytes becomes 232GB
                    // and anything under one gigabyte shows as 0GB.
                    diskSpace.put( TOTAL, (root.getTotalSpace() / (1024 * 1024 * 1024)) + GB );
                    diskSpace.put( FREE, (root.getFreeSpace() / (1024 * 1024 * 1024)) + GB );
                    diskSpace.put( USABLE, (root.getUsableSpace() / (1024 * 1024 * 1024)) + GB );
                    // Math.round gives a whole number that is widened to float, so 50 free out of
                    // 200 reads as 25.0%, with the trailing .0 that float formatting adds.
                    float percentageFree = Math.round( 100 * (double) root.getFreeSpace() / root.getTotalSpace() );
                    diskSpace.put( PERCENTAGE_FREE, percentageFree + PERCENTAGE );
                    float percentageUsable = Math.round( 100 * (double) root.getUsableSpace() / root.getTotalSpace() );
                    diskSpace.put( PERCENTAGE_USABLE, percentageUsable + PERCENTAGE );

                    rootFolders.put( root.getPath(), diskSpace );
                }
            }
            fileSystemInfo.put( ROOTS, rootFolders );
        }
        catch( Exception e )
        {
            logger.error( "Exception while reading disk space", e );
        }

        return fileSystemInfo;
    }
}
