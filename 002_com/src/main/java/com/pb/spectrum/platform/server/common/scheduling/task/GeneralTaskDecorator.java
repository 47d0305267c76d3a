/*
 * Wraps another GeneralTask and forwards the overridden accessors for identity, owner, runnable
 * and schedule data, enabled state and run times to it, so a subclass can replace selected members
 * while the rest read and write the wrapped task. init must be called before any forwarded member
 * is used. Members not overridden here, such as getPostTask, act on this object's own GeneralTask
 * state rather than the wrapped task's.
 */
package com.pb.spectrum.platform.server.common.scheduling.task;

import com.pb.spectrum.platform.server.common.scheduling.GeneralTask;

import java.util.Date;

public class GeneralTaskDecorator extends GeneralTask {

	/**
	 * Null until init runs, and every forwarding method dereferences it, so calling one earlier
	 * throws NullPointerException. It is protected so subclasses can reach the wrapped task
	 * directly.
	 */
	protected GeneralTask task;

	/**
	 * Calling init again rebinds every forwarded member to the new task.
	 */
	public void init(GeneralTask task) {
			this.task = task;
	}

	@Override
	public String getId() {
		return task.getId();
	}
	@Override
	public void setId(String id) {
		task.setId(id);

	}
	@Override
	public String getName() {
		return task.getName();
	}
	@Override
	public void setName(String id) {
		task.setName(id);

	}
	@Override
	public void setUsername(String username) {
		task.setUsername(username);
	}
	@Override
	public String getUsername() {
		return task.getUsername();
	}
	@Override
	public String getRunnableXml() {
		return task.getRunnableXml();
	}
	@Override
	public void setRunnableXml(String xml) {
		task.setRunnableXml(xml);

	}
	@Override
	public boolean isEnabled() {
		return task.isEnabled();
	}
	@Override
	public void setEnabled(boolean isEnabled) {
		task.setEnabled(isEnabled);

	}
	@Override
	public RunnableType getRunnableType() {
		return task.getRunnableType();
	}
	@Override
	public void setRunnableType(RunnableType runnableType) {
		task.setRunnableType(runnableType);
	}
	/**
	 * The enum and int forms of the runnable type are forwarded separately, so only the wrapped
	 * task decides how they relate.
	 */
	@Override
	public void setRunnableIntType(int runnableType) {
		task.setRunnableIntType(runnableType);
	}
	@Override
	public int getRunnableIntType() {
		return task.getRunnableIntType();
	}
	@Override
	public ConditionType getConditionType() {
		return task.getConditionType();
	}
	@Override
	public void setConditionType(ConditionType conditionType) {
		task.setConditionType(conditionType);
	}
	@Override
	public void setConditionIntType(int conditionType) {
		task.setConditionIntType(conditionType);
	}
	@Override
	public int getConditionIntType() {
		return task.getConditionIntType();
	}
	@Override
	public String getScheduleXml() {
		return task.getScheduleXml();
	}
	@Override
	public void setScheduleXml(String xml) {
		task.setScheduleXml(xml);
	}

	@Override
	public void setLastRun(Date lastRun) {
		task.setLastRun(lastRun);
	}
	@Override
	public Date getLastRun() {
		return task.getLastRun();
	}
	@Override
	public void setNextRun(Date nextRun) {
		task.setNextRun(nextRun);
	}
	@Override
	public Date getNextRun() {
		return task.getNextRun();
	}


	/**
	 * Delegating toString makes log output show the wrapped task rather than the decorator.
	 */
	@Override
	public String toString() {
		return task.toString();
	}
}
