/*
 * Lets providers join or leave a debug dump and find the temporary folder where a dump collects
 * its files.
 */
package com.pb.spectrum.platform.server.common.dump;

import com.pb.spectrum.api.debug.DebugInfoProvider;

import java.io.File;

public interface DebugRegistrar
{
	void register( DebugInfoProvider debugInfoProvider );

	void unregister( DebugInfoProvider debugInfoProvider );

	File getTempDumpFolder();
}
