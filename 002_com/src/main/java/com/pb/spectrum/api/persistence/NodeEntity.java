package com.pb.spectrum.api.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose objects are stored as nodes of the graph database.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface NodeEntity {
    /**
     * Both members have defaults, so the annotation may be used bare.
     */
    String name() default "";
    boolean readOnly() default false;
}
