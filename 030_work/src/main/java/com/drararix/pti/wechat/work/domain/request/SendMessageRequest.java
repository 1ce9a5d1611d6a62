/*
 * Lombok @Data adds getters, setters, equals and toString over the send fields: user and party
 * strings, message type, agent id and a message body already serialized to a JSON string.
 */
package com.drararix.pti.wechat.work.domain.request;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 发送消息Request
 */
@Data
public class SendMessageRequest {

    @ApiModelProperty("发送企业微信公司corpId")
    private String touser;

    @ApiModelProperty("发送企业微信应用Id")
    private String toparty;

    @ApiModelProperty("发送企业微信应用Id")
    private String msgtype;

    @ApiModelProperty("发送企业微信应用Id")
    private Long agentid;

    @ApiModelProperty("发送企业微信消息内容")
    private String sendMessageJson;

    /**
     * Field initializers give every new instance these defaults of 1, 1 and 1800 until a setter
     * replaces them.
     */
    private Integer enable_id_trans = 1;
    private Integer enable_duplicate_check = 1;
    private Integer duplicate_check_interval = 1800;

}
