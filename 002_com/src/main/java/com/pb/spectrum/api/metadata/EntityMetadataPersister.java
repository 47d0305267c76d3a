package com.pb.spectrum.api.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the entity whose metadata a {@link MetadataPersister} bean stores.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EntityMetadataPersister {
    /**
     * Neither member has a default, so both must be given.
     */
    String entityName();
    Class<?> entityClass();
}
