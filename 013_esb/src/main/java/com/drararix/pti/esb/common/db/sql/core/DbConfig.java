/*
 * Groups the company, plan bid, database type, host, port, database name and login of one
 * connection. port is a string, so no numeric range is checked here.
 */
package com.drararix.pti.esb.common.db.sql.core;

import com.drararix.pti.esb.common.db.DatabaseTypeEnums;

import lombok.Data;

/**
 * Connection settings of one plan's customer database.
 */
@Data
public class DbConfig {

    private Long cid;

    private String planBid;

    private DatabaseTypeEnums databaseType;

    private String ip;

    private String port;

    private String db;

    private String username;

    private String password;
}
