/*
 * Copies a configured source folder into the temporary dump folder so its files end up in the
 * debug archive, while adding nothing to the JSON info.
 */
package com.pb.spectrum.platform.server.common.dump;

import com.pb.spectrum.api.debug.FileDebugInfoProvider;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilesCopyDebugInfoProvider extends FileDebugInfoProvider
{
    private static final Logger logger = LoggerFactory.getLogger( FilesCopyDebugInfoProvider.class );
    private static final String NAME = "folderCopy";

    private File sourceDir;
    private String destinationLocation;

    public void setSourceDir( File sourceDir )
    {
        this.sourceDir = sourceDir;
    }

    public void setDestinationLocation( String destinationLocation )
    {
        this.destinationLocation = destinationLocation;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

    @Override
    public Object getInfo( Date now )
    {
        try
        {
            // destinationLocation is resolved under the inherited baseDumpFolder, which
            // DebugManager sets when the provider is started or registered. mkdirs creates any
            // missing parents before the inherited copyAllFiles runs.
            File destinationDir = new File( baseDumpFolder, destinationLocation );
            destinationDir.mkdirs();
			copyAllFiles(sourceDir, destinationDir);
        }
        catch( IOException e )
        {
            logger.error( "Exception while copying files: " + e.getMessage() );
        }

        // Returning null keeps this provider out of the JSON map, so its only output is the copied
        // files.
        return null;
    }
}
