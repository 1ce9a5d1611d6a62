/*
 * Holds a device type string and a device number as a Lombok data object with getters, setters and
 * both constructors.
 */
package com.drararix.pti.ws.mq.data;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MqCheckOnlineData {

    /**
     * 考勤机类型
     */
    private String amType;

    /**
     * 设备编号
     */
    private String devNo;
}
