/*
 * Stores and looks up message rows for a cid. add builds an entity from its arguments and persists
 * it through the inherited create. The lookups fill a probe entity with the given fields and take
 * the first row the DAO's list returns. queryWechatMessage instead passes a keyed map to its own
 * DAO query, so the map keys must match what that query reads.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.commons.util.StringUtil;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WechatMessageDao;
import com.drararix.pti.wechat.work.dal.model.WechatMessageDO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class WechatMessageService extends BaseService<WechatMessageDao, WechatMessageDO> {

    @Autowired
    private WechatMessageDao wechatMessageDao;

    /**
     * All four keys are put even when their value is null, so how a missing bound or id narrows
     * the query is left to the DAO query.
     */
    public List<WechatMessageDO> queryWechatMessage(Long cid, Integer eid, String  gmtCreateStart, String gmtCreateEnd) {
        Map<String, Object> data = new HashMap<>();
        data.put("cid",cid);
        data.put("eid",eid);
        data.put("gmtCreateEnd",gmtCreateEnd);
        data.put("gmtCreateStart",gmtCreateStart);
        return wechatMessageDao.queryWechatMessage(data);
    }

    public WechatMessageDO add(Long cid, Integer eid, String msgId, String msgTitle, String noticeBid, String fromBid) {
        // A null or empty title saves nothing and returns null, so callers of add must handle a
        // null result.
        if (StringUtil.isEmpty(msgTitle)) {
            return null;
        }
        WechatMessageDO wechatMessage = new WechatMessageDO();
        wechatMessage.setCid(cid);
        wechatMessage.setEid(eid);
        wechatMessage.setMsgId(msgId);
        // Titles over 255 characters are cut to their first 254. A 300-character title keeps
        // indices 0 to 253, while a title of exactly 255 is kept whole.
        if(msgTitle.length()>255) {
            msgTitle=msgTitle.substring(0,254);
        }
        wechatMessage.setMsgTitle(msgTitle);
        // Every row created here starts with send status "send".
        wechatMessage.setSendStatus("send");
        wechatMessage.setNoticeBid(noticeBid);
        wechatMessage.setFromBid(fromBid);
        return super.create(wechatMessage);
    }

    /**
     * Returns the first row matching cid and noticeBid, or null when none match. Which duplicate
     * comes first depends on the DAO's ordering.
     */
    public WechatMessageDO getWechatMessageDO(Long cid, String noticeBid) {
        WechatMessageDO wechatMessage = new WechatMessageDO();
        wechatMessage.setCid(cid);
        wechatMessage.setNoticeBid(noticeBid);
        List<WechatMessageDO> list = wechatMessageDao.list(wechatMessage);
        if(CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }

        return null;
    }
    /**
     * Same first-match-or-null lookup, keyed by cid and msgId.
     */
    public WechatMessageDO getWechatMessageDOByMsgId(Long cid, String msgId) {
        WechatMessageDO wechatMessage = new WechatMessageDO();
        wechatMessage.setCid(cid);
        wechatMessage.setMsgId(msgId);
        List<WechatMessageDO> list = wechatMessageDao.list(wechatMessage);
        if(CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }

        return null;
    }
    /**
     * Same first-match-or-null lookup, keyed by cid and fromBid.
     */
    public WechatMessageDO getWechatMessageDOByFromBid(Long cid, String fromBid) {
        WechatMessageDO wechatMessage = new WechatMessageDO();
        wechatMessage.setCid(cid);
        wechatMessage.setFromBid(fromBid);
        List<WechatMessageDO> list = wechatMessageDao.list(wechatMessage);
        if(CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }

        return null;
    }

}
