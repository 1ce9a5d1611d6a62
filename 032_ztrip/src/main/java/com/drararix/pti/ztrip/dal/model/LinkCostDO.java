/*
 * Maps one row of the link_cost table through JPA's @Table to a cost-center record. Lombok's @Data
 * generates the accessors, equals, hashCode and toString, and the base fields come from BaseDO.
 */
package com.drararix.pti.ztrip.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "link_cost")
public class LinkCostDO extends BaseDO {

    /**
     * 乐观锁
     */
    private Integer lockVersion;

    /**
     * 编码
     */
    private String code;

    /**
     * 成本中心名
     */
    private String costName;

    /**
     * 所属组织
     */
    private String orgCode;

    /**
     * 负责人
     */
    private String resUserId;

    /**
     * 状态
     */
    private Integer costStatus;

    /**
     * 排序
     */
    private Integer seq;

    /**
     * Overrides the BaseDO hook so that it returns a fixed string constant identifying this table.
     */
    @Override
    protected String tableId() {
        return "2000";
    }
}
