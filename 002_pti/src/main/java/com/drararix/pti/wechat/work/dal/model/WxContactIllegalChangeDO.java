/*
 * Data object for wx_contact_illegal_change: for a suite and corp, the operation type plus the
 * source's id, name and type.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import javax.persistence.Table;

/**
 * WxContactIllegalChangeDO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "wx_contact_illegal_change")
public class WxContactIllegalChangeDO extends BaseDO {

    @Override
    protected String tableId() {
        return "3629";
    }

    private String suiteId;
    private String corpId;
    private String operationType;
    private String sourceId;
    private String sourceName;
    private String sourceType;
}
