/*
 * Consumes "change_auth" messages on the HappyTrack topic and branches on the payload type. A
 * department or employee change is copied into a change DTO and synced as a single record. An
 * install ("create_auth") runs quanFast or quan, chosen by a KV config switch. Any exception
 * returns a reconsume result so the message is delivered again, and an unknown type is
 * acknowledged with no work.
 */
package com.drararix.pti.wechat.work.happyTrack.core.service;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.wechat.work.biz.core.CustomerService;
import com.drararix.pti.wechat.work.biz.core.base.pojo.CorpChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.DeptChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.EmpChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.PushDataDTO;
import com.drararix.pti.wechat.work.biz.core.service.AuthConsumerMessage;
import com.drararix.pti.wechat.work.happyTrack.core.intefaces.HappyTrackCorpInUnion;
import com.drararix.pti.wechat.work.utils.KVConfigUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@MessageListener(consumerGroup = "GID_C_PTI_WECHAT_WORK",
        topic = "WX_TWO_HAPPYTRACK_TOPIC", expression = "change_auth"
)
public class HappyTrackAuthConsumerMessage extends AbstractConsumeMessage<PushDataDTO> {

    private Logger logger = LoggerFactory.getLogger(AuthConsumerMessage.class);

    @Autowired
    private HappyTrackCorpInUnion corpInUnion;

    @Autowired
    private HappyTrackAcceptWechatMqHandle happyTrackAcceptWechatMqHandle;

    @Autowired
    private KVConfigUtils kVConfigUtils;

    @Autowired
    private CustomerService customerService;

    @Override
    public IResult recvMessage(MessageHolder<PushDataDTO> mesasgeHolder) {
        PushDataDTO pushDataDTO = mesasgeHolder.getObject();
        // A fresh traceId ties this message's log lines together; company creation on the install
        // path replaces it with another one.
        MDC.put("traceId", IdUtil.objectId());
        logger.error("happyTrack_消费mq中pushDataDTO:" + pushDataDTO);
        try {
            // The constant-first equals means a null type matches no branch and is not an error.
            if ("dept_change".equals(pushDataDTO.getType())) {
                DeptChangeDTO deptChangeDTO = new DeptChangeDTO();
                deptChangeDTO.setLinkCid(pushDataDTO.getLinkCid());
                deptChangeDTO.setLinkDid(pushDataDTO.getLinkDid());
                deptChangeDTO.setSuiteId(pushDataDTO.getSuiteId());
                deptChangeDTO.setLinkPid(pushDataDTO.getLinkPid());
                deptChangeDTO.setName(pushDataDTO.getName());
                deptChangeDTO.setOperationEnum(pushDataDTO.getOperationEnum());
                corpInUnion.syncOneDeptIn(deptChangeDTO);
            }
            if ("emp_change".equals(pushDataDTO.getType())) {
                EmpChangeDTO empChangeDTO = new EmpChangeDTO();
                empChangeDTO.setLinkCid(pushDataDTO.getLinkCid());
                empChangeDTO.setLinkEid(pushDataDTO.getLinkEid());
                empChangeDTO.setSuiteId(pushDataDTO.getSuiteId());
                empChangeDTO.setName(pushDataDTO.getName());
                empChangeDTO.setNewLinkEid(pushDataDTO.getNewLinkEid());
                empChangeDTO.setOperationEnum(pushDataDTO.getOperationEnum());
                // The customer's user id is moved from LinkEid to NewLinkEid before the employee
                // sync, whatever the operation.
                customerService.updateCustomerUserId(pushDataDTO.getSuiteId(),pushDataDTO.getLinkCid(),pushDataDTO.getLinkEid(),pushDataDTO.getNewLinkEid());
                corpInUnion.syncOneEmpIn(empChangeDTO);
            }
            if ("create_auth".equals(pushDataDTO.getType())) {
                CorpChangeDTO corpChangeDTO = new CorpChangeDTO();
                corpChangeDTO.setSuiteId(pushDataDTO.getSuiteId());
                corpChangeDTO.setLinkCid(pushDataDTO.getLinkCid());
                corpChangeDTO.setLinkCname(pushDataDTO.getLinkCname());
                long startTime_d = System.currentTimeMillis();
                // When the switch is on, quanFast claims a spare company created earlier; when it
                // is off, quan creates the company while this message is handled, which is slower.
                if (kVConfigUtils.isOpenBindCompany()) {
                    logger.error("happyTrack_acceptWechatEventsSendMq.quanFast----开始执行");
                    happyTrackAcceptWechatMqHandle.quanFast(corpChangeDTO);
                } else {
                    logger.error("happyTrack_acceptWechatEventsSendMq.quan----开始执行");
                    happyTrackAcceptWechatMqHandle.quan(corpChangeDTO);
                }
                long endTime_d = System.currentTimeMillis();
                // The time covers whichever handler ran, including company creation and org sync.
                logger.error("bobo_acceptWechatEventsSendMq.quan----time required： " + (endTime_d - startTime_d) + "ms");
            }
        } catch (Exception e) {
            logger.error("happyTrack_消费失败 mq中corp_change");
            logger.error("===== happyTrack_消费失败 mq中corp_change :" + pushDataDTO);
            logger.error("===== happyTrack_消费失败 mq中corp_change :" + JsonUtil.toJson(e));
            // When the message comes back, quan and quanFast look up the linked company again, so
            // a link made before the failure sends the retry down the reinstall branch.
            return ReturnResult.reconsumeResult();
        }
        // Department, employee and install messages that finish without an exception, and messages
        // of any other type, are all acknowledged here.
        return ReturnResult.successResult();
    }
}
