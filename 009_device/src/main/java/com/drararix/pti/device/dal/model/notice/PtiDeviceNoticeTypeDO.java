/*
 * Row model for the pti_device_notice_type table, pairing a notice type with a message type and an
 * enabled flag.
 */
package com.drararix.pti.device.dal.model.notice;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "pti_device_notice_type")
public class PtiDeviceNoticeTypeDO extends BaseDO {

    private String noticeType;

    private String msgType;

    /**
     * Kept as a boxed Integer, so an unset value reads as null rather than zero.
     */
    private Integer isEnabled;

    @Override
    protected String tableId() {
        return "2346";
    }

}
