/*
 * Decides whether a push record for a linked company goes to the message queue or instead switches
 * that company's link on. It looks up the company by the record's link corp id. When a company
 * exists and its sync direction is not the WeChat-as-main value, it calls enable with 1 on the
 * company's cid and sends nothing. Otherwise the record is sent to a fixed topic, and the result
 * holder is logged as JSON.
 */
package com.drararix.pti.wechat.work.happyTrack.core.service;

import com.drararix.commons.mq.bean.ResultHolder;
import com.drararix.commons.mq.producer.MQProducerUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.base.pojo.PushDataDTO;
import com.drararix.pti.wechat.work.biz.core.service.ProcessQueue;
import com.drararix.pti.wechat.work.biz.enums.SyncDirectionEnum;
import com.drararix.pti.wechat.work.bobo.core.sync.intefaces.BoboWQCompanyService;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HappyTrackProcessQueue {
    private Logger logger=LoggerFactory.getLogger(ProcessQueue.class);
    @Autowired
    public LinkCompanyService linkCompanyService;
    @Autowired
    protected BoboWQCompanyService boboWQCompanyService;

    public void queueMq(PushDataDTO pushDataDTO){
        logger.error("bobo===== mq生产,pushDataDTO:"+pushDataDTO);
        LinkCompanyDO linkCompanyDO =linkCompanyService.getCompanyByCorpId(pushDataDTO.getLinkCid());
        // The null check comes first, so a corp id with no link record skips the direction test
        // and goes straight to the queue.
        if (linkCompanyDO!=null&& !linkCompanyDO.getSyncDirection().equals(SyncDirectionEnum.WX_AS_MAIN.getValue())) {
            boboWQCompanyService.enable(1, linkCompanyDO.getCid());
            return;
        }
        //发送消息
        String tag="change_auth";
        String topic="WX_TWO_HAPPYTRACK_TOPIC";
       ResultHolder resultHolder=MQProducerUtil.sendMessage(topic, tag, pushDataDTO);
        logger.error("HAPPYTRACK_sendMq:"+ JsonUtil.toJson(resultHolder));
    }
}
