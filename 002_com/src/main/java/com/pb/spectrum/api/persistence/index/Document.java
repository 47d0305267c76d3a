/*
 * Runtime-retained annotation for entity types, readable by reflection, giving an index name, a
 * shard count (default 5), a replica count (default 1) and a dynamic mapping flag (default false).
 */
package com.pb.spectrum.api.persistence.index;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Document {
    String indexName();
    short shards() default 5;
    short replicas() default 1;
    boolean dynamicMapping() default false;
}
