/*
 * Holds a data source's code, the string that names it in a plan, and a Chinese display name;
 * MASTER's code is master.
 */
package com.drararix.pti.esb.sync.cons.enums;

/**
 * Names of the data sources a plan fetches from; MASTER is the plan's main source.
 */
public enum DefaultDataSourceEnums {

    MASTER("master", "主数据源"),
    ;
    private final String code;
    private final String name;

    DefaultDataSourceEnums(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
