/*
 * Wraps a time of day as milliseconds after midnight, serializable and JAXB-bindable, with
 * equality and hash based only on that count.
 */
package com.pb.spectrum.api.datetime;

import java.io.Serializable;
import java.time.LocalTime;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A time of day, held as milliseconds since midnight.
 */
@XmlType(name = "time")
@XmlAccessorType(XmlAccessType.FIELD)
public class Time implements Serializable {

    private long millisOfDay;

    private Time() {
    }

    public Time(long millisOfDay) {
        this.millisOfDay = millisOfDay;
    }

    public long getMillisOfDay() {
        return millisOfDay;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Time && ((Time) o).millisOfDay == millisOfDay;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(millisOfDay);
    }

    @Override
    public String toString() {
        // Scales millis to nanos for LocalTime, which throws DateTimeException unless millisOfDay
        // is in 0 to 86,399,999; e.g. 3,600,000 prints 01:00.
        return LocalTime.ofNanoOfDay(millisOfDay * 1000000L).toString();
    }
}
