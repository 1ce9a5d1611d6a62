/*
 * Row model for the pti_device_offline_notice_record table, holding an am type, device number,
 * message type and notice count.
 */
package com.drararix.pti.device.dal.model.notice;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "pti_device_offline_notice_record")
public class PtiDeviceOfflineNoticeRecordDO extends BaseDO {

    private String amType;

    private String devNo;

    private String msgType;

    /**
     * Boxed Integer, so it is null until set and any code doing arithmetic on it must handle null
     * first.
     */
    private Integer noticeCount;

    @Override
    protected String tableId() {
        return "2344";
    }
}
