/*
 * Tracks when a named item expires and rolls that up over a tree of child ExpirationInfo objects.
 * The status check reduces today's date and the expiry date to calendar days and compares the day
 * count with a warning period. It then folds in each child's status, keeping whichever comes
 * earlier in the Expirable.STATUS enum. getDaysToExpire folds the tree with a minimum, compareTo
 * orders by status, date and days left, and removeOkay copies only branches that are not OKAY.
 */
package com.g1.dcg.component;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

@XmlType
@JsonTypeName
public class ExpirationInfo implements Comparable<ExpirationInfo>, Serializable {
    private Date date = null;
    private String name = "";
    /**
     * Days before expiry at which the status becomes WARNING; each check call overwrites it with
     * the period passed in.
     */
    private int warningPeriod = 0;
    /**
     * When false, a fatal check through isFatallyExpired reports this node's own expiry as OKAY.
     */
    private boolean expirationFatal = true;
    /**
     * Held in a HashSet that hashes with equals and hashCode below, which read every field, so an
     * info changed after being added may no longer be found in the set.
     */
    private Set<ExpirationInfo> infos = new HashSet();

    public ExpirationInfo() {
    }

    public ExpirationInfo(String name) {
        this.name = name;
    }

    public ExpirationInfo(String name, Date date) {
        this.date = date;
        this.name = name;
    }

    public ExpirationInfo(String name, Date date, int warningPeriod) {
        this.date = date;
        this.name = name;
        this.warningPeriod = warningPeriod;
    }

    @XmlElement(name = "expiry_date")
    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @XmlElement(name = "component_name")
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @XmlElement(name = "status")
    public Expirable.STATUS getStatus() {
        return this.check();
    }

    public Expirable.STATUS check() {
        return this.check(this.warningPeriod);
    }

    /**
     * Runs the check with fatality applied; each node, children included, applies its own
     * expirationFatal flag.
     */
    public boolean isFatallyExpired() {
        return this.check(this.warningPeriod, true) == Expirable.STATUS.EXPIRED;
    }

    public Expirable.STATUS check(int warningPeriod) {
        return this.check(warningPeriod, false);
    }

    /**
     * Stores the given period on this node and passes it to every child, so a call on the root
     * rewrites the warning period across the whole tree.
     */
    private Expirable.STATUS check(int warningPeriod, boolean includeFatality) {
        boolean expiredOK = includeFatality && !this.expirationFatal;
        this.setWarningPeriod(warningPeriod);
        Expirable.STATUS status = Expirable.STATUS.OKAY;
        if (this.date != null) {
            Calendar now = Calendar.getInstance();
            // Calendar field 1 is YEAR, 2 is MONTH (zero-based, hence the +1) and 5 is
            // DAY_OF_MONTH, so only the calendar date counts and the time of day is dropped.
            com.pb.spectrum.api.datetime.Date startDate = new com.pb.spectrum.api.datetime.Date(now.get(1), now.get(2) + 1, now.get(5));
            Calendar then = Calendar.getInstance();
            then.setTime(this.date);
            com.pb.spectrum.api.datetime.Date endDate = new com.pb.spectrum.api.datetime.Date(then.get(1), then.get(2) + 1, then.get(5));
            long daysToExpire = startDate.daysBetween(endDate);
            // With warningPeriod 30, a count of 0 or less gives EXPIRED (or OKAY in a fatal check
            // of a non-fatal node), 10 gives WARNING and 45 gives OKAY.
            if (daysToExpire <= 0L) {
                if (expiredOK) {
                    status = Expirable.STATUS.OKAY;
                } else {
                    status = Expirable.STATUS.EXPIRED;
                }
            } else if (daysToExpire <= (long)warningPeriod) {
                status = Expirable.STATUS.WARNING;
            } else {
                status = Expirable.STATUS.OKAY;
            }
        }

        Iterator iterator = this.infos.iterator();

        while(iterator.hasNext()) {
            ExpirationInfo info = (ExpirationInfo)iterator.next();
            Expirable.STATUS infoStatus = info.check(warningPeriod, includeFatality);
            // Enum compareTo follows declaration order, so the status declared earlier in
            // Expirable.STATUS wins.
            if (status.compareTo(infoStatus) > 0) {
                status = infoStatus;
            }
        }

        return status;
    }

