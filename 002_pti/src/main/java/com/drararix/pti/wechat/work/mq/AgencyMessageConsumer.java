/*
 * Consumes workflow task messages and fans each one out per employee id through
 * IAgencyMessageFacade. For the create-task tag it builds an AgencyMessageBO for every id in the
 * message's eid list and sends it as an interactive task card. For the delete-task tag it asks the
 * facade to update the interactive status of that business id for every listed employee. Any
 * exception in either branch returns the reconsume result. All other tags, and null or empty eid
 * lists, return success without doing anything.
 */
package com.drararix.pti.wechat.work.mq;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.wechat.work.biz.bo.AgencyMessageBO;
import com.drararix.pti.wechat.work.biz.bo.TaskCreateBO;
import com.drararix.pti.wechat.work.biz.bo.TaskDeleteBO;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.WxAgencyMessageService;
import com.drararix.pti.wechat.work.biz.facade.IAgencyMessageFacade;

import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 微信消息
 *
 */
@Deprecated
public class AgencyMessageConsumer extends AbstractConsumeMessage<String> {

    private static final Logger log = LoggerFactory.getLogger(AgencyMessageConsumer.class);

    @Autowired
    public IAgencyMessageFacade iAgencyMessageFacade;

    @Autowired
    public WxAgencyMessageService wxAgencyMessageService;

    @Autowired
    public LinkEmpService linkEmpService;

    @Override
    public IResult recvMessage(MessageHolder<String> messageHolder) {
        // A fresh traceId goes into the MDC for every delivery, before any parsing, so that all
        // log lines for this message share it.
        MDC.put("traceId", IdUtil.objectId());
        log.info("receiveAgencyMessage ：{}", JsonUtil.toJson(messageHolder));
        String tag = messageHolder.getTag();
        String msg = messageHolder.getObject();
        String msgId = messageHolder.getMsgId();
        String bizId = null;

        if ("WF_CREATE_TASK_DD_MSG".equals(tag)) {
            try {
                TaskCreateBO taskCreateBO = JsonUtil.toObj(msg, TaskCreateBO.class);
                //相关人员 多个员工来消费
                List<Integer> eids = taskCreateBO.getEidList();
                // A null or empty eid list means there is no one to notify, so the message falls
                // through to the success result.
                if (eids != null && eids.size() > 0) {
                    for (Integer eid : eids) {
                        AgencyMessageBO appMessageBO = new AgencyMessageBO();
                        appMessageBO.setTitle(taskCreateBO.getTitle());
                        // Only the first form item supplies the content. An empty form item list
                        // makes get(0) throw, which lands in the catch and returns reconsume.
                        appMessageBO.setContent(taskCreateBO.getFormItemList().get(0).getContent());
                        appMessageBO.setCid(taskCreateBO.getCid());
                        appMessageBO.setUrl(taskCreateBO.getUrl());
                        appMessageBO.setNoticeBid(taskCreateBO.getBizId());
                        appMessageBO.setCreateTime(taskCreateBO.getCreateTime());
                        log.error("appMessageSendService.sendMessage:" + JsonUtil.toJson(appMessageBO));
                        // The broker msgId is passed along with each send. If one send throws, the
                        // loop stops there: employees earlier in the list have already been sent
                        // to by the time reconsume is returned.
                        iAgencyMessageFacade.sendTextInteractiveTaskcardMessage(eid, appMessageBO, taskCreateBO, msgId);
                    }
                }
            } catch (Exception e) {
                log.error("WoquAgencyMessageConsumer_WF_CREATE_TASK_DD_MSG_workrecordLogService.create,bizId:{}, error:{}", bizId, ExceptionUtils.getStackTrace(e));
                return ReturnResult.reconsumeResult();
            }
        } else if ("WF_DEL_TASK_DD_MSG".equals(tag)) {
            log.error("WoquAgencyMessageConsumer_WF_DEL_TASK_DD_MSG:1");
            try {
                TaskDeleteBO taskDeleteBO = JsonUtil.toObj(msg, TaskDeleteBO.class);
                log.error("WoquAgencyMessageConsumer_WF_DEL_TASK_DD_MSG:2--" + JsonUtil.toJson(taskDeleteBO));
                //相关人员 多个员工来消费
                List<Integer> eids = taskDeleteBO.getEidList();
                if (eids != null && eids.size() > 0) {
                    for (Integer eid : eids) {
                        iAgencyMessageFacade.messageUpdateInteractiveStatus(taskDeleteBO.getCid(), eid, taskDeleteBO.getBizId());
                    }
                }
            } catch (Exception e) {
                log.error("WoquAgencyMessageConsumer_WF_DEL_TASK_DD_MSG_error:{}", ExceptionUtils.getStackTrace(e));
                return ReturnResult.reconsumeResult();
            }
        }
        return ReturnResult.successResult();
    }
}
