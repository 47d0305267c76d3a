/*
 * Turns schedule XML into a ScheduleCondition with JAXB, and reports a missing or unreadable
 * schedule as a ScheduleException.
 */
package com.pb.spectrum.platform.server.common.scheduling;

import com.pb.spectrum.api.scheduling.ScheduleCondition;
import com.pb.spectrum.api.scheduling.ScheduleException;

import java.io.StringReader;

import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXB;

/**
 * Reads the schedule XML of a {@link GeneralTask}: an element holding the {@link ScheduleCondition} properties, e.g.
 * {@code <schedule><startDate>2020-01-01T00:00:00Z</startDate><interval>60</interval><repeatCount>-1</repeatCount></schedule>}.
 */
public class ScheduleUnmarshaller {

    public static ScheduleCondition unmarshal(String scheduleXml) throws ScheduleException {
        // Checked first, so a null never reaches JAXB and gets its own message.
        if (scheduleXml == null) {
            throw new ScheduleException("Schedule must be specified.");
        }
        try {
            return JAXB.unmarshal(new StringReader(scheduleXml), ScheduleCondition.class);
        } catch (DataBindingException e) {
            throw new ScheduleException("Invalid schedule: " + scheduleXml, e);
        }
    }
}
