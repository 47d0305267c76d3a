/*
 * Base class for license restrictions, holding an id, info text, start and last-applied dates,
 * numeric limit, rollover, warning and grace amounts, and an int type fixed at construction.
 * Subclasses pick the type through the protected constructor, and getTypeName turns it into the
 * name Mode uses as its map key. The copy constructor copies every field, while equality and
 * hashing rest on the id and exact runtime class alone.
 */
package com.pb.spectrum.platform.server.config.api.license;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public abstract class Restriction implements Serializable
{
    private String id;
    private String info;
    private Date startDate;
    private Date lastAppliedDate;
    private long limit;
    private long rolloverDuration;
    private long rolloverAmount;
    private long warningAmount;
    private long graceAmount;
    /**
     * Set only by a constructor; no setter exists, so a restriction's type never changes.
     */
    private int type;

    protected Restriction(int type)
    {
        this.type = type;
    }

    /**
     * Copies each field through its setter, so the start date passes through the same day
     * truncation as setStartDate; the type is copied through the one-argument constructor.
     */
    protected Restriction(Restriction restriction)
    {
        this(restriction.getType());

        this.setId(restriction.getId());
        this.setInfo(restriction.getInfo());
        this.setStartDate(restriction.getStartDate());
        this.setLastAppliedDate(restriction.getLastAppliedDate());
        this.setLimit(restriction.getLimit());
        this.setRolloverDuration(restriction.getRolloverDuration());
        this.setRolloverAmount(restriction.getRolloverAmount());
        this.setWarningAmount(restriction.getWarningAmount());
        this.setGraceAmount(restriction.getGraceAmount());
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getInfo()
    {
        return info;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }

    public int getType()
    {
        return type;
    }

    public String getTypeName()
    {
        // Looks the name up in RestrictionTypes from the numeric type; Mode keys its restriction
        // map by this value.
        return RestrictionTypes.getTypeName(this.type);
    }

    public Date getStartDate()
    {
        return startDate;
    }

    /**
     * Drops the time of day with DateUtils.truncate at the DATE field, in the default time zone,
     * so a start at 14:30 is stored as 00:00 on the same day; lastAppliedDate keeps its full time.
     */
    public void setStartDate(Date startDate)
    {
        this.startDate = DateUtils.truncate(startDate, Calendar.DATE);
    }

    public Date getLastAppliedDate()
    {
        return lastAppliedDate;
    }

    public void setLastAppliedDate(Date lastAppliedDate)
    {
        this.lastAppliedDate = lastAppliedDate;
    }

    public long getLimit()
    {
        return limit;
    }

    public void setLimit(long limit)
    {
        this.limit = limit;
    }

    public long getRolloverDuration()
    {
        return rolloverDuration;
    }

    public void setRolloverDuration(long rolloverDuration)
    {
        this.rolloverDuration = rolloverDuration;
    }

    public long getRolloverAmount()
    {
        return rolloverAmount;
    }

    public void setRolloverAmount(long rolloverAmount)
    {
        this.rolloverAmount = rolloverAmount;
    }

    public long getWarningAmount()
    {
        return warningAmount;
    }

    public void setWarningAmount(long warningAmount)
    {
        this.warningAmount = warningAmount;
    }

    public long getGraceAmount()
    {
        return graceAmount;
    }

    public void setGraceAmount(long graceAmount)
    {
        this.graceAmount = graceAmount;
    }

    /**
     * Hook for subclasses; the base version changes no state.
     */
    public void rollover()
    {
        // Default implementation does nothing
    }

    @Override
    public String toString()
    {
        return "Restriction{" +
                "id='" + id + '\'' +
                ", info='" + info + '\'' +
                ", startDate='" + startDate + '\'' +
                ", lastAppliedDate='" + lastAppliedDate + '\'' +
                ", limit=" + limit +
                ", rolloverDuration=" + rolloverDuration +
                ", rolloverAmount=" + rolloverAmount +
                ", warningAmount=" + warningAmount +
                ", graceAmount=" + graceAmount +
                ", type=" + type +
                '}';
    }

    /**
     * Two restrictions are equal when they share the runtime class and the id, or both ids are
     * null; limits, dates and other fields are ignored, which Mode's list removal relies on.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Restriction that = (Restriction) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;

        return true;
    }

    /**
     * Consistent with equals: hashes only the id, and a null id gives 0.
     */
    @Override
    public int hashCode()
    {
        return id != null ? id.hashCode() : 0;
    }
}
