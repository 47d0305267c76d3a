/*
 * Turns a schedule condition into a Quartz trigger under the given key. A non-empty cron
 * expression produces a cron trigger; otherwise a simple trigger either fires once or repeats
 * forever at the condition's interval in seconds. Both kinds start no earlier than the moment of
 * creation and end at the condition's end date, if it has one.
 */
package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

import com.pb.spectrum.api.scheduling.ScheduleCondition;
import com.pb.spectrum.api.scheduling.ScheduleException;
import com.pb.spectrum.platform.server.common.scheduling.quartz.TriggerFactory;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.CronScheduleBuilder;
import org.quartz.ScheduleBuilder;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;

public class TriggerFactoryImpl
        implements TriggerFactory {
    
    private static final Log log = LogFactory.getLog(TriggerFactoryImpl.class);

    /**
     * Build a TriggerFactoryImpl
     */
    public TriggerFactoryImpl() {
    }

    @Override
    public Trigger create(TriggerKey triggerKey, ScheduleCondition schedule)
            throws ScheduleException {

        // A null schedule is rejected before branching. Any failure while building, such as
        // invalid cron syntax, is wrapped in ScheduleException further down.
        if (schedule == null) {
            throw new ScheduleException("Schedule must be specified.");
        }

        try {
            // A null or zero-length cron expression falls through to the simple trigger.
            if (schedule.getCronExpression() != null && schedule.getCronExpression().length() > 0) {
                return createCronTrigger(triggerKey, schedule);
            }

            return createSimpleTrigger(triggerKey, schedule);
        } catch (Exception e) {
            throw new ScheduleException(e);
        }
    }
    
    private Trigger createSimpleTrigger(TriggerKey triggerKey, ScheduleCondition schedule) {
        if (log.isDebugEnabled()) {
            log.debug("Configuring simple trigger for task " + triggerKey.getName() + ", with start date " + calculateStartDate(schedule) + ", end date " + schedule.getEndDate() + ", interval " + schedule.getInterval() + ", repeat count " + (schedule.getRepeatCount() > -1 ? 0 : "(forever)"));
        }

        ScheduleBuilder<SimpleTrigger> scheduleBuilder = createScheduleBuilder(schedule);

        return TriggerBuilder.newTrigger().withIdentity(triggerKey).startAt(calculateStartDate(schedule))
                .endAt(schedule.getEndDate()).withSchedule(scheduleBuilder).build();
    }

    private ScheduleBuilder<SimpleTrigger> createScheduleBuilder(ScheduleCondition schedule) {
        ScheduleBuilder<SimpleTrigger> scheduleBuilder;
        // Any repeat count other than -1 yields a single firing (repeat count 0) that fires
        // immediately if it was missed. With -1 the trigger repeats forever: interval 60 fires
        // every minute from the start date, and after a misfire it moves on to the next scheduled
        // time while keeping its count.
        if (schedule.getRepeatCount() > -1) {
            scheduleBuilder = SimpleScheduleBuilder.simpleSchedule().withRepeatCount(0)
                    .withMisfireHandlingInstructionFireNow();
        } else {
            scheduleBuilder = SimpleScheduleBuilder.simpleSchedule()
                    .withIntervalInSeconds(schedule.getInterval())
                    .repeatForever()
                    .withMisfireHandlingInstructionNextWithExistingCount();
        }
        return scheduleBuilder;
    }

    private Trigger createCronTrigger(TriggerKey triggerKey, ScheduleCondition schedule) throws ParseException {

        if (log.isDebugEnabled()) {
            log.debug("Configuring cron trigger for task " + triggerKey.getName() + ", with start date " + calculateStartDate(schedule) + ", end date " + schedule.getEndDate() + ", cron expression " + schedule.getCronExpression());
        }
        // The do-nothing misfire rule skips any missed cron firings and waits for the next
        // scheduled time instead of catching up.
        return TriggerBuilder.newTrigger().withIdentity(triggerKey).startAt(calculateStartDate(schedule))
                .endAt(schedule.getEndDate())
                .withSchedule(CronScheduleBuilder.cronSchedule(schedule.getCronExpression())
                        .withMisfireHandlingInstructionDoNothing()).build();
    }

    /**
     * Example: a null start date or one from yesterday becomes now, while a start date of tomorrow
     * is kept. A trigger therefore never starts in the past.
     */
    private Date calculateStartDate(ScheduleCondition schedule) {
        Date now = new Date();
        Date startDate = schedule.getStartDate();
        if (startDate == null || startDate.before(now)) {
            startDate = now;
        }
        return startDate;
    }
}
