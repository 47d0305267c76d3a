package com.pb.spectrum.platform.server.config.api.license;

/**
 * A licence restriction on how much a feature is used.
 */
public class UsageRestriction extends Restriction
{
    public UsageRestriction()
    {
        // Instances built with this constructor always start with type USAGE.
        super(RestrictionTypes.USAGE);
    }

    public UsageRestriction(UsageRestriction restriction)
    {
        super(restriction);
    }
}
