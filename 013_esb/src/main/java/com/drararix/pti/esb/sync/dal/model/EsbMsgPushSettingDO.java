/*
 * Row of the esb_msg_push_setting table that holds a push type and target info for the plan named
 * by planBid; Lombok generates its accessors.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Table(name = "esb_msg_push_setting")
@Data
public class EsbMsgPushSettingDO extends BaseDO {
    private String planBid;
    private String type;
    private String targetInfo;

    @Override
    protected String tableId() {
        return "4257";
    }
}
