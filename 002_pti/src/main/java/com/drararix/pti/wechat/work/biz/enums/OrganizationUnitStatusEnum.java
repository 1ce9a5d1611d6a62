/*
 * Validity state of an organization unit: effective or expired.
 */
package com.drararix.pti.wechat.work.biz.enums;

public enum OrganizationUnitStatusEnum {
    effective,expired
}
