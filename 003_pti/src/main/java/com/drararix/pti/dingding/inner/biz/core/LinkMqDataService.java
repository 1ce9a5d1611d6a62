/*
 * Stores incoming queue messages so that each cid and msgId pair is saved once, and exposes
 * status-conditioned updates carried out by the DAO. saveToFind does the deduplication, and the
 * two update methods forward their arguments to the DAO and return its int result.
 */
package com.drararix.pti.dingding.inner.biz.core;

import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dingding.cons.MqDataStatusEnum;
import com.drararix.pti.dingding.inner.dal.dao.LinkMqDataDao;
import com.drararix.pti.dingding.inner.dal.model.LinkMqDataDO;

import java.time.LocalDateTime;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class LinkMqDataService extends BaseService<LinkMqDataDao, LinkMqDataDO> {

    private static final Logger log = LoggerFactory.getLogger(LinkMqDataService.class);

    public List<LinkMqDataDO> list(LinkMqDataDO linkMqDataDO) {
        return dao.list(linkMqDataDO);
    }

    /**
     * 将消息存入保存到数据库，如果消息存在了马上返回
     * 区分消息是否存在要靠msg_id字段
     */
    public LinkMqDataDO saveToFind(Long cid, String topic, String tag, String msgId, String data) {

        // The lookup uses only cid and msgId, so a repeat with a different topic, tag or data
        // returns the earlier row unchanged.
        LinkMqDataDO linkMqDataDOTmp = new LinkMqDataDO();
        linkMqDataDOTmp.setCid(cid);
        linkMqDataDOTmp.setMsgId(msgId);
        List<LinkMqDataDO> list = this.list(linkMqDataDOTmp);
        if (Argument.isNotEmpty(list)) {
            log.info("msg_has_exists,cid:{},topic:{},tag:{},mgsId:{}", cid, topic, tag, msgId);
            return list.get(0);
        }

        LinkMqDataDO linkMqDataDO = new LinkMqDataDO();
        linkMqDataDO.setCid(cid);
        linkMqDataDO.setTopic(topic);
        linkMqDataDO.setTag(tag);
        linkMqDataDO.setMsgId(msgId);
        linkMqDataDO.setData(data);
        // New rows start with zero sends and status UNSEND, stored as the enum's name string.
        linkMqDataDO.setSendTimes(0);
        linkMqDataDO.setExecStatus(MqDataStatusEnum.UNSEND.name());
        return create(linkMqDataDO);
    }

    /**
     * oldExecStatus is passed separately from the new values carried in linkMqDataDO, and the int
     * returned is whatever the DAO reports.
     */
    public int updateByExecStatus(String oldExecStatus, LinkMqDataDO linkMqDataDO) {
        return dao.updateByExecStatus(oldExecStatus, linkMqDataDO);
    }

    public int updateByExecStatus4Send(Long cid, LocalDateTime startTime, LocalDateTime endTime,
                                       String msgId, String bid) {
        return dao.updateByExecStatus4Send(cid, startTime, endTime, msgId, bid);
    }


}
