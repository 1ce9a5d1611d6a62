/*
 * Holds the query for paged check-in records, filtered by device, department, member name and a
 * time range given as strings; authFlag defaults to 0.
 */
package com.drararix.pti.device.platform.moredian.op.req;

import lombok.Data;

/**
 * 查询打卡记录请求
 */
@Data
public class MDOPRecordListReq {
    private MDOPPaginatorReq paginator;
    private String deviceSn;
    private Integer deptId;
    /**
     * 认证标志
     */
    private Integer authFlag = 0;

    /**
     * 查询员工姓名
     */
    private String memberName;
    private String startTimeStr;
    private String endTimeStr;
}
