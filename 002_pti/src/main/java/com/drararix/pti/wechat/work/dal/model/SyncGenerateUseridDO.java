/*
 * Maps one sync_generate_userid row; switchOpen keeps the on or off state as a String rather than
 * a boolean, so callers must agree on its values.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
 * 是否同步生成userid
 */
@Data
@Table(name = "sync_generate_userid")
public class SyncGenerateUseridDO extends BaseDO {
    protected String tableId() {
        return "4123";
    }

    private Integer lockVersion;

    /**
     * 是否开启
     */
    private String switchOpen;
    /**
     * 生成userid的方式
     */
    private String generateType;
}
