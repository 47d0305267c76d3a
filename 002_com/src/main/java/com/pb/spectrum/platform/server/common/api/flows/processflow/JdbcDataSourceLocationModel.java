/*
 * Data source location for a database source: a connection name, an entity name, an integer entity
 * type and a where clause, on top of the id kept by the superclass. Equality, hashing and the text
 * form each defer first to the superclass and then add the four fields declared here.
 */
package com.pb.spectrum.platform.server.common.api.flows.processflow;

import java.util.Objects;

public class JdbcDataSourceLocationModel extends DataSourceInterfaceLocationModel {
    
    
    private String connectionName;
    private String databaseEntity;
    private int databaseEntityType;
    private String whereClause;

    /**
     * Leaves the strings null and databaseEntityType at 0.
     */
    public JdbcDataSourceLocationModel() {
    }

    public JdbcDataSourceLocationModel(String id, String connectionName, String databaseEntity, int databaseEntityType, String whereClause) {
        // The id goes to the superclass, so it takes part here only through the superclass's
        // equals, hashCode and toString.
        super(id);
        this.connectionName = connectionName;
        this.databaseEntity = databaseEntity;
        this.databaseEntityType = databaseEntityType;
        this.whereClause = whereClause;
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

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Checks the inherited state through the superclass's equals before comparing the four
        // fields declared here.
        if (!super.equals(o)) return false;
        JdbcDataSourceLocationModel that = (JdbcDataSourceLocationModel) o;
        return databaseEntityType == that.databaseEntityType &&
                Objects.equals(connectionName, that.connectionName) &&
                Objects.equals(databaseEntity, that.databaseEntity) &&
                Objects.equals(whereClause, that.whereClause);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Folds the superclass hash in first, matching how equals combines superclass and local
        // state.
        return Objects.hash(super.hashCode(), connectionName, databaseEntity, databaseEntityType, whereClause);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Appends the superclass text after the closing brace, for example
        // JdbcDataSourceLocationModel{connectionName='a', ...} followed by a space and the
        // superclass's own text.
        return "JdbcDataSourceLocationModel{" +
                "connectionName='" + connectionName + '\'' +
                ", databaseEntity='" + databaseEntity + '\'' +
                ", databaseEntityType=" + databaseEntityType +
                ", whereClause='" + whereClause + '\'' +
                "} " + super.toString();
    }
}
