/*
 * Maps one sync_encryption_userid row with Lombok accessors; lockVersion, corpId and companyName
 * are boxed or string fields, so each stays null until set.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
 * 应用是否开启加密userId
 */
@Data
@Table(name = "sync_encryption_userid")
public class SyncEncryptionUseridDO extends BaseDO{
    protected String tableId() {
        return "4080";
    }

    private Integer lockVersion;

    /**
     * 企业id
     */
    private String corpId;

    /**
     * 公司名字
     */
    private String companyName;
}
