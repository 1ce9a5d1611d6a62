/*
 * Maps a row of pti_device_timed_push, a message with topic, tag and data to push at pushTime,
 * whose pushStatus string is compared against PushStatus constant names.
 */
package com.drararix.pti.device.dal.model.device;

import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.cons.PushStatus;

import java.time.LocalDateTime;

import javax.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Table(name = "pti_device_timed_push")
@NoArgsConstructor
public class DeviceTimedPushDO extends BaseDO {
    private static final long serialVersionUID = -5801603543122574599L;
    private String topic;
    private String tag;
    private String data;
    private String pushStatus;
    private LocalDateTime pushTime;
    private String env;

    /**
     * cid lives in BaseDO, so it goes through the inherited setter; other inherited fields keep
     * their defaults.
     */
    public DeviceTimedPushDO(Long cid, String topic, String tag, String data, String pushStatus, LocalDateTime pushTime, String env) {
        this.setCid(cid);
        this.topic = topic;
        this.tag = tag;
        this.data = data;
        this.pushStatus = pushStatus;
        this.pushTime = pushTime;
        this.env = env;
    }

    /**
     * True only when the status is non-blank and equals "UN_PUSH", the name of the UN_PUSH
     * constant; null, blank or any other name gives false.
     */
    public boolean isUnPush() {
        return Argument.isNotBlank(pushStatus) && PushStatus.UN_PUSH.name().equals(pushStatus);
    }

    @Override
    protected String tableId() {
        return "4025";
    }
}
