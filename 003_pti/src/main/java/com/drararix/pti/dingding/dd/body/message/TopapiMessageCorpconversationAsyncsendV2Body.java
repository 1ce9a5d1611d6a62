/*
 * Response body of an asynchronous work message send, carrying its task_id.
 */
package com.drararix.pti.dingding.dd.body.message;

import lombok.Data;

@Data
public class TopapiMessageCorpconversationAsyncsendV2Body {
    private Long task_id;
}
