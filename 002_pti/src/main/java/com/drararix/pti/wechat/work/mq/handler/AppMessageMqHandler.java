/*
 * Sends or revokes WeCom app messages described by stored MQ records. handle parses the body into
 * an AppMessageBO. A "revoke" operation deletes a previously sent message that it finds through
 * its noticeBid. Any other operation may first rewrite the URL for configured companies and then
 * sends the message, subject to a per-company lock record from WxMessageLockService.
 */
package com.drararix.pti.wechat.work.mq.handler;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.mq.model.MqHandleParamDTO;
import com.drararix.pti.esb.mq.service.MqCommonHandleAbstract;
import com.drararix.pti.wechat.work.biz.bo.AppMessageBO;
import com.drararix.pti.wechat.work.biz.core.AppMessageSendService;
import com.drararix.pti.wechat.work.biz.core.WechatMessageService;
import com.drararix.pti.wechat.work.biz.core.WxMessageLockService;
import com.drararix.pti.wechat.work.dal.model.WechatMessageDO;
import com.drararix.pti.wechat.work.dal.model.WxMessageLockDO;
import com.drararix.pti.wechat.work.mq.consts.MqHandlerNameConsts;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component(MqHandlerNameConsts.APP_MESSAGE_MQ_HANDLER)
public class AppMessageMqHandler extends MqCommonHandleAbstract {

    private static final Logger log = LoggerFactory.getLogger(AppMessageMqHandler.class);

    @Autowired
    private AppMessageSendService appMessageSendService;

    @Autowired
    private WxMessageLockService wxMessageLockService;

    @Autowired
    private WechatMessageService wechatMessageService;

    /**
     * Only a company whose cid is one of these comma-separated values gets the fixed URL.
     */
    @Value("${appMqSendMessageToUrl:60000386}")
    private String appMqSendMessageForUrl;

    @Override
    protected Response handle(MqHandleParamDTO dto) {
        log.error("============start handle msg================");
        try {
            long cid = dto.getCid();
            AppMessageBO appMessageBO = JSONObject.parseObject(dto.getMsgBody(), AppMessageBO.class);
            Long uid = appMessageBO.getUid();
            // A revoke deletes something only when noticeBid is non-empty and a stored
            // WechatMessageDO exists for cid and that bid. The delete uses that stored message's
            // msgId, not an id from the incoming body, and the method returns success whether or
            // not anything was deleted.
            if ("revoke".equals(appMessageBO.getOpt())) {
                log.error("执行删除操作-appMessageBO:" + JsonUtil.toJson(appMessageBO));
                if (StringUtil.isNotEmpty(appMessageBO.getNoticeBid())) {
                    WechatMessageDO wechatMessageDO = wechatMessageService.getWechatMessageDO(cid, appMessageBO.getNoticeBid());
                    log.error("执行删除操作-wechatMessageDO:" + JsonUtil.toJson(wechatMessageDO));
                    if (wechatMessageDO != null) {
                        appMessageSendService.deleteWechatMessage(cid, wechatMessageDO.getMsgId());
                    }
                }
            } else {
                log.error("============start handle msg2================");
                // The setting is split on commas and compared with the cid as a string, with no
                // trimming. With the default "60000386", cid 60000386 matches. With "1, 2", cid 2
                // does not match, because the second entry is " 2".
                if (java.util.Arrays.asList(appMqSendMessageForUrl.split(",")).contains(cid + "")) {
                    // The URL is replaced before the lock check, so the override holds whichever
                    // send path runs next.
                    appMessageBO.setUrl("https://hrec.company.example/mobile/performance/index.html");
                }
                // 消息发送锁校验
                WxMessageLockDO wxMessageLockDO = wxMessageLockService.findByCid(cid);
                // A company with no lock record is always sent the message. With a lock record,
                // sending needs messageLock == 0. A non-empty messageType then also requires it to
                // contain the notice type: "task,notice" allows "notice", while an empty
                // messageType allows any type. A non-zero lock skips sending and still returns
                // success.
                if (wxMessageLockDO != null) {
                    if (wxMessageLockDO.getMessageLock() == 0) {
                        if (StringUtil.isNotEmpty(wxMessageLockDO.getMessageType())) {
                            if (wxMessageLockDO.getMessageType().contains(appMessageBO.getNoticeType())) {
                                appMessageSendService.sendMessage(cid, uid, appMessageBO);
                            }
                        } else {
                            appMessageSendService.sendMessage(cid, uid, appMessageBO);
                        }
                    }
                } else {
                    log.error("============start handle msg3================");
                    appMessageSendService.sendMessage(cid, uid, appMessageBO);
                }
            }
        } catch (Exception e) {
            log.error("sendMessageError，{}", ExceptionUtils.getStackTrace(e));
            // Parse errors and send failures both end here and become an error Response carrying
            // the exception message.
            return Response.error(e.getMessage());
        }
        return Response.success();
    }
}
