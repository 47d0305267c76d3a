/*
 * Lists the names, without extension, of .rls files in the folder two levels above the working
 * directory, which is the same folder DebugManager uses as its container.
 */
package com.pb.spectrum.platform.server.common.dump;

import com.pb.spectrum.api.debug.DebugInfoProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PatchDebugInfoProvider implements DebugInfoProvider
{
    private static final String PATCHES = "patches";
    private static final String RLS = ".rls";

    @Override
    public String getName()
    {
        return PATCHES;
    }

    @Override
    public Object getInfo( Date now )
    {
        File patchFolder = new File( "../../" );
        String[] patchFiles = patchFolder.list( ( dir, fileName ) -> fileName.endsWith( RLS ) );
        if( patchFiles != null )
        {
            List<String> patchNames = new ArrayList<>();
            for( String name : patchFiles )
            {
                // The name is cut at the first .rls, so abc.rls becomes abc. A folder that is
                // missing or cannot be listed gives an empty list.
                patchNames.add( name.substring( 0, name.indexOf( RLS ) ) );
            }
            return patchNames;
        }
        return Collections.emptyList();
    }
}
