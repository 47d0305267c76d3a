package com.g1.dcg.component;

/**
 * Something that expires: a component or its data, with its expiration dates.
 */
public interface Expirable {

    /** From worst to best: the lower ordinal is the worse status. */
    enum STATUS {
        /**
         * Keep these ranked by ordinal; a new status goes in its place by rank.
         */
        EXPIRED, WARNING, OKAY
    }

    ExpirationInfo getExpirationInfo();
}
