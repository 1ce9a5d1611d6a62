/*
 * Maps a wx_job_remind_mail row: a recipient address plus version number, with Lombok accessors
 * and equality over these two fields only.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 任务提醒邮件
 *
 */
@Data
@Table(name = "wx_job_remind_mail")
@EqualsAndHashCode(callSuper = false)
public class WxJobRemindMailDO extends BaseDO {

    /**
     * 乐观锁
     */
    private Integer lockVersion;

    /**
     * 接收方mail
     */
    private String toAddress;

    /**
     * Constant table identifier.
     */
    protected String tableId() {
        return "4050";
    }
}
