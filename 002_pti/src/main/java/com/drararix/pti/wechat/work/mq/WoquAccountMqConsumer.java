/*
 * Receives account-change messages from the shared user topic and stores each qualifying one as a
 * record for later handling, without acting on the account itself. recvMessage parses the JSON
 * body into a UserAccountMessageBO and then applies checks in order: a per-cid switch, the
 * company's linkCid prefix, and a user lookup by cid and eid. Only a message that passes all of
 * them is saved through woquAccountMqHandler. The record's handle key is the account constant from
 * MqHandlerNameConsts, the same kind of name the handler classes use as their Spring bean names.
 */
package com.drararix.pti.wechat.work.mq;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.web.response.Response;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.esb.mq.cons.enums.MqDataSourceEnum;
import com.drararix.pti.esb.mq.model.MqRecordOptDTO;
import com.drararix.pti.wechat.work.biz.bo.UserAccountMessageBO;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.mq.consts.MqHandlerNameConsts;
import com.drararix.pti.wechat.work.mq.handler.WoquAccountMqHandler;
import com.drararix.pti.wechat.work.utils.KVConfigUtils;
import com.drararix.shared.user.api.UserApi;
import com.drararix.shared.user.domain.dto.user.UserInfoDTO;
import com.drararix.shared.user.domain.request.user.getUserInfoRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 账户变更的mq信息
 *
 **/
@Component
@MessageListener(consumerGroup = "GID_C_PTI_WECHAT_WORK",
        topic = "SHARED_USER_TOPIC",
        expression = "SHARED_USER_CHANGE")
public class WoquAccountMqConsumer extends AbstractConsumeMessage<String> {

    private static final Logger log = LoggerFactory.getLogger(WoquAccountMqConsumer.class);

    @Autowired
    private UserApi userApi;

    @Autowired
    private WoquAccountMqHandler woquAccountMqHandler;
    @Autowired
    private LinkCompanyService linkCompanyService;
    @Autowired
    private KVConfigUtils kVConfigUtils;
    @Override
    public IResult recvMessage(MessageHolder<String> messageHolder) {

        String data = messageHolder.getObject();
        // A fresh hutool objectId is placed in the MDC under traceId before any logging, so every
        // log line for this message shares one trace id.
        MDC.put("traceId", IdUtil.objectId());
        String msg = messageHolder.getObject();
        String tag = messageHolder.getTag();
        log.error("receiveAccountMqMessage: {}, tag: {}", msg, tag);
        log.info("====== START 监听账户变动信息 收到mq消息={} ======", data);
        // fastjson returns null for a body such as "null", so the next check catches that case.
        UserAccountMessageBO userAccountMessage = JSON.parseObject(data, UserAccountMessageBO.class);
        if (Argument.isNull(userAccountMessage)) {
            log.error("MQ数据不能转换成userAccountMessageVo！！");
            // An unparseable message is answered with success rather than reconsume, so it is
            // dropped instead of being delivered again.
            return ReturnResult.successResult();
        }
        // 是否开启处理呜趣账号中绑定企业微信userId
        if (!kVConfigUtils.handleWoquAccountForWechatUserId(userAccountMessage.getCid())) {
            log.error("实时处理呜趣账号中绑定企业微信userId功能关闭！");
            // When the per-cid switch in KV config is off, the message is acknowledged and nothing
            // is stored.
            return ReturnResult.successResult();
        }
        LinkCompanyDO linkCompanyDO = linkCompanyService.findByCid(userAccountMessage.getCid());
        // The company is looked up by the message's cid, and its linkCid decides the next step. A
        // value such as "ww123" or "wx9" ends processing with a Response whose text says the
        // linkCid is plain text and needs no handling, while a value such as "abc1" continues.
        if (linkCompanyDO.getLinkCid().startsWith("wx")||linkCompanyDO.getLinkCid().startsWith("ww")){
            return Response.success("linkCid为明文，无需处理");
        }
        getUserInfoRequest userInfoRequest = new getUserInfoRequest();
        userInfoRequest.setCid(userAccountMessage.getCid());
        userInfoRequest.setEid(userAccountMessage.getEid());
        // The user lookup only acts as a gate; the returned user data is not copied into the
        // stored record.
        Response<UserInfoDTO> userInfoResp = userApi.getUserInfo(userInfoRequest);
        if (!userInfoResp.isSuccess()) {
            log.error("帐号数据查询失败,msg:" + userInfoResp.getMsg());
            // This is the only path that returns a reconsume result. Every other early exit
            // reports success.
            return ReturnResult.reconsumeResult();
        }
        if (userInfoResp.isSuccess() && Argument.isNull(userInfoResp.getData())) {
            log.error("查询帐号数据为空");
            // A successful lookup that finds no user ends processing without storing anything.
            return ReturnResult.successResult();
        }
        // 暂存消息数据
        MqRecordOptDTO param = new MqRecordOptDTO();
        // The message id fills both msgKey and msgId, and the tag fills both eventType and tag.
        // The raw JSON body is stored unchanged, so it can be parsed again when the record is
        // handled.
        param.setCid(userAccountMessage.getCid());
        param.setMsgKey(messageHolder.getMsgId());
        param.setMsgBody(data);
        param.setEventType(messageHolder.getTag());
        param.setDataSource(MqDataSourceEnum.QYWX.getCode());
        // The handle key is the constant that names the account-message handler, so the stored
        // record is tied to that handler name.
        param.setHandleKey(MqHandlerNameConsts.ACCOUNT_MESSAGE_MQ_HANDLER);
        param.setTopic(messageHolder.getTopic());
        param.setTag(messageHolder.getTag());
        param.setMsgId(messageHolder.getMsgId());
        // The record is only saved here; the account change itself is not processed in this
        // method.
        woquAccountMqHandler.saveOrUpdateMqRecord(param);
        log.info("====== END 监听账户变动信息 收到mq消息 ======");
        return ReturnResult.successResult();
    }

}