    /**
     * Orders by status, then by date when both are set, then by this warningPeriod minus the
     * other's days left, e.g. 30 and 12 give 18; a tie returns -1, so this never yields 0, even
     * against itself.
     */
    public int compareTo(ExpirationInfo ex) {
        int result = this.check().compareTo(ex.check());
        if (result == 0 && this.date != null && ex.getDate() != null) {
            result = this.date.compareTo(ex.getDate());
        }

        if (result == 0) {
            result = this.warningPeriod - ex.getDaysToExpire();
        }

        return result == 0 ? -1 : result;
    }

    @XmlElementWrapper(name = "expiration_infos")
    public ExpirationInfo[] getExpirationInfo() {
        return this.infos.toArray(new ExpirationInfo[this.infos.size()]);
    }

    public void setExpirationInfo(ExpirationInfo[] list) {
        this.infos = new HashSet(Arrays.asList(list));
    }

    public void add(ExpirationInfo info) {
        if (info != null) {
            this.infos.add(info);
        }

    }

    @XmlElement(name = "daysToExpire")
    public int getDaysToExpire() {
        // -1 marks that this node has no date; the first child's value then replaces it.
        int daysToExpire = -1;
        if (this.date != null) {
            Calendar now = Calendar.getInstance();
            com.pb.spectrum.api.datetime.Date startDate = new com.pb.spectrum.api.datetime.Date(now.get(1), now.get(2) + 1, now.get(5));
            Calendar then = Calendar.getInstance();
            then.setTime(this.date);
            com.pb.spectrum.api.datetime.Date endDate = new com.pb.spectrum.api.datetime.Date(then.get(1), then.get(2) + 1, then.get(5));
            daysToExpire = (int)startDate.daysBetween(endDate);
            // Past dates clamp to 0, so an expired node reports 0 rather than a negative count.
            if (daysToExpire <= 0) {
                daysToExpire = 0;
            }
        }

        Iterator iterator = this.infos.iterator();

        while(iterator.hasNext()) {
            ExpirationInfo info = (ExpirationInfo)iterator.next();
            int infoDaysToExpire = info.getDaysToExpire();
            // Keeps the smallest child value; a child with no dates anywhere returns -1, which
            // also counts as the smallest.
            if (daysToExpire == -1 || infoDaysToExpire < daysToExpire) {
                daysToExpire = infoDaysToExpire;
            }
        }

        return daysToExpire;
    }

    public int getWarningPeriod() {
        return this.warningPeriod;
    }

    public void setWarningPeriod(int warningPeriod) {
        this.warningPeriod = warningPeriod;
    }

    public void setExpirationFatal(boolean expirationFatal) {
        this.expirationFatal = expirationFatal;
    }

    /**
     * Returns null when this subtree checks OKAY; otherwise a copy with name, date and warning
     * period, expirationFatal back at its default true, and only children whose own pruned copies
     * are non-null.
     */
    public ExpirationInfo removeOkay() {
        ExpirationInfo result = null;
        if (this.check() != Expirable.STATUS.OKAY) {
            result = new ExpirationInfo(this.name, this.date, this.warningPeriod);
            Iterator iterator = this.infos.iterator();

            while(iterator.hasNext()) {
                ExpirationInfo info = (ExpirationInfo)iterator.next();
                ExpirationInfo newInfo = info.removeOkay();
                if (newInfo != null) {
                    result.add(newInfo);
                }
            }
        }

        return result;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ExpirationInfo that = (ExpirationInfo)o;
            return this.warningPeriod == that.warningPeriod && this.expirationFatal == that.expirationFatal && Objects.equals(this.date, that.date) && Objects.equals(this.name, that.name) && Objects.equals(this.infos, that.infos);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.date, this.name, this.warningPeriod, this.expirationFatal, this.infos});
    }

    public String toString() {
        return "ExpirationInfo{date=" + this.date + ", name='" + this.name + '\'' + ", warningPeriod=" + this.warningPeriod + ", expirationFatal=" + this.expirationFatal + ", infos=" + this.infos + '}';
    }
}
