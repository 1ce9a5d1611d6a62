/*
 * Holds filters for timed-push records, including a start and end push time, as a Lombok @Data
 * bean.
 */
package com.drararix.pti.device.dal.query.device;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;

import java.time.LocalDateTime;

@Data
public class DeviceTimedPushQuery extends AbstractQuery {

    private String topic;
    private String tag;
    private String pushStatus;
    private LocalDateTime pushTimeStart;
    private LocalDateTime pushTimeEnd;
    private String env;

    /**
     * Sets only env, so every other filter stays null.
     */
    public DeviceTimedPushQuery(String env) {
        this.env = env;
    }

    /**
     * Kept explicitly because declaring the env constructor removes Java's implicit no-argument
     * one.
     */
    public DeviceTimedPushQuery() {

    }
}
