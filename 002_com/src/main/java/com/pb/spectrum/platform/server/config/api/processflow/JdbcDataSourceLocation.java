package com.pb.spectrum.platform.server.config.api.processflow;

public class JdbcDataSourceLocation extends DataSourceInterfaceLocation {
    private String connectionName;
    private String databaseEntity;
    private int databaseEntityType;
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
}
