/*
 * Row model mapped to the link_kq table; unlike the other link models it declares no lockVersion
 * field.
 */
package com.drararix.pti.boway.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Table;

@Table(name = "link_kq")
@Data
@EqualsAndHashCode(callSuper = false)
public class LinkKqDO extends BaseDO {
    private Integer eid;
    /**
     * Kept as a String, so this class does no date or time parsing.
     */
    private String signTime;
    // 员工工号
    private String empCode;

    private String outerId;

    protected String tableId() {
        return "2312";
    }
}
