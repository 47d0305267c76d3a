/*
 * Lists, in sorted order, the names found in each configured folder under the temporary dump
 * folder, keyed by the folder string exactly as given.
 */
package com.pb.spectrum.platform.server.common.dump;

import com.pb.spectrum.api.debug.FileDebugInfoProvider;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderListingDebugInfoProvider extends FileDebugInfoProvider
{
    private static final String FOLDERS = "folders";

    private String folders;

    public void setFolders( String folders )
    {
        this.folders = folders;
    }

    @Override
    public String getName()
    {
        return FOLDERS;
    }

    @Override
    public Object getInfo( Date now )
    {
        Map<String, List<String>> folderInfo = new HashMap<>();
        if( folders != null )
        {
            // The pattern [,] splits on commas only, so "server/logs,server/conf" gives two keys,
            // and any spaces around names are kept.
            String[] folders = this.folders.split( "[,]" );
            for(String folder : folders)
            {
                File folderFile = new File( baseDumpFolder, folder );
                String[] folderFiles = folderFile.list();
                // A folder that is missing or is not a directory returns null and gets no key.
                // Because the path is under the temporary dump folder, only files that earlier
                // providers placed there during the same dump can appear.
                if( folderFiles != null )
                {
                    Arrays.sort( folderFiles );
                    folderInfo.put( folder, Arrays.asList( folderFiles ) );
                }
            }
        }
        return folderInfo;
    }
}
