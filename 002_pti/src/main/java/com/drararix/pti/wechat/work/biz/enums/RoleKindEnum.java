/*
 * Role kinds keyed two ways: getValue returns the constant name and getName the label, and each
 * lookup matches one or the other.
 */
package com.drararix.pti.wechat.work.biz.enums;

import org.apache.commons.lang3.StringUtils;

public enum RoleKindEnum {
    /**
    *员工角色
     * 经理角色
     * 实施角色
    */
    EMPLOYEE_ROLE("员工角色"),MANAGER_ROLE("经理角色"),IMPLEMENTATION_ROLE("实施角色");
    private String name;

    RoleKindEnum(String name) {
        this.name = name;
    }

    /**
     * True when a non-blank string equals a constant name exactly; blank or null gives false.
     */
    public static boolean isExit(String name) {
        if (StringUtils.isBlank(name)) {
            return false;
        }
        for (RoleKindEnum roleKindEnum : RoleKindEnum.values()) {
            if (roleKindEnum.getValue().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches on the constant name, e.g. "MANAGER_ROLE" gives MANAGER_ROLE, while the label 经理角色
     * gives null.
     */
    public static RoleKindEnum getByValue(String name) {
        if (StringUtils.isBlank(name)) {
            return null;
        }
        for (RoleKindEnum roleKindEnum : RoleKindEnum.values()) {
            if (roleKindEnum.getValue().equals(name)) {
                return roleKindEnum;
            }
        }
        return null;
    }

    /**
     * Matches on the label instead, so 经理角色 gives MANAGER_ROLE and "MANAGER_ROLE" gives null.
     */
    public static RoleKindEnum getByName(String name) {
        if (StringUtils.isBlank(name)) {
            return null;
        }
        for (RoleKindEnum roleKindEnum :RoleKindEnum.values()) {
            if (roleKindEnum.getName().equals(name)) {
                return roleKindEnum;
            }
        }
        return null;
    }

    /**
     * Null or any other text gives false.
     */
    public static boolean isManagerRole(String value) {
        return StringUtils.equals(RoleKindEnum.MANAGER_ROLE.getValue(), value);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return this.name();
    }
}
