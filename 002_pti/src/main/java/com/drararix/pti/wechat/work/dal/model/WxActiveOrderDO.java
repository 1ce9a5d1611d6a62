/*
 * Data object for wx_active_order: a corp's order by order id, with an integer dataStatus kept
 * apart from the text orderStatus.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import javax.persistence.Table;

/**
 * WxActiveOrderDO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "wx_active_order")
public class WxActiveOrderDO extends BaseDO {

    @Override
    protected String tableId() {
        return "4101";
    }

    private String corpId;
    private String orderId;
    private Integer dataStatus;
    private String orderStatus;
}
