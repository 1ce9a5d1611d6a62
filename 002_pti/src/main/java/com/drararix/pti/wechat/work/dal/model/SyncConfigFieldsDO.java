/*
 * Maps one sync_config_fields row, holding the whole field configuration as one String whose inner
 * structure this class never checks.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
 * 配置组织信息字段，店员是否同步字段配置
 */
@Data
@Table(name = "sync_config_fields")
public class SyncConfigFieldsDO extends BaseDO{


    protected String tableId() {
        return "4051";
    }

    private Integer lockVersion;
    /**
     * 用户同步字段配置
     */
    private String configFields;
}
