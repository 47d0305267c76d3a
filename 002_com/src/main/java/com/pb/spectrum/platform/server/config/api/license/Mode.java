/*
 * Holds a named license mode with an info text and its restrictions, kept both in a list in
 * insertion order and in a map keyed by each restriction's type name. addRestriction and
 * removeRestriction update both together, and getRestrictions exposes the list only as a read-only
 * view. The copy constructor builds a deep copy by cloning each restriction through its own copy
 * constructor.
 */
package com.pb.spectrum.platform.server.config.api.license;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Mode implements Serializable
{
    private String name;
    private String info;
    private List<Restriction> restrictions = new ArrayList<Restriction>();
    /**
     * Must hold exactly the entries of restrictions, keyed by getTypeName; both collections change
     * only inside addRestriction and removeRestriction.
     */
    private Map<String, Restriction> restrictionMap = new HashMap<String, Restriction>();

    public Mode() {}

    /**
     * Only UsageRestriction and ExpirationRestriction are copied; any other subclass throws
     * IllegalArgumentException, and a duplicate among the source's restrictions makes
     * addRestriction throw LicenseConfigurationException.
     */
    public Mode(Mode mode) throws LicenseConfigurationException
    {
        this();
        this.setName(mode.getName());
        this.setInfo(mode.getInfo());
        Restriction newRestriction;

        for (Restriction restriction : mode.getRestrictions())
        {
            if (restriction instanceof UsageRestriction)
            {
                newRestriction = new UsageRestriction((UsageRestriction)restriction);
                this.addRestriction(newRestriction);
            }
            else if (restriction instanceof ExpirationRestriction)
            {
                newRestriction = new ExpirationRestriction((ExpirationRestriction)restriction);
                this.addRestriction(newRestriction);
            } else {
                throw new IllegalArgumentException("Unsupported Restriction type: " + restriction);
            }
        }
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public String getInfo()
    {
        return info;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }

    public List<Restriction> getRestrictions()
    {
        return Collections.unmodifiableList(restrictions);
    }

    public Restriction getRestriction(String type)
    {
        return restrictionMap.get(type);
    }

    /**
     * Rejects a restriction whose type name is already a key, and also one whose class matches an
     * existing entry, so two restrictions of the same class cannot coexist even under different
     * type names.
     */
    public void addRestriction(Restriction restriction) throws LicenseConfigurationException
    {
        assert (restriction != null);
        String restrictionType = restriction.getTypeName();

        if (!restrictionMap.containsKey(restrictionType))
        {
            // Ensure no other restriction of the same class exists.
            for (Restriction existingRestriction : restrictions)
            {
                if (existingRestriction.getClass().equals(restriction.getClass()))
                    throw new LicenseConfigurationException("Attempting to add restriction when a restriction of that type already exists");
            }

            restrictions.add(restriction);
            restrictionMap.put(restrictionType, restriction);
        } else
            throw new LicenseConfigurationException("Restriction " + restriction.getType() + " already exists.  Add failed.");
    }

    public void removeRestriction(String type)
    {
        Restriction restriction = restrictionMap.get(type);

        if (restriction != null)
        {
            // List removal goes through Restriction.equals, which matches by class and id rather
            // than by identity.
            restrictions.remove(restriction);
            restrictionMap.remove(type);
        }
    }


    @Override
    public String toString()
    {
        return "Mode{" +
                "name='" + name + '\'' +
                ", info='" + info + '\'' +
                ", restrictions=" + restrictions +
                '}';
    }
}
