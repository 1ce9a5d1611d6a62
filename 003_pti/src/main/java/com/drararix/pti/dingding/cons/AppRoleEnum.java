/*
 * Lists two application roles as constants without attached data.
 */
package com.drararix.pti.dingding.cons;

public enum AppRoleEnum {
    DING_DEV_MAIN,
    DING_DEV_AUTH
}
