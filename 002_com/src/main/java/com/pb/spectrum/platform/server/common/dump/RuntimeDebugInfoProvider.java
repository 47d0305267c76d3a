/*
 * Reports the JVM's name, vendor and version, and the name, vendor and version of the
 * specification it implements, as six strings read from the runtime bean. It does no I/O and
 * ignores the date it is passed.
 */
package com.pb.spectrum.platform.server.common.dump;

import com.pb.spectrum.api.debug.DebugInfoProvider;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RuntimeDebugInfoProvider implements DebugInfoProvider
{
    private static final String JVM = "jvm";

    @Override 
    public String getName()
    {
        return JVM;
    }

    @Override
    public Object getInfo( Date now )
    {
        RuntimeMXBean runtimeMXBean = ManagementFactory.getRuntimeMXBean();
        
        // The keys are fixed literals, and DebugManager places this map under the key jvm in the
        // dump JSON.
        Map<String, Object> values = new HashMap<>();
        values.put( "vmName", runtimeMXBean.getVmName() );
        values.put( "vmVendor", runtimeMXBean.getVmVendor() );
        values.put( "vmVersion", runtimeMXBean.getVmVersion() );
        values.put( "specName", runtimeMXBean.getSpecName() );
        values.put( "specVendor", runtimeMXBean.getSpecVendor() );
        values.put( "specVersion", runtimeMXBean.getSpecVersion() );
        return values;
    }
}
