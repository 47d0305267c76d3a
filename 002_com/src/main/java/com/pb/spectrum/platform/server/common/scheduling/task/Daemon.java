/*
 * Holds a GeneralTask and its ScheduleCondition as a Spring bean. Once Spring has injected its
 * properties, it hands itself to the SchedulerManager, so all setters must run before
 * afterPropertiesSet.
 */
package com.pb.spectrum.platform.server.common.scheduling.task;

import com.pb.spectrum.api.scheduling.ScheduleCondition;
import com.pb.spectrum.platform.server.common.scheduling.GeneralTask;
import com.pb.spectrum.platform.server.common.scheduling.SchedulerManager;

import org.springframework.beans.factory.InitializingBean;

public class Daemon implements InitializingBean {

	private SchedulerManager scheduleManager;
	private GeneralTask task;
	private ScheduleCondition scheduleCondition;

	public void setScheduleManager(SchedulerManager scheduleManager) {
		this.scheduleManager = scheduleManager;
	}

	public GeneralTask getTask() {
		return task;
	}

	public void setTask(GeneralTask task) {
		this.task = task;
	}

	public ScheduleCondition getScheduleCondition() {
		return scheduleCondition;
	}

	public void setScheduleCondition(ScheduleCondition scheduleCondition) {
		this.scheduleCondition = scheduleCondition;
	}

	@Override
	public void afterPropertiesSet() throws Exception {

		// The assert only fires when assertions are enabled; otherwise a missing manager shows up
		// as a NullPointerException on the next line. Task and condition are not checked at all.
		assert scheduleManager != null : "scheduleManager cannot null";
		scheduleManager.register(this);
	}

}
