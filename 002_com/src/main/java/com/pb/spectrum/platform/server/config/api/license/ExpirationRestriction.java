package com.pb.spectrum.platform.server.config.api.license;

/**
 * A licence restriction on how long a feature may be used.
 */
public class ExpirationRestriction extends Restriction
{
    public ExpirationRestriction()
    {
        // Instances built with this constructor always start with type EXPIRATION.
        super(RestrictionTypes.EXPIRATION);
    }

    public ExpirationRestriction(ExpirationRestriction restriction)
    {
        super(restriction);
    }
}
