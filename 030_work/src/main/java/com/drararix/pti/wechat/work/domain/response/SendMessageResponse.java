/*
 * Result of a message send: error code and text, the rejected users, parties and tags, and the
 * message id.
 */
package com.drararix.pti.wechat.work.domain.response;

import lombok.Data;

/**
 * SendMessageResponse
 */
@Data
public class SendMessageResponse {
    private Integer errcode;
    private String errmsg;
    private String invaliduser;
    private String invalidparty;
    private String invalidtag;
    private String msgid;
}
