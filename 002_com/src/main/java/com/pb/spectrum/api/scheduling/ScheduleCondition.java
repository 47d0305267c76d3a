package com.pb.spectrum.api.scheduling;

import java.io.Serializable;
import java.util.Date;

/**
 * When a task runs: from a start date (until an optional end date) either by a cron expression,
 * or once (repeat count 0 or more) or forever (repeat count -1) every interval seconds.
 */
public class ScheduleCondition implements Serializable {

    private Date startDate;
    private Date endDate;
    /**
     * Defaults to 0, a single run; -1 repeats until the end date, if any.
     */
    private int repeatCount;
    /**
     * In seconds, e.g. 3600 runs hourly.
     */
    private int interval;
    /**
     * When set, it takes the place of repeat count and interval.
     */
    private String cronExpression;

    /**
     * No-arg constructor for bean-style setup; dates and cron expression start null.
     */
    public ScheduleCondition() {
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getCronExpression() {
        return cronExpression;
    }

    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }
}
