/*
 * A Quartz JobFactory that also keeps a registry of task runners: register adds a runner under its
 * own type, and unregister drops the runner for a type.
 */
package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

import com.pb.spectrum.platform.server.common.scheduling.GeneralTask;
import com.pb.spectrum.platform.server.common.scheduling.task.GeneralTaskRunner;

import org.quartz.spi.JobFactory;

/**
 * Factory for creating Quartz tasks for all {@link com.pb.spectrum.platform.server.common.scheduling.GeneralTask} jobs.
 */
public interface GeneralTaskRunnerJobFactory extends JobFactory {

    void register(GeneralTaskRunner taskRunner);

    void unregister(GeneralTask.RunnableType type);

}
