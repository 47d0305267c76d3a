/*
 * Gathers a snapshot of this JVM for a debug dump: getInfo reads the runtime MXBean and returns a
 * map of the configured version, start time, uptime, class path and library path. The version is
 * null until setVersion is called.
 */
package com.pb.spectrum.platform.server.common.dump;

import com.pb.spectrum.api.debug.DebugInfoProvider;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ServerDebugInfoProvider implements DebugInfoProvider {
	private static final String SERVER = "server";
	private String version;

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String getName() {
		return SERVER;
	}

	@Override
	public Object getInfo(Date now) {
		RuntimeMXBean runtimeMXBean = ManagementFactory.getRuntimeMXBean();

		Map<String,Object> values = new HashMap<String,Object>();
		values.put("version", version);
		values.put("startTime", new Date(runtimeMXBean.getStartTime()).toString());
		// Integer division gives whole minutes, e.g. 150000 ms / 60000 = 2.
		values.put("uptime", runtimeMXBean.getUptime() / (1000 * 60));
		values.put("classpath", runtimeMXBean.getClassPath());
		values.put("libraryPath", runtimeMXBean.getLibraryPath());
		return values;
	}
}
