package com.pb.spectrum.platform.server.common.scheduling;

import com.pb.spectrum.api.scheduling.ScheduleCondition;
import com.pb.spectrum.api.scheduling.ScheduleException;
import com.pb.spectrum.platform.server.common.scheduling.task.Daemon;

import java.util.Date;

/**
 * Schedules {@link GeneralTask}s and the tasks of registered {@link Daemon}s.
 */
public interface SchedulerManager {

    /**
     * Schedules the task by its own schedule XML; an existing schedule of the task is replaced only when {@code replace}.
     */
    void addTask(GeneralTask task, boolean replace) throws ScheduleException;

    /**
     * Schedules the task by the given condition; replace works as in the other overload.
     */
    void addTask(GeneralTask task, ScheduleCondition schedule, boolean replace) throws ScheduleException;

    void deleteTask(GeneralTask task) throws ScheduleException;

    /**
     * @return when the task runs next, or null if it is not scheduled
     */
    Date getNextFireTime(GeneralTask task) throws ScheduleException;

    /**
     * Schedules the daemon's tasks; unregister undoes it.
     */
    void register(Daemon daemon);

    void unregister(Daemon daemon);
}
