package com.pb.spectrum.api.datetime;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A calendar date (no time of day), held as the milliseconds of its midnight, UTC.
 */
@XmlType(name = "date")
@XmlAccessorType(XmlAccessType.FIELD)
public class Date implements Serializable {

    /**
     * Always a UTC midnight: every public constructor goes through a LocalDate and its start of
     * day.
     */
    private long timeInMilliSeconds;

    private Date() {
    }

    /**
     * @param month 1 to 12
     */
    public Date(int year, int month, int day) {
        // LocalDate.of throws DateTimeException for a date that doesn't exist, e.g. month 13 or
        // day 30 of February.
        this(LocalDate.of(year, month, day));
    }

    public Date(long timeInMilliSeconds) {
        // Drops the time of day; e.g. 90,000,000 ms is one day and one hour, so it becomes
        // 86,400,000.
        this(LocalDate.from(java.time.Instant.ofEpochMilli(timeInMilliSeconds).atZone(ZoneOffset.UTC)));
    }

    private Date(LocalDate date) {
        this.timeInMilliSeconds = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    public long getTimeInMilliSeconds() {
        return timeInMilliSeconds;
    }

    /**
     * @return the number of days from this date to the given one; negative when it is earlier
     */
    public long daysBetween(Date other) {
        // Whole days, since both are midnights; e.g. from the 3rd of a month to the 1st gives -2.
        return ChronoUnit.DAYS.between(toLocalDate(), other.toLocalDate());
    }

    private LocalDate toLocalDate() {
        return LocalDate.from(java.time.Instant.ofEpochMilli(timeInMilliSeconds).atZone(ZoneOffset.UTC));
    }

    @Override
    public boolean equals(Object o) {
        // Compares millis alone; that matches dates because every instance holds a UTC midnight.
        return o instanceof Date && ((Date) o).timeInMilliSeconds == timeInMilliSeconds;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(timeInMilliSeconds);
    }

    @Override
    public String toString() {
        return toLocalDate().toString();
    }
}
