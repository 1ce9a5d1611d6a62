/*
 * Lombok-built data holder; Gson serializes it as the robot message body.
 */
package com.drararix.pti.id.induction.wechat;

import com.drararix.pti.device.wechat.DataContent;

import lombok.Data;

@Data
public class ContentMarkDownDTO {

    private String msgtype;
    private DataContent markdown;
}
