/*
 * Wraps an epoch-millisecond instant as a serializable value that JAXB can bind, with equality and
 * hash based only on the millisecond count.
 */
package com.pb.spectrum.api.datetime;

import java.io.Serializable;
import java.time.Instant;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An instant, held as milliseconds since the epoch.
 */
@XmlType(name = "dateTime")
@XmlAccessorType(XmlAccessType.FIELD)
public class DateTime implements Serializable {

    private long timeInMilliSeconds;

    /**
     * No-argument constructor for JAXB, which with FIELD access fills timeInMilliSeconds directly.
     */
    private DateTime() {
    }

    public DateTime(long timeInMilliSeconds) {
        this.timeInMilliSeconds = timeInMilliSeconds;
    }

    public long getTimeInMilliSeconds() {
        return timeInMilliSeconds;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DateTime && ((DateTime) o).timeInMilliSeconds == timeInMilliSeconds;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(timeInMilliSeconds);
    }

    @Override
    public String toString() {
        // Renders as ISO-8601 in UTC, e.g. 0 gives 1970-01-01T00:00:00Z.
        return Instant.ofEpochMilli(timeInMilliSeconds).toString();
    }
}
