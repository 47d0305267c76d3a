package com.pb.spectrum.api.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field stored as related nodes.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Relationship {
    String type() default "";
    Direction direction() default Direction.OUTGOING;
    /**
     * INDEPENDENT by default, so related nodes are not saved or deleted with the owner.
     */
    Lifecycle lifecycle() default Lifecycle.INDEPENDENT;

    /**
     * Unlike graph Direction, this has no BOTH.
     */
    enum Direction {
        INCOMING, OUTGOING
    }

    /**
     * EMBEDDED: the related nodes are saved and deleted with the owner.
     */
    enum Lifecycle {
        EMBEDDED, INDEPENDENT
    }
}
