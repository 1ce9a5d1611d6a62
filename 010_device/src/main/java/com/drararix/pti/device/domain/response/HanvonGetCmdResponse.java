/*
 * Lombok data holder for a device message: time, device number, message type, data and bid.
 */
package com.drararix.pti.device.domain.response;

import lombok.Data;

@Data
public class HanvonGetCmdResponse {
    private Long time;
    private String msgDeviceNo;
    private String msgType;
    private String msgData;
    private String msgBid;
}
