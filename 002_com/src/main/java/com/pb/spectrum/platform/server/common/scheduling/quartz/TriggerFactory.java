package com.pb.spectrum.platform.server.common.scheduling.quartz;

import com.pb.spectrum.api.scheduling.ScheduleCondition;
import com.pb.spectrum.api.scheduling.ScheduleException;

import org.quartz.Trigger;
import org.quartz.TriggerKey;

/**
 * The central repository for Spectrum Quartz Trigger creation.
 */
public interface TriggerFactory {

    /**
     * Create a {@link Trigger} from the given {@link TriggerKey} and
     * {@link ScheduleCondition}
     *
     * @param triggerKey The identity of the trigger
     * @param condition The ScheduleCondition based to build the trigger
     * @return The Trigger
     * @throws ScheduleException If a trigger cannot be created from a
     *             ScheduleCondition
     */
    Trigger create(TriggerKey triggerKey, ScheduleCondition condition) throws ScheduleException;
}
