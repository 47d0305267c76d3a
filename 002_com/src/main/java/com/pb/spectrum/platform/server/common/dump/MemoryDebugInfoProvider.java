/*
 * Reports heap and non-heap usage from the JVM memory bean and, where the platform provides them,
 * total and free physical memory in whole gigabytes.
 */
package com.pb.spectrum.platform.server.common.dump;

import com.pb.spectrum.api.debug.DebugInfoProvider;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.OperatingSystemMXBean;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.reflect.MethodUtils;

public class MemoryDebugInfoProvider implements DebugInfoProvider
{
	private static final String MEMORY = "memory";
	private static final String GB = "GB";

	@Override
	public String getName()
	{
		return MEMORY;
	}

	@Override
	public Object getInfo( Date now )
	{
		MemoryMXBean memoryMXBean = ManagementFactory.getMemoryMXBean();
		OperatingSystemMXBean operatingSystemMXBean = ManagementFactory.getOperatingSystemMXBean();
		
		Map<String, Object> values = new HashMap<>();
		values.put( "heapMemoryUsage", memoryMXBean.getHeapMemoryUsage() );
		values.put( "nonHeapMemoryUsage", memoryMXBean.getNonHeapMemoryUsage() );
		
		try
		{
			// These getters are not on the standard OperatingSystemMXBean interface, so they are
			// called by reflection. If a call fails, the empty catch silently drops that value and
			// any value after it.
			long totalPhysicalMemory = (long) MethodUtils.invokeExactMethod( operatingSystemMXBean, "getTotalPhysicalMemorySize" );
			// Division by 1024^3 truncates, so 17,179,869,184 bytes gives 16GB and 1.5 GB gives
			// 1GB.
			values.put( "totalPhysicalMemory", (totalPhysicalMemory / (1024*1024*1024)) + GB );
			long freePhysicalMemory = (long) MethodUtils.invokeExactMethod( operatingSystemMXBean, "getFreePhysicalMemorySize" );
			values.put( "freePhysicalMemory", (freePhysicalMemory / (1024*1024*1024)) + GB );
		}
		catch( Exception e )
		{
			
		}
		
		return values;
	}
}
