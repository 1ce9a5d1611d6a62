/*
 * Implements the message-record facade on top of MinisoMqDataService, putting the configured cid
 * on the DO in create and query. create does at most one insert per message id: it returns an
 * existing record before saving a new one. update writes the status and message and counts send
 * attempts. Each method catches any exception, logs it and returns null, so callers must check for
 * null.
 */
package com.drararix.pti.miniso.color.facade.resend.impl;

import com.alibaba.fastjson.JSONObject;
import com.drararix.pti.miniso.color.biz.bo.MinisoMqDataBO;
import com.drararix.pti.miniso.color.biz.core.MinisoMqDataService;
import com.drararix.pti.miniso.color.commons.cons.MqDataStatusEnum;
import com.drararix.pti.miniso.color.dal.model.MinisoMqDataDO;
import com.drararix.pti.miniso.color.facade.resend.MinisoMqDataFacade;
import com.drararix.pti.miniso.color.mapstruct.MapStructConvert;

import java.util.List;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class MinisoMqDataFacadeImpl implements MinisoMqDataFacade {

    @Resource
    private MinisoMqDataService minisoMqDataService;

    /**
     * Value of miniso.cid, set on the DO in create and query but not in update.
     */
    @Value("${miniso.cid}")
    private Long cid;

    @Override
    public MinisoMqDataDO create(MinisoMqDataBO outMqDataBO) {
        try {
            // Looks up by this cid and the holder's msgId first, so a redelivered message gets its
            // stored row back instead of a second insert; with several matches the first is
            // returned.
            MinisoMqDataDO minisoMqDataSelectDO = new MinisoMqDataDO();
            minisoMqDataSelectDO.setCid(cid);
            minisoMqDataSelectDO.setMsgId(outMqDataBO.getMesasgeHolder().getMsgId());
            List<MinisoMqDataDO> minisoMqDataDOList = minisoMqDataService.list(minisoMqDataSelectDO);
            if (CollectionUtils.isNotEmpty(minisoMqDataDOList)) {
                return minisoMqDataDOList.get(0);
            }
            // No stored row yet: the BO is mapped to a DO and cid is replaced by the configured
            // value before saving.
            MinisoMqDataDO minisoMqDataDOs = MapStructConvert.covertBOToDo(outMqDataBO);
            minisoMqDataDOs.setCid(cid);
            return minisoMqDataService.save(minisoMqDataDOs);
        } catch (Exception e) {
            // Any failure, a null message holder included, is logged and turned into a null
            // return.
            log.error("MinisoMqDataFacade---create---消费消息入库异常:{}", JSONObject.toJSONString(e));
            return null;
        }
    }

    @Override
    public MinisoMqDataDO update(MinisoMqDataDO minisoMqDataDO,
                                 MqDataStatusEnum mqDataStatusEnum, String msg) {
        try {
            minisoMqDataDO.setExecStatus(mqDataStatusEnum.toString());
            // Only SENDING raises sendTimes, e.g. 2 becomes 3; a null sendTimes fails on unboxing
            // and lands in the catch, giving null.
            if (mqDataStatusEnum.toString().equals(MqDataStatusEnum.SENDING.toString())) {
                Integer oldCount = minisoMqDataDO.getSendTimes();
                Integer newCount = oldCount + 1;
                minisoMqDataDO.setSendTimes(newCount);
            }
            // errMsg is set to msg for every status, even when msg is null.
            minisoMqDataDO.setErrMsg(msg);
            return minisoMqDataService.save(minisoMqDataDO);
        } catch (Exception e) {
            log.error("MinisoMqDataFacade---create---消费消息更新异常:{}", JSONObject.toJSONString(e));
            return null;
        }

    }

    @Override
    public List<MinisoMqDataDO> query(MinisoMqDataBO minisoMqDataBO) {
        try {
            // The BO's fields become the filter, with cid replaced by the configured value.
            MinisoMqDataDO minisoMqDataDO = MapStructConvert.covertBOToDo(minisoMqDataBO);
            minisoMqDataDO.setCid(cid);
            return minisoMqDataService.list(minisoMqDataDO);
        } catch (Exception e) {
            log.error("MinisoMqDataFacade---create---消费消息查询异常:{}", JSONObject.toJSONString(e));
            return null;
        }
    }


}
