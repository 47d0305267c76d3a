/*
 * Base for runners that each execute one kind of GeneralTask. A subclass supplies the task, its
 * runnable type, the work in runTask and a fresh copy through prototype, and each runner registers
 * itself with the job factory after Spring injection. run performs the task, queues the task's
 * follow-up task with the scheduler manager when one is configured, records any failure, and
 * always reports completion to the task provider.
 */
package com.pb.spectrum.platform.server.common.scheduling.task;

import com.pb.spectrum.api.scheduling.ScheduleCondition;
import com.pb.spectrum.api.scheduling.ScheduleException;
import com.pb.spectrum.platform.server.common.scheduling.GeneralTask;
import com.pb.spectrum.platform.server.common.scheduling.SchedulerManager;
import com.pb.spectrum.platform.server.common.scheduling.TaskProvider;
import com.pb.spectrum.platform.server.common.scheduling.quartz.impl.GeneralTaskRunnerJobFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

public abstract class GeneralTaskRunner
	implements InitializingBean, Runnable {

	private static final Log log = LogFactory.getLog(GeneralTaskRunner.class);

	protected SchedulerManager schedulerManager;
	protected TaskProvider taskProvider;
	protected GeneralTaskRunnerJobFactory jobFactory;
	/**
	 * Every failure caught in run is appended and never removed here, so the list grows across
	 * runs; getExceptions returns this same list, not a copy.
	 */
	protected List<Throwable> exceptions = new ArrayList<Throwable>();

	public abstract void setTask(GeneralTask task)
		throws ScheduleException;

	public abstract GeneralTask getTask();

	public abstract GeneralTask.RunnableType getType();

	public abstract void runTask();

	public abstract GeneralTaskRunner prototype();

	public void setSchedulerManager (SchedulerManager schedulerManager) {
		this.schedulerManager = schedulerManager;
	}

	public void setTaskProvider(TaskProvider taskProvider) {
		this.taskProvider = taskProvider;
	}

	public void setJobFactory(GeneralTaskRunnerJobFactory jobFactory) {
		this.jobFactory = jobFactory;
	}

	public List<Throwable> getExceptions() {
		return this.exceptions;
	}

	@Override
	public void afterPropertiesSet() {
		assert jobFactory != null : "jobFactory cannot be null";
		jobFactory.register(this);
	}

	@Override
	public void run(){
		try {

			runTask();

			// The post-scheduling step shares the try block with the task itself, so a
			// ScheduleException from schedulePost is logged and collected just like a task
			// failure.
			if (canSchedulePost()) {
				schedulePost();
			}
		} catch (Throwable ex) {
			log.error("Error running task.", ex);
			exceptions.add(ex);
		} finally {
			// This runs after both success and failure. If getTask returns null, the provider
			// still gets the time of the attempt, with a null id.
			GeneralTask task = getTask();
			String taskId = task!=null ? task.getId() : null;
			taskProvider.taskExecuted(taskId, new Date());
		}
	}

	private boolean canSchedulePost() {
		GeneralTask task = getTask();

		// All three values must be non-null: a post task without a post schedule, or a schedule
		// without a task, is skipped with no log entry.
		return (task != null && task.getPostSchedule() != null && task.getPostTask() != null);
	}

	private void schedulePost() throws ScheduleException {
		GeneralTask task = getTask().getPostTask();
		ScheduleCondition schedule = getTask().getPostSchedule();

		schedulerManager.addTask(task, schedule, true);
	}
}
