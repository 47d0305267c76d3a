/*
 * Writes a text dump of the live threads of this JVM to threads.dmp under
 * baseDumpFolder/destinationLocation. For each thread it writes the quoted name, a state line,
 * then one "at" line per stack frame, with a blank line between threads. Any exception is caught
 * and logged, and null is always returned.
 */
package com.pb.spectrum.platform.server.common.dump;

import com.pb.spectrum.api.debug.FileDebugInfoProvider;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThreadDumpDebugInfoProvider extends FileDebugInfoProvider {

	private static final Logger logger = LoggerFactory.getLogger(ThreadDumpDebugInfoProvider.class);

	private static final String NAME = "threadDump";
	private static final String THREADS_TXT = "threads.dmp";

	private String destinationLocation;

	public void setDestinationLocation(String destinationLocation) {
		this.destinationLocation = destinationLocation;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Object getInfo(Date now) {
		File threadDumpFile;
		try {
		    // The destinationLocation folder must already exist, since FileWriter does not create
		    // directories.
		    threadDumpFile = new File(baseDumpFolder, destinationLocation + "/" + THREADS_TXT);

			try (Writer writer = new BufferedWriter(new FileWriter(threadDumpFile))) {
				ThreadMXBean threadMXBean = ManagementFactory.getThreadMXBean();
				// Takes at most 1000 frames per thread, so deeper stacks are cut off at that
				// depth. No lock or monitor details are requested, so none are written.
				ThreadInfo[] threadInfos = threadMXBean.getThreadInfo(threadMXBean.getAllThreadIds(), 1000);

				for (ThreadInfo threadInfo : threadInfos) {
					writer.write('"');
					writer.write(threadInfo.getThreadName());
					writer.write("\" ");

					Thread.State state = threadInfo.getThreadState();
					writer.write("\n   java.lang.Thread.State: ");
					writer.write(state.toString());

					StackTraceElement[] stackTraceElements = threadInfo.getStackTrace();

					for (StackTraceElement stackTraceElement : stackTraceElements) {
						writer.write("\n        at ");
						writer.write(stackTraceElement.toString());
					}
					writer.write("\n\n");
				}
			}

		} catch (Exception e) {
			logger.error("Error while generating thread dump");
		}

		return null;
	}

}
