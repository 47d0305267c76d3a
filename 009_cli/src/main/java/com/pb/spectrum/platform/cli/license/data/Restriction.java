/*
 * Plain data holder for one licence restriction: an id, name and info text, start and last-applied
 * dates held as strings, and long values for limit, usages, rollover duration and amount, warning
 * amount and grace amount. Every field has a matching getter and setter that stores or returns the
 * value with no checks.
 */
package com.pb.spectrum.platform.cli.license.data;

public class Restriction
{
    private String id;
    private String info;
    /**
     * Both date fields are kept as text exactly as given; this class neither parses nor checks
     * their format.
     */
    private String startDate;
    private String lastAppliedDate;
    /**
     * Long fields start at 0, so an instance whose limit was never set can't be told apart from
     * one with a zero limit.
     */
    private long limit;
    private long rolloverDuration;
    private long rolloverAmount;
    private long warningAmount;
    private long graceAmount;
    private String name;
    /**
     * A plain long with no bound against limit; the setter accepts any value, negative included.
     */
    private long usages;
    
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
    public String getStartDate()
    {
        return startDate;
    }
    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }
    public String getLastAppliedDate()
    {
        return lastAppliedDate;
    }
    public void setLastAppliedDate(String lastAppliedDate)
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
    public String getName()
    {
        return name;
    }
    public void setName(String name)
    {
        this.name = name;
    }
    public long getUsages()
    {
        return usages;
    }
    public void setUsages(long usages)
    {
        this.usages = usages;
    }
}
