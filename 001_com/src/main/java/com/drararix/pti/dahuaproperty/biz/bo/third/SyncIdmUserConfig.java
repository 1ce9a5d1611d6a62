/*
 * Sets up one user sync run: the cid, one of three sync modes, a start date or hour offset, and
 * optional employee numbers.
 */
package com.drararix.pti.dahuaproperty.biz.bo.third;

import lombok.Data;

@Data
public class SyncIdmUserConfig {

    private Long cid;
    /**
     * 1:增量同步，最新入职 或 离职人员
     * 2:更新同步，同步某个时间点后所有入离职人员
     * 3：全量同步，所有在职人员
     */
    private Integer syncType;

    /**
     * 同步起始时间；时间格式yyyy-MM-dd
     */
    private String timestamp;

    /**
     * 当前时间往前推的小时数
     */
    private Integer currentTimeBeforeHours;

    /**
     * 指定同步员工；可以是人员工号，多个逗号分隔
     */
    private String employeeNumber;
}
