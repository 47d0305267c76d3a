/*
 * JDBC data source location: a connection name, a database entity, an integer entity type code and
 * a WHERE clause, plus the id from its base. Equality first needs the base check to pass, meaning
 * the same class and the same id, and then compares all four fields. hashCode mixes the base hash
 * with the same fields.
 */
package com.pb.spectrum.platform.server.config.api.processflow;

import java.util.Objects;

public class JdbcDataSourceLocation extends DataSourceInterfaceLocation {
    private String connectionName;
    private String databaseEntity;
    /**
     * Defaults to 0 and is stored unchecked; this class does not define what each code means.
     */
    private int databaseEntityType;
    /**
     * Stored as raw text and not parsed or validated here.
     */
    private String whereClause;

    public JdbcDataSourceLocation() {
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getDatabaseEntity() {
        return databaseEntity;
    }

    public void setDatabaseEntity(String databaseEntity) {
        this.databaseEntity = databaseEntity;
    }

    public int getDatabaseEntityType() {
        return databaseEntityType;
    }

    public void setDatabaseEntityType(int databaseEntityType) {
        this.databaseEntityType = databaseEntityType;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        JdbcDataSourceLocation that = (JdbcDataSourceLocation) o;
        return databaseEntityType == that.databaseEntityType &&
                Objects.equals(connectionName, that.connectionName) &&
                Objects.equals(databaseEntity, that.databaseEntity) &&
                Objects.equals(whereClause, that.whereClause);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), connectionName, databaseEntity, databaseEntityType, whereClause);
    }
}
