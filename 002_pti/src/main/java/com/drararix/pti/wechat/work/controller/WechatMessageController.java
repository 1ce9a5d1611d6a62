/*
 * Handles WechatMessageApi calls that send, list and withdraw application messages for a company.
 * Sending builds one AppMessageBO from the request and passes it to AppMessageSendService once per
 * employee. Listing reads stored message records through WechatMessageService and reshapes them
 * into DTOs. Withdrawal is delegated to the send service by cid and msgId.
 */
package com.drararix.pti.wechat.work.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.api.WechatMessageApi;
import com.drararix.pti.wechat.work.biz.bo.AppMessageBO;
import com.drararix.pti.wechat.work.biz.core.AppMessageSendService;
import com.drararix.pti.wechat.work.biz.core.WechatMessageService;
import com.drararix.pti.wechat.work.domain.dto.WechatMessageDTO;
import com.drararix.pti.wechat.work.domain.request.DeleteWechatMessageRequest;
import com.drararix.pti.wechat.work.domain.request.WechatMessageRequest;
import com.drararix.pti.wechat.work.domain.request.WechatMessageSendMessageRequest;
import com.drararix.pti.wechat.work.domain.response.WechatMessageResponse;
import com.drararix.pti.wechat.work.utils.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

import java.util.stream.Collectors;

/**
 * WechatMessageApi 的服务端：应用消息的发送、查询与撤回
 */
@RestController
public class WechatMessageController implements WechatMessageApi {

    @Autowired
    private AppMessageSendService appMessageSendService;
    @Autowired
    private WechatMessageService wechatMessageService;

    @Override
    public Response<Boolean> wechatMessageSendMessage(WechatMessageSendMessageRequest request) {
        // One message object carries subject, content, picture and link, and the same instance is
        // reused for every recipient.
        AppMessageBO message = new AppMessageBO();
        message.setCid(request.getCid());
        message.setTitle(request.getSubject());
        message.setContent(request.getMessageContent());
        message.setImageUrl(request.getMessagePicUrl());
        message.setUrl(request.getMessageUrl());
        // Sends go out one eid at a time. An exception from any send stops the loop, so later eids
        // get nothing and no Response is returned. An empty eid list sends nothing and still
        // returns true.
        request.getEids().forEach(eid -> appMessageSendService.sendMessage(request.getCid(), eid, message));
        return Response.success(true);
    }

    @Override
    public Response<WechatMessageResponse> getWechatMessageList(WechatMessageRequest request) {
        WechatMessageResponse response = new WechatMessageResponse();
        // Records are filtered by cid, eid and a creation-time window whose bounds are passed as
        // received.
        response.setMessageData(wechatMessageService.queryWechatMessage(request.getCid(), request.getEid(),
                request.getGmtCreateStart(), request.getGmtCreateEnd()).stream().map(m -> {
            WechatMessageDTO dto = new WechatMessageDTO();
            dto.setCid(m.getCid());
            dto.setEid(m.getEid());
            dto.setTitle(m.getMsgTitle());
            dto.setMsgId(m.getMsgId());
            // The send time shown to callers is the record's creation time, formatted as a string
            // by DateUtils.
            dto.setSendmessageTime(DateUtils.getLocalDateTimeToString(m.getGmtCreate()));
            return dto;
        }).collect(Collectors.toList()));
        return Response.success(response);
    }

    @Override
    public Response<Boolean> deleteWechatMessage(DeleteWechatMessageRequest request) {
        // Returns the service's own Response, so its success flag and data are whatever the
        // service reports.
        return appMessageSendService.deleteWechatMessage(request.getCid(), request.getMsgId());
    }
}
