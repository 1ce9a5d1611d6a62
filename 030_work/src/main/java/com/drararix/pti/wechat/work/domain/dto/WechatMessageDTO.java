/*
 * Holds one sent message's record: ids, title, msgid and send time, with the time kept as a
 * string.
 */
package com.drararix.pti.wechat.work.domain.dto;

import lombok.Data;

@Data
public class WechatMessageDTO {
    //'cid'
    private Long cid;
    //'公司id'
    private Integer eid;
    //'发送的消息标题'
    private String title;
    //'发送消息的msgid'
    private String msgId;
    //'消息发送时间'
    private String sendmessageTime;

}
