/*
 * Holds table identifiers as four-digit string constants.
 */
package com.drararix.pti.waifu.biz.cons;

public interface TableId {

    String PTI_DEMO = "0000";

    // 同步配置表
    String CORP_SYNC_SETTING = "3967";
    // 第三方同步员工关联表
    String THIRD_EMPLOY_REF = "3968";
}
