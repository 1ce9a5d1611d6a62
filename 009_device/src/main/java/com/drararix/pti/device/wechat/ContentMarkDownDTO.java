/*
 * Holds the message type and markdown body that are serialized into a robot message.
 */
package com.drararix.pti.device.wechat;

import lombok.Data;

@Data
public class ContentMarkDownDTO {
    private String msgtype;
    private DataContent markdown;
}
