/*
 * Response body of sending a chat message, carrying its messageId.
 */
package com.drararix.pti.dingding.dd.body.chart;

import lombok.Data;

@Data
public class ChatSendBody {
    private String messageId;
}
