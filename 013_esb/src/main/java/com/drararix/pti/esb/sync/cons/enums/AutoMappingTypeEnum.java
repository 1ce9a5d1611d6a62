/*
 * Enumerates the three kinds of master data that can be auto-mapped (department, employee and
 * position), each with a lowercase key and a Chinese label.
 */
package com.drararix.pti.esb.sync.cons.enums;

public enum AutoMappingTypeEnum {
    DEPT("dept", "组织"),
    EMP("emp", "人员"),
    POSITION("position", "岗位");
    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    AutoMappingTypeEnum(String name, String description) {
        this.name = name;
        this.description = description;
    }
}
