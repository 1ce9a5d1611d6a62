/*
 * Response body of chat creation, carrying the new chat's chatid.
 */
package com.drararix.pti.dingding.dd.body.chart;

import lombok.Data;

@Data
public class ChatCreateBody {
    private String chatid;
}
