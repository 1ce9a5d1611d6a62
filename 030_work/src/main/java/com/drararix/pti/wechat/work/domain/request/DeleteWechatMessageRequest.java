/*
 * Identifies one message to delete by cid, eid and msgId, with no constraints on any field.
 */
package com.drararix.pti.wechat.work.domain.request;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@ApiModel(description = "客户列表request")
@Data
public class DeleteWechatMessageRequest {
    private Long cid;
    private Integer eid;
    private String msgId;
}
