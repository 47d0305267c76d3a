/*
 * Holds a Quartz Calendar behind a synchronized getter; the field is transient, so Java
 * serialization of the wrapper omits it.
 */
package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

import org.quartz.Calendar;

@SuppressWarnings({"MismatchedReadAndWriteOfArray"})
class CalendarWrapper {
    private transient Calendar calender;

    CalendarWrapper(Calendar cal) {
        this.calender = cal;
    }

    synchronized Calendar getCalender() {
        return calender;
    }

}
