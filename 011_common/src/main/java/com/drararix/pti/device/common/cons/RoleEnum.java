/*
 * Resolves role strings to USER or ADMIN by exact, case-sensitive name. Blank or unknown strings
 * give null, and both isAdmin overloads treat null as not admin, so isAdmin("admin") returns
 * false.
 */
package com.drararix.pti.device.common.cons;

import com.drararix.commons.lang.Argument;

public enum RoleEnum {

    USER,
    ADMIN,
    ;

    public static RoleEnum getRole(String role) {
        if (Argument.isBlank(role)) return null;
        for (RoleEnum item : RoleEnum.values()) {
            if (item.name().equals(role)) return item;
        }
        return null;
    }

    public static boolean isAdmin(String role) {
        RoleEnum roleEnum = RoleEnum.getRole(role);
        return RoleEnum.isAdmin(roleEnum);
    }

    public static boolean isAdmin(RoleEnum roleEnum) {
        if (roleEnum == null) return false;
        return roleEnum == ADMIN;
    }
}
