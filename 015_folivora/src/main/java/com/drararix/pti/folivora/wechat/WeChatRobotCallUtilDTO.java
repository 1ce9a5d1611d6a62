/*
 * Carries a description with start and end times as plain strings.
 */
package com.drararix.pti.folivora.wechat;

import lombok.Data;

@Data
public class WeChatRobotCallUtilDTO {
    private String description;
    private String startTime;
    private String endTime;
}
