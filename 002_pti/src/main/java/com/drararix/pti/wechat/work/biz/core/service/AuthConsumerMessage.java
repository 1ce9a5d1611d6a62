/*
 * Consumes contact-change events from WX_TWO_TOPIC with tag change_auth, such as those
 * ProcessQueue.queueMq publishes, and applies them to the local organisation data. A linked
 * company whose cid is enabled in the key-value config hands the whole event to
 * NewHandleConsumerMessage instead. Otherwise the event type picks the work. Department and
 * employee changes are copied into change objects and synced one at a time through CorpInUnion. A
 * new authorisation runs the company import through AcceptWechatEventsSendMq. Failures in that
 * dispatch ask the queue to redeliver the message.
 */
package com.drararix.pti.wechat.work.biz.core.service;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.wechat.work.biz.core.CustomerService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.base.pojo.CorpChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.DeptChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.EmpChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.PushDataDTO;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.CorpInUnion;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.utils.DingUtils;
import com.drararix.pti.wechat.work.utils.KVConfigUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@MessageListener(consumerGroup = "GID_C_PTI_WECHAT_WORK",topic = "WX_TWO_TOPIC", expression = "change_auth")
public class AuthConsumerMessage extends AbstractConsumeMessage<PushDataDTO> {


    private Logger logger = LoggerFactory.getLogger(AuthConsumerMessage.class);

    @Autowired
    private CorpInUnion corpInUnion;

    @Autowired
    private AcceptWechatEventsSendMq acceptWechatEventsSendMq;

    @Autowired
    private DingUtils dingUtils;

    @Autowired
    private KVConfigUtils kVConfigUtils;

    @Autowired
    private CustomerService customerService;

    @Autowired
    private LinkCompanyService linkCompanyService;

    @Autowired
    private NewHandleConsumerMessage newHandleConsumerMessage;

    @Override
    public IResult recvMessage(MessageHolder<PushDataDTO> mesasgeHolder) {
        // The payload must be non-null: it is dereferenced before the try block, so an error there
        // does not become a redelivery request.
        PushDataDTO pushDataDTO = mesasgeHolder.getObject();
        MDC.put("traceId", IdUtil.objectId());
        logger.error("消费mq中pushDataDTO:" + pushDataDTO);

        //是否启用同步真实组织人员数据
        LinkCompanyDO linkCompanyDO = linkCompanyService.getCompanyByCorpId(pushDataDTO.getLinkCid());
        // The delegated path returns success right after the hand-off and sits outside the try, so
        // its exceptions do not trigger a redelivery either.
        if (linkCompanyDO != null && kVConfigUtils.syncWechatToWoquData(linkCompanyDO.getCid())) {
            logger.error("执行同步真实组织人员信息到企业微信:"+ JsonUtil.toJson(linkCompanyDO));
            newHandleConsumerMessage.recvMessage(pushDataDTO);
            return ReturnResult.successResult();
        }
        try {

        // The type is compared against each case in turn. A type matching none of the three does
        // nothing, and the message is acknowledged as successful.
        if("dept_change".equals(pushDataDTO.getType())){
            DeptChangeDTO deptChangeDTO = new DeptChangeDTO();
            deptChangeDTO.setLinkCid(pushDataDTO.getLinkCid());
            deptChangeDTO.setLinkDid(pushDataDTO.getLinkDid());
            deptChangeDTO.setSuiteId(pushDataDTO.getSuiteId());
            deptChangeDTO.setLinkPid(pushDataDTO.getLinkPid());
            deptChangeDTO.setName(pushDataDTO.getName());
            deptChangeDTO.setOperationEnum(pushDataDTO.getOperationEnum());
            corpInUnion.syncOneDeptIn(deptChangeDTO);
        }
        if("emp_change".equals(pushDataDTO.getType())){
            EmpChangeDTO empChangeDTO = new EmpChangeDTO();
            empChangeDTO.setLinkCid(pushDataDTO.getLinkCid());
            empChangeDTO.setLinkEid(pushDataDTO.getLinkEid());
            empChangeDTO.setSuiteId(pushDataDTO.getSuiteId());
            empChangeDTO.setName(pushDataDTO.getName());
            empChangeDTO.setNewLinkEid(pushDataDTO.getNewLinkEid());
            empChangeDTO.setOperationEnum(pushDataDTO.getOperationEnum());
            // Customer records are moved from the old employee id to the new one before the
            // employee itself is synced.
            customerService.updateCustomerUserId(pushDataDTO.getSuiteId(),pushDataDTO.getLinkCid(),pushDataDTO.getLinkEid(),pushDataDTO.getNewLinkEid());
            corpInUnion.syncOneEmpIn(empChangeDTO);
        }
        if ("create_auth".equals(pushDataDTO.getType())) {
                CorpChangeDTO corpChangeDTO = new CorpChangeDTO();
                corpChangeDTO.setSuiteId(pushDataDTO.getSuiteId());
                corpChangeDTO.setLinkCid(pushDataDTO.getLinkCid());
                corpChangeDTO.setLinkCname(pushDataDTO.getLinkCname());
                long startTime_d = System.currentTimeMillis();
                // The config switch chooses between the fast bind import and the full import, and
                // both receive the same corp change object.
                if (kVConfigUtils.isOpenBindCompany()) {
                    logger.error("acceptWechatEventsSendMq.quanFast----开始执行");
                    acceptWechatEventsSendMq.quanFast(corpChangeDTO);
                } else {
                    logger.error("acceptWechatEventsSendMq.quan----开始执行");
                    acceptWechatEventsSendMq.quan(corpChangeDTO);
                }
                long endTime_d = System.currentTimeMillis();
                // Elapsed time is wall-clock milliseconds around the import; for example, a start
                // of 1000 and an end of 1250 logs 250ms.
                logger.error("acceptWechatEventsSendMq.quan----time required： " + (endTime_d - startTime_d) + "ms");
        }
            } catch (Exception e) {
                logger.error("消费失败 mq中corp_change");
                logger.error("===== 消费失败 mq中corp_change "+ ":" + pushDataDTO, e);
                // Returning the reconsume result instead of success is what makes the queue
                // deliver this event again.
                return ReturnResult.reconsumeResult();
            }
        return ReturnResult.successResult();
    }

}
