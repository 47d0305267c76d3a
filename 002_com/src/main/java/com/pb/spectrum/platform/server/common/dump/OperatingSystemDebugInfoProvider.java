/*
 * Reports the operating system name, version, architecture, processor count and system load
 * average, plus the process CPU load when the platform exposes it. The date argument is not used.
 */
package com.pb.spectrum.platform.server.common.dump;

import com.pb.spectrum.api.debug.DebugInfoProvider;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.reflect.MethodUtils;

public class OperatingSystemDebugInfoProvider implements DebugInfoProvider
{
    private static final String OPERATING_SYSTEM = "os";

    private static final String NAME = "name";
    private static final String VERSION = "version";
    private static final String ARCH = "arch";
    private static final String AVAILABLE_PROCESSORS = "availableProcessors";
    private static final String SYSTEM_CPU_LOAD_AVERAGE = "systemCpuLoadAverage";
    private static final String PROCESS_CPU_LOAD_CURRENT = "processCpuLoadCurrent";

    private static final String GET_PROCESS_CPU_LOAD = "getProcessCpuLoad";

    @Override
    public String getName()
    {
        return OPERATING_SYSTEM;
    }

    @Override
    public Object getInfo( Date now )
    {
        Map<String, Object> values = new HashMap<>();
        OperatingSystemMXBean operatingSystemMXBean = ManagementFactory.getOperatingSystemMXBean();

        values.put( NAME, operatingSystemMXBean.getName() );
        values.put( VERSION, operatingSystemMXBean.getVersion() );
        values.put( ARCH, operatingSystemMXBean.getArch() );
        values.put( AVAILABLE_PROCESSORS, operatingSystemMXBean.getAvailableProcessors() );
        // getSystemLoadAverage returns a negative value when no load average is available, and
        // that value is stored unchanged.
        values.put( SYSTEM_CPU_LOAD_AVERAGE, operatingSystemMXBean.getSystemLoadAverage() );

        try
        {
            // getProcessCpuLoad is not part of the standard interface, so it is looked up by
            // reflection with no arguments. If it is absent or fails, the empty catch leaves the
            // key out.
            double processCpuLoad = (double) MethodUtils.invokeExactMethod( operatingSystemMXBean, GET_PROCESS_CPU_LOAD );
            values.put( PROCESS_CPU_LOAD_CURRENT, processCpuLoad );
        }
        catch( Exception e )
        {

        }

        return values;
    }
}
