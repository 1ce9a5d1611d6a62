/*
 * Holds the same fields as the plain send request, except that touser and toparty are lists of
 * integers rather than strings; Lombok @Data supplies the accessors, equals and toString.
 */
package com.drararix.pti.wechat.work.domain.request;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 发送消息Request
 */
@Data
public class SendTemplateMessageRequest {

    @ApiModelProperty("发送企业微信公司corpId")
    private List<Integer> touser;

    @ApiModelProperty("发送企业微信应用Id")
    private List<Integer> toparty;

    @ApiModelProperty("发送企业微信应用Id")
    private String msgtype;

    @ApiModelProperty("发送企业微信应用Id")
    private Long agentid;

    @ApiModelProperty("发送企业微信消息内容")
    private String sendMessageJson;

    /**
     * Defaults of 1, 1 and 1800 apply at construction; passing null to a setter later leaves that
     * field null.
     */
    private Integer enable_id_trans = 1;
    private Integer enable_duplicate_check = 1;
    private Integer duplicate_check_interval = 1800;

}
