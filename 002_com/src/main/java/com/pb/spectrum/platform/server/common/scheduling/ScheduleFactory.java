package com.pb.spectrum.platform.server.common.scheduling;

import com.pb.spectrum.api.scheduling.ScheduleCondition;

import java.util.Date;

/**
 * A factory to allow you to construct one of several common types of {@link ScheduleCondition}.
 *
 */
public class ScheduleFactory {
    /**
     * Interval passed to createPollingSchedule() when no interval is given.
     */
    private final int DEFAULT_POLL_INTERVAL = 5;

    /**
     * Create a schedule that will run once, beginning immediately.
     *
     * @return the ScheduleCondition
     */
    public ScheduleCondition createRunOnceNowSchedule() {
        ScheduleCondition schedule = new ScheduleCondition();
        schedule.setStartDate(new Date());
        // A repeat count of 0 means a single run with no repeats.
        schedule.setRepeatCount(0);
        return schedule;
    }


    /**
     * Create a schedule that will repeat forever with the default interval of 5, beginning immediately
     *
     * @return the ScheduleCondition
     */
    public ScheduleCondition createPollingSchedule() {
        return createPollingSchedule(DEFAULT_POLL_INTERVAL);
    }


    /**
     * Create a schedule that will repeat forever every {@code interval}, beginning immediately
     *
     * @param interval interval between runs
     * @return the ScheduleCondition
     */
    public ScheduleCondition createPollingSchedule(int interval) {
        ScheduleCondition schedule = new ScheduleCondition();
        schedule.setStartDate(new Date());
        schedule.setInterval(interval);
        // A repeat count of -1 means the schedule repeats with no end. The start is the moment
        // this method is called.
        schedule.setRepeatCount(-1);
        return schedule;
    }

}
