/*
 * Maps one esb_plan_setting row, a key and value pair attached to a plan through planBid; Lombok
 * @Data generates the accessors.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
 * 方案属性参数
 */
@Data
@Table(name = "esb_plan_setting")
public class EsbPlanSettingDO extends BaseDO {
    private String planBid;
    private String planSettingKey;
    private String planSettingValue;

    protected String tableId() {
        return "3552";
    }

}
