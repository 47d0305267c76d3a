/*
 * Jackson annotation holder with the type name jdbcDataSourceLocation, matching the name under
 * which the JDBC class is registered. It adds four JDBC properties to the id and type handling it
 * inherits.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName(value = "jdbcDataSourceLocation")
public abstract class JdbcDataSourceLocationModelMixin extends DataSourceInterfaceLocationModelMixin {
    
    @JsonProperty
    private String connectionName;
    @JsonProperty
    private String databaseEntity;
    @JsonProperty
    private int databaseEntityType;
    @JsonProperty
    private String whereClause;
}
