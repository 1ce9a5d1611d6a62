/*
 * Decides whether an authorization-change push is forwarded to the message queue. The link company
 * is looked up by the push's linked corp id. If it exists and its sync direction is not
 * WX_AS_MAIN, the company's switch is enabled and the push is dropped. Otherwise, including when
 * no link record is found, the push is published under tag change_auth.
 */
package com.drararix.pti.wechat.work.bobo.core.service;

import com.drararix.commons.mq.bean.ResultHolder;
import com.drararix.commons.mq.producer.MQProducerUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.biz.core.base.pojo.PushDataDTO;
import com.drararix.pti.wechat.work.biz.enums.SyncDirectionEnum;
import com.drararix.pti.wechat.work.bobo.core.sync.intefaces.BoboWQCompanyService;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BoboProcessQueue {

    private final Logger logger = LoggerFactory.getLogger(BoboProcessQueue.class);

    @Autowired
    public LinkCompanyService linkCompanyService;
    @Autowired
    protected BoboWQCompanyService boboWQCompanyService;
    @Autowired
    public WxCpServiceApacheHttpClientImpl wxCpService;
    @Autowired
    public WxPermanentCodeService wxPermanentCodeService;

    public void queueMq(PushDataDTO pushDataDTO) {
        logger.error("bobo===== mq生产,pushDataDTO:" + JsonUtil.toJson(pushDataDTO));

        //安装同步配置
        LinkCompanyDO linkCompanyDO = linkCompanyService.getCompanyByCorpId(pushDataDTO.getLinkCid());
        logger.error("queueMq===== mq生产,linkCompanyDO:" + JsonUtil.toJson(linkCompanyDO));
        //判断是否是微信主导，是-》继续往下走；否-》打开页面开关，停下
        if (linkCompanyDO != null && !linkCompanyDO.getSyncDirection().equals(SyncDirectionEnum.WX_AS_MAIN.getValue())) {
            logger.error("queueMq===== mq生产:不发送mq");

            //改变开关
            boboWQCompanyService.enable(1, linkCompanyDO.getCid());

            return;
        } else {
            logger.error("queueMq===== mq生产:发送mq成功");
        }

        String tag = "change_auth";
        // The send result is only logged, and the method returns normally whatever it holds.
        ResultHolder resultHolder = MQProducerUtil.sendMessage("WX_TWO_BOBO_TOPIC", tag, pushDataDTO);
        logger.error("bobo_sendMq:" + JsonUtil.toJson(resultHolder));
    }

}
