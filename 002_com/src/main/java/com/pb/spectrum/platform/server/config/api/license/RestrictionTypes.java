/*
 * Integer codes for restriction kinds, each used as an index into a name table.
 */
package com.pb.spectrum.platform.server.config.api.license;

/**
 * The kinds of licence {@link Restriction}.
 */
public class RestrictionTypes
{
    public static final int USAGE = 0;
    public static final int EXPIRATION = 1;

    private static final String[] NAMES = { "Usage", "Expiration" };

    public static String getTypeName(int type)
    {
        // Rejects codes outside the table: getTypeName(1) returns "Expiration", and getTypeName(2)
        // throws.
        if (type < 0 || type >= NAMES.length)
            throw new IllegalArgumentException("Unknown restriction type: " + type);
        return NAMES[type];
    }
}
