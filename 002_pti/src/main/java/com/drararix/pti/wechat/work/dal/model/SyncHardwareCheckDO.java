/*
 * Maps one sync_hardware_check row, storing autoSyncAttLog as a String and lockVersion as a
 * nullable Integer, with accessors generated by Lombok.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
 * 自动同步考勤机打卡配置
 */
@Data
@Table(name = "sync_hardware_check")
public class SyncHardwareCheckDO extends BaseDO{
    protected String tableId() {
        return "4052";
    }

    private Integer lockVersion;
    private String autoSyncAttLog;

}
