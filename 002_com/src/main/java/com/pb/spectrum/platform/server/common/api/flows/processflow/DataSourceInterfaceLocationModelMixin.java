/*
 * Jackson annotations for data source locations. A property named dataSourceType carries the type
 * name: jdbcDataSourceLocation, streamDataSourceLocation and tempStreamDataSourceLocation select
 * the JDBC, stream and temporary stream location classes. The id field is exposed as a property.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName(value = "dataSourceInterfaceLocation")
@JsonTypeInfo(property = "dataSourceType", use = JsonTypeInfo.Id.NAME)
@JsonSubTypes(value = {@JsonSubTypes.Type(value = JdbcDataSourceLocationModel.class, name = "jdbcDataSourceLocation"),
		@JsonSubTypes.Type(value = StreamDataSourceLocationModel.class, name = "streamDataSourceLocation"),
		@JsonSubTypes.Type(value = TempStreamDataSourceLocationModel.class, name = "tempStreamDataSourceLocation")})
public class DataSourceInterfaceLocationModelMixin {
	
	@JsonProperty
	protected String id;
	
}
