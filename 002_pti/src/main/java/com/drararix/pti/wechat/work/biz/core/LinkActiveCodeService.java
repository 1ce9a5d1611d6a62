/*
 * Stores and looks up LinkActiveCodeDO rows that tie a user (userId, eid) in a corp to an
 * activation code, with a from/to time and a discard status. Each lookup fills a new
 * LinkActiveCodeDO with its arguments and passes it to LinkActiveCodeDao as the filter. Single-row
 * lookups return the first element of the result, or null when it is null or empty. Writes go
 * through BaseService.save, and new rows start at lockVersion 0.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.biz.enums.DiscardStatusEnum;
import com.drararix.pti.wechat.work.dal.dao.LinkActiveCodeDao;
import com.drararix.pti.wechat.work.dal.model.LinkActiveCodeDO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LinkActiveCodeService extends BaseService<LinkActiveCodeDao, LinkActiveCodeDO> {

    private static final Logger log = LoggerFactory.getLogger(LinkActiveCodeService.class);

    @Autowired
    private LinkActiveCodeDao linkActiveCodeDao;

    /**
     * 添加员工对应激活码关系
     */
    public void saveLinkActiveCode(Long cid, String corpId, String userId, Integer eid, String activeCode, String fromTIme
            , String toTime, DiscardStatusEnum discardStatus) {
        // Any exception here is caught and logged as JSON and never rethrown, including the one
        // from a null discardStatus, so the caller gets no sign that nothing was saved.
        try {
            LinkActiveCodeDO linkActiveCode = new LinkActiveCodeDO();
            linkActiveCode.setCid(cid);
            linkActiveCode.setCorpId(corpId);
            linkActiveCode.setEid(eid);
            linkActiveCode.setUserId(userId);
            linkActiveCode.setActiveCode(activeCode);
            linkActiveCode.setFromTime(fromTIme);
            // When StringUtil.isEmpty(toTime) holds, the literal "无" is stored instead, so every
            // saved row has a toTime value.
            if (StringUtil.isEmpty(toTime)) {
                linkActiveCode.setToTime("无");
            } else {
                linkActiveCode.setToTime(toTime);
            }
            // Most lookups in this class also put lockVersion 0 in their filter; only the user-id
            // lookup and the available-time lookup leave it out.
            linkActiveCode.setLockVersion(0);
            linkActiveCode.setDiscardStatus(discardStatus.getValue());
            this.save(linkActiveCode);
        } catch (Exception e) {
            log.error("saveLinkActiveCode:" + JsonUtil.toJson(e));
        }
    }


    /**
     * 获取已经激活的员工激活码
     */
    public List<LinkActiveCodeDO> getLinkActiveCodeDOS(Long cid, String corpId, String userId, Integer eid, String activeCode, String fromTIme
            , String toTime) {
        // Every argument goes into the filter, together with lockVersion 0 and discard status 0,
        // and all matching rows are returned in the order the DAO gives them.
        LinkActiveCodeDO linkActiveCode = new LinkActiveCodeDO();
        linkActiveCode.setCid(cid);
        linkActiveCode.setCorpId(corpId);
        linkActiveCode.setEid(eid);
        linkActiveCode.setUserId(userId);
        linkActiveCode.setActiveCode(activeCode);
        linkActiveCode.setFromTime(fromTIme);
        linkActiveCode.setToTime(toTime);
        linkActiveCode.setLockVersion(0);
        linkActiveCode.setDiscardStatus(0);
        List<LinkActiveCodeDO> list = linkActiveCodeDao.list(linkActiveCode);
        return list;
    }

    public List<LinkActiveCodeDO> getLinkActiveCodeListByActiveCode(Long cid, String corpId, String activeCode) {
        // This lookup filters on cid, corpId and activeCode with lockVersion 0 only, and it leaves
        // discard status unset, unlike getLinkActiveCodeDOS.
        LinkActiveCodeDO linkActiveCode = new LinkActiveCodeDO();
        linkActiveCode.setCid(cid);
        linkActiveCode.setCorpId(corpId);
        linkActiveCode.setActiveCode(activeCode);
        linkActiveCode.setLockVersion(0);
        List<LinkActiveCodeDO> list = linkActiveCodeDao.list(linkActiveCode);
        return list;
    }

    public LinkActiveCodeDO getLinkActiveCodeForAvailableTime(Long cid, String activeCode) {
        LinkActiveCodeDO linkActiveCode = new LinkActiveCodeDO();
        linkActiveCode.setCid(cid);
        linkActiveCode.setActiveCode(activeCode);
        // The filter holds only cid and activeCode and is handed to the DAO's
        // findForAvailableTime. Only the first returned row is kept.
        List<LinkActiveCodeDO> link = linkActiveCodeDao.findForAvailableTime(linkActiveCode);
        if (link != null && link.size() > 0) {
            return link.get(0);
        }
        return null;
    }

    /**
     * 获取员工的激活码
     */
    public LinkActiveCodeDO getLinkActiveCodeDOActiveByUserid(Long cid, Integer eid, String userId) {
        LinkActiveCodeDO linkActiveCode = new LinkActiveCodeDO();
        linkActiveCode.setCid(cid);
        linkActiveCode.setEid(eid);
        linkActiveCode.setUserId(userId);
        // The filter holds only cid, eid and userId. Unlike the other lookups, it sets no corpId,
        // lockVersion or discard status.
        List<LinkActiveCodeDO> link = linkActiveCodeDao.list(linkActiveCode);
        if (link != null && link.size() > 0) {
            return link.get(0);
        }
        return null;
    }

    public LinkActiveCodeDO getLinkActiveCodeDOEid(Long cid, Integer eid, String corpId, String activeCode) {
        LinkActiveCodeDO linkActiveCode = new LinkActiveCodeDO();
        linkActiveCode.setCid(cid);
        linkActiveCode.setCorpId(corpId);
        linkActiveCode.setActiveCode(activeCode);
        linkActiveCode.setEid(eid);
        linkActiveCode.setLockVersion(0);
        List<LinkActiveCodeDO> link = linkActiveCodeDao.list(linkActiveCode);
        if (link != null && link.size() > 0) {
            return link.get(0);
        }
        return null;
    }

    public LinkActiveCodeDO getLinkActiveCodeTerminatedNTurn(Long cid, String corpId, String activeCode) {
        LinkActiveCodeDO linkActiveCode = new LinkActiveCodeDO();
        linkActiveCode.setCid(cid);
        linkActiveCode.setCorpId(corpId);
        linkActiveCode.setActiveCode(activeCode);
        linkActiveCode.setLockVersion(0);
        // Only rows whose discard status equals the value of DiscardStatusEnum.terminatedNTurn are
        // matched. The first such row is returned, or null.
        linkActiveCode.setDiscardStatus(DiscardStatusEnum.terminatedNTurn.getValue());
        List<LinkActiveCodeDO> link = linkActiveCodeDao.list(linkActiveCode);
        if (link != null && link.size() > 0) {
            return link.get(0);
        }
        return null;
    }


}
