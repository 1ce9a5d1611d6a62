/*
 * Each value is fixed per constant and read only through getters. Nothing here loads a driver or
 * builds a connection URL.
 */
package com.drararix.pti.esb.common.db;

/**
 * Customer databases the sync can read: the JDBC sub-protocol and driver class of each.
 */
public enum DatabaseTypeEnums {

    MYSQL("mysql", "com.mysql.cj.jdbc.Driver"),
    SQL_SERVER("sqlserver", "com.microsoft.sqlserver.jdbc.SQLServerDriver"),
    /**
     * Uses the microsoft:sqlserver sub-protocol together with its own driver class.
     */
    SQL_SERVER_2000("microsoft:sqlserver", "com.microsoft.jdbc.sqlserver.SQLServerDriver"),
    /**
     * Has the same sub-protocol and driver as SQL_SERVER, so the two differ only by constant.
     */
    SQL_SERVER_2000_SECOND("sqlserver", "com.microsoft.sqlserver.jdbc.SQLServerDriver"),
    JTDS_SQL_SERVER("jtds:sqlserver", "net.sourceforge.jtds.jdbc.Driver"),
    ORACLE("oracle", "oracle.jdbc.driver.OracleDriver"),
    ;
    private final String dbName;
    private final String dbDriver;

    DatabaseTypeEnums(String dbName, String dbDriver) {
        this.dbName = dbName;
        this.dbDriver = dbDriver;
    }

    public String getDbName() {
        return dbName;
    }

    public String getDbDriver() {
        return dbDriver;
    }
}
