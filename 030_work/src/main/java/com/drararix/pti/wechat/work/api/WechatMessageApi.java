/*
 * Declares a Feign client for the pti-wechat-work service that handles enterprise WeChat
 * application messages. It sends a message, lists sent messages by cid, eid and time range, and
 * recalls a sent message by message id. Each call POSTs the request object as JSON and decodes the
 * Response.
 */
package com.drararix.pti.wechat.work.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.domain.request.DeleteWechatMessageRequest;
import com.drararix.pti.wechat.work.domain.request.WechatMessageRequest;
import com.drararix.pti.wechat.work.domain.request.WechatMessageSendMessageRequest;
import com.drararix.pti.wechat.work.domain.response.WechatMessageResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Send and recall return only a Boolean, so a caller needing a message id for a later recall can
 * look it up with getWechatMessageList. The send path is under /wechat/message, while the other
 * two are under /message.
 */
@Api(value = "企业微信应用消息", tags = "企业微信应用消息")
@FeignClient(name = "pti-wechat-work")
public interface WechatMessageApi {

    /**
     * 根据信息参数给企业微信发送应用消息
     * @param wechatMessageSendMessageRequest
     * @return
     */
    @ApiOperation(value = "根据信息参数给企业微信发送应用消息")
    @PostMapping(value = "/wechat/message/sendMessage")
    Response<Boolean> wechatMessageSendMessage(@RequestBody WechatMessageSendMessageRequest wechatMessageSendMessageRequest);

    /**
     * 根据cid，eid，时间范围，查询已发送的消息
     * @param wechatMessageRequest
     * @return
     */
    @ApiOperation(value = "根据cid，eid，时间范围，查询已发送的消息")
    @PostMapping(value = "/message/getWechatMessageList")
    Response<WechatMessageResponse> getWechatMessageList(@RequestBody WechatMessageRequest wechatMessageRequest);

    /**
     * 根据cid，eid，消息Id，撤回已发送的消息
     * @param deleteWechatMessageRequest
     * @return
     */
    @ApiOperation(value = "根据cid，eid，消息Id，撤回已发送的消息")
    @PostMapping(value = "/message/deleteWechatMessage")
    Response<Boolean> deleteWechatMessage(@RequestBody DeleteWechatMessageRequest deleteWechatMessageRequest);
}
