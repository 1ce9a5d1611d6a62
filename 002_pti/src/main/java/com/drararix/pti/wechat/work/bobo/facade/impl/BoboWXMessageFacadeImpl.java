/*
 * Receives WeChat Work callback messages for a suite and corp and passes each one to two handlers
 * in turn. The first handler reacts to event pushes: calendar deletion, check-in data and task
 * card clicks. The second answers text messages with a configured automatic reply. It looks up the
 * linked company by corpId, then a reply configuration by company cid and message content.
 * handleSendType then picks the send service from that configuration's callback type. The class
 * holds no mutable state and does all its work through the injected services.
 */
package com.drararix.pti.wechat.work.bobo.facade.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.newforce.hrecqiwei.api.common.CommonApi;
import com.drararix.pti.wechat.work.biz.cons.WxSendMessageEnum;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.WxPassiveMessageService;
import com.drararix.pti.wechat.work.biz.core.third.WelcomeMsgService;
import com.drararix.pti.wechat.work.biz.core.third.WxSendMessageService;
import com.drararix.pti.wechat.work.biz.enums.WxMessageEnum;
import com.drararix.pti.wechat.work.biz.facade.IAgencyMessageFacade;
import com.drararix.pti.wechat.work.biz.facade.IHardwarePunchClockFacade;
import com.drararix.pti.wechat.work.bobo.facade.IBoboWXMessageFacade;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.WxPassiveMessageDO;
import com.drararix.wx.cp.bean.WxCpXmlMessage;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BoboWXMessageFacadeImpl implements IBoboWXMessageFacade {
    private static final Logger log = LoggerFactory.getLogger(BoboWXMessageFacadeImpl.class);
    @Autowired
    private CommonApi commonApi;
    @Autowired
    private IAgencyMessageFacade iAgencyMessageFacade;
    @Autowired
    private IHardwarePunchClockFacade iHardwarePunchClockFacade;
    @Autowired
    private LinkCompanyService linkCompanyService;
    @Autowired
    private WxPassiveMessageService wxPassiveMessageService;
    @Autowired
    private WelcomeMsgService welcomeMsgService;
    @Autowired
    private LinkEmpService linkEmpService;
    @Autowired
    private WxSendMessageService wxSendMessageService;


    /**
     * 消息接收接口。
     *
     * @param msgType   消息类型
     * @param event     回推事件
     * @param suiteId   套件id
     * @param corpId    公司id
     * @param inMessage 原始的全量数据
     */
    @Override
    public void handleMessage(String msgType, String event, String suiteId, String corpId, WxCpXmlMessage inMessage) {
        // Both handlers run for every message, the event handler first. The check-in and task card
        // calls are not wrapped in a try, so an exception they throw means the text handler never
        // runs.
        handleMessageByEventAndMsgType(msgType, event, suiteId, corpId, inMessage);
        handleMessageMsgType(msgType, suiteId, corpId, inMessage);
    }

    /**
     * 回推处理相关，微信回推不同的事件的处理
     *
     * @param msgType   消息类型
     * @param event     回推事件
     * @param suiteId   套件id
     * @param corpId    公司id
     * @param inMessage 原始的全量数据
     */
    private void handleMessageByEventAndMsgType(String msgType, String event, String suiteId, String corpId, WxCpXmlMessage inMessage) {
        log.error("handleMessageByEventAndMsgType: msgType{}, event{}, suiteId{}, corpId{}", new Object[]{msgType, event, suiteId, corpId});
        // An empty event ends only this handler; handleMessageMsgType still runs, so a text
        // message that carries no event is still answered.
        if (StringUtils.isEmpty(msgType) || StringUtils.isEmpty(event)) {
            return;
        }
        //日历事件推送
        if (WxMessageEnum.event.name().equals(msgType) && WxMessageEnum.delete_calendar.name().equals(event)) {
            calendarEventHandle(inMessage.getCalId());
        }
        if (WxMessageEnum.event.name().equals(msgType) && WxMessageEnum.checkin.name().equals(event)) {
            // The device serial number and the check-in records go straight to the hardware punch
            // clock facade, together with the suite and corp ids.
            List<WxCpXmlMessage.CheckInData> checkInDataList = inMessage.getCheckInDataList();
            log.error("checkInDataList:" + JsonUtil.toJson(checkInDataList));
            iHardwarePunchClockFacade.syncHardwarePunchClockByEvent(suiteId, corpId, inMessage.getDeviceSn(), checkInDataList);
        }
        if (WxMessageEnum.event.name().equals(msgType) && WxMessageEnum.taskcard_click.name().equals(event)) {
            //代办事件推送
            String taskId = inMessage.getTaskId();
            String eventKey = inMessage.getEventKey();
            log.error("代码反推消息接收taskcard_click:" + taskId + "--代办消息处理结果:" + eventKey);
            iAgencyMessageFacade.handleCore(taskId, eventKey);
        }
    }

    /**
     * 消息接收处理，微信回推不同的事件的处理
     *
     * @param msgType   消息类型
     * @param suiteId   套件id
     * @param corpId    公司id
     * @param inMessage 原始的全量数据
     */
    private void handleMessageMsgType(String msgType, String suiteId, String corpId, WxCpXmlMessage inMessage) {
        log.error("handleMessageMsgType: msgType{}, suiteId{}, corpId{}", new Object[]{msgType, suiteId, corpId});
        if (StringUtils.isEmpty(msgType)) {
            return;
        }
        if (msgType.equals(WxMessageEnum.text.name())) {
            String content = inMessage.getContent();
            inMessage.getMediaId();
            inMessage.getToUserName();
            String fromUserName = inMessage.getFromUserName();
            // A message with empty content is dropped without a reply or a log line.
            if (StringUtils.isNotEmpty(content)) {
                LinkCompanyDO linkCompanyDO = linkCompanyService.getCompanyByCorpId(corpId);
                // A corp with no linked company record stops here, so no reply is sent.
                if (linkCompanyDO == null) {
                    log.error("handleMessageMsgType-公司未安装应用不予执行！");
                    return;
                }
                // The company's own configuration is tried first: for cid 42 and content "hi" this
                // queries (42, "hi"), and only if that returns null does it query (0, "hi"), where
                // cid 0 holds the shared configuration.
                WxPassiveMessageDO wxPassiveMessageDO = wxPassiveMessageService.getWxPassiveMessageDO(linkCompanyDO.getCid(), content);
                if (wxPassiveMessageDO == null) {
                    //获取通用配置
                    wxPassiveMessageDO = wxPassiveMessageService.getWxPassiveMessageDO(0L, content);
                }
                if (wxPassiveMessageDO == null) {
                    log.error("handleMessageMsgType-wxPassiveMessageDO:未找到对应回复内容，不予执行！");
                    return;
                }
                // The reply is addressed to fromUserName, the user who sent the text.
                handleSendType(corpId, suiteId, fromUserName, wxPassiveMessageDO);
            }
        }
    }

    /**
     * Sends the configured reply to a single user, choosing the message form from the
     * configuration's callback type as mapped by WxSendMessageEnum.getByValue.
     */
    private void handleSendType(String corpId, String suiteId, String fromUserName, WxPassiveMessageDO wxPassiveMessageDO) {
        // The URL is processed once, before the switch; the text branch ignores it, while the text
        // card and news branches pass it on.
        String url = welcomeMsgService.processUrl(suiteId, wxPassiveMessageDO.getSendHttpUrl());
        WxSendMessageEnum wxSendMessageEnum = WxSendMessageEnum.getByValue(wxPassiveMessageDO.getCallBackType());
        switch (wxSendMessageEnum) {
            case text:
                // Plain text sends only the configured content; the title, image and URL are not
                // used.
                wxSendMessageService.sendTextMessage(corpId, suiteId, Arrays.asList(fromUserName), null, wxPassiveMessageDO.getSendContent());
                break;
            case textcard:
                // A text card carries the title, the content and the processed URL, with a fixed
                // button label.
                wxSendMessageService.sendTextcardMessage(corpId, suiteId, Arrays.asList(fromUserName), null, wxPassiveMessageDO.getSendTitle(), wxPassiveMessageDO.getSendContent(), url, "详情");
                break;
            case news:
                welcomeMsgService.sendMsgForPassive(corpId, suiteId, fromUserName, wxPassiveMessageDO.getSendTitle(), wxPassiveMessageDO.getSendContent(), wxPassiveMessageDO.getSendImage(), url);
                break;
            // Any callback type not matched above gets the same news-style call as the news case.
            default:
                //使用默认的图文
                welcomeMsgService.sendMsgForPassive(corpId, suiteId, fromUserName, wxPassiveMessageDO.getSendTitle(), wxPassiveMessageDO.getSendContent(), wxPassiveMessageDO.getSendImage(), url);
                break;

        }
    }

    /**
     * Asks the common API to process the deletion of calendar calId. The outcome is only logged: a
     * failed response and a thrown exception both end here and nothing is returned, so the caller
     * never learns whether it worked.
     */
    private void calendarEventHandle(String calId) {
        log.error("calendarEventHandle,接收到删除日历推送事件，开始处理");
        try {
            Response<Boolean> response = commonApi.qwDeleteCalendarEventProcess(calId);
            if (response.isSuccess()) {
                log.error("commonApi.qwDeleteCalendarEventProcess:success");
            } else {
                log.error("commonApi.qwDeleteCalendarEventProcess:fail");
            }
        } catch (Exception e) {
            log.error("commonApi.qwDeleteCalendarEventProcess:fail" + "+" + e.getLocalizedMessage());
        }
        log.error("calendarEventHandle,接收到删除日历推送事件，处理结束");
    }
}
