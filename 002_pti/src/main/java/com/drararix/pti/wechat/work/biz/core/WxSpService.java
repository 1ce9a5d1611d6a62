/*
 * Stores and queries WxSpDetailDO rows keyed by cid, corpId and spNo, with extra lookups by eid
 * and by applicant user id. Each finder fills a fresh probe object with its criteria and passes it
 * to the DAO's list call. Single-row finders return the first match or null, and list finders
 * return the whole list or null when it is empty. updateWxSpDetailDO builds an upsert on
 * findByCorpIdAndSpNo: a match lends its bid so update targets that row, and otherwise the object
 * is saved as a new row.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxSpDetailDao;
import com.drararix.pti.wechat.work.dal.model.WxSpDetailDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxSpService extends BaseService<WxSpDetailDao, WxSpDetailDO> {
    private static final Logger log = LoggerFactory.getLogger(WxSpService.class);

    @Autowired
    private WxSpDetailDao wxSpDetailDao;

    /**
     * Expects cid, corpId and spNo to be set on the argument, because they form the lookup key.
     * The argument itself is changed when it receives the found bid.
     */
    public void updateWxSpDetailDO(WxSpDetailDO wxSpDetailDO) {
        WxSpDetailDO wxSpDetailDOFind = findByCorpIdAndSpNo(wxSpDetailDO.getCid(), wxSpDetailDO.getCorpId(), wxSpDetailDO.getSpNo());
        if (wxSpDetailDOFind != null) {
            // The lookup does not filter on code, so a stored row with any code value is matched
            // and then updated.
            wxSpDetailDO.setBid(wxSpDetailDOFind.getBid());
            update(wxSpDetailDO);
        } else {
            save(wxSpDetailDO);
        }
    }

    public WxSpDetailDO findByCorpIdAndSpNo(Long cid, String corpId, String spNo) {
        WxSpDetailDO wxSpDetailDO = new WxSpDetailDO();
        wxSpDetailDO.setCorpId(corpId);
        wxSpDetailDO.setSpNo(spNo);
        wxSpDetailDO.setCid(cid);
        List<WxSpDetailDO> list = wxSpDetailDao.list(wxSpDetailDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Same key as findByCorpIdAndSpNo but also requires code equal to 0. A row with the same key
     * and any other code yields null.
     */
    public WxSpDetailDO findByCorpIdAndSpNoCode(Long cid, String corpId, String spNo) {
        WxSpDetailDO wxSpDetailDO = new WxSpDetailDO();
        wxSpDetailDO.setCorpId(corpId);
        wxSpDetailDO.setSpNo(spNo);
        wxSpDetailDO.setCode(0);
        wxSpDetailDO.setCid(cid);
        List<WxSpDetailDO> list = wxSpDetailDao.list(wxSpDetailDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Same criteria as findByCorpIdAndSpNo, with no code filter, but returns every match instead
     * of the first. Gives null rather than an empty list.
     */
    public List<WxSpDetailDO> findByCorpIdAndSpNoCodeAll(Long cid, String corpId, String spNo) {
        WxSpDetailDO wxSpDetailDO = new WxSpDetailDO();
        wxSpDetailDO.setCorpId(corpId);
        wxSpDetailDO.setSpNo(spNo);
        wxSpDetailDO.setCid(cid);
        List<WxSpDetailDO> list = wxSpDetailDao.list(wxSpDetailDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list;
        }
        return null;
    }

    /**
     * Returns all rows for the eid within cid and corpId. Gives null when nothing matches.
     */
    public List<WxSpDetailDO> findByCorpIdAndEid(Long cid, String corpId, Integer eid) {
        WxSpDetailDO wxSpDetailDO = new WxSpDetailDO();
        wxSpDetailDO.setCorpId(corpId);
        wxSpDetailDO.setEid(eid);
        wxSpDetailDO.setCid(cid);
        List<WxSpDetailDO> list = wxSpDetailDao.list(wxSpDetailDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list;
        }
        return null;
    }

    /**
     * The userid argument is matched against spApplyerUserid. Gives null instead of an empty list
     * when no row matches.
     */
    public List<WxSpDetailDO> findByCorpIdAndUserId(Long cid, String corpId, String userid) {
        WxSpDetailDO wxSpDetailDO = new WxSpDetailDO();
        wxSpDetailDO.setCorpId(corpId);
        wxSpDetailDO.setSpApplyerUserid(userid);
        wxSpDetailDO.setCid(cid);
        List<WxSpDetailDO> list = wxSpDetailDao.list(wxSpDetailDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list;
        }
        return null;
    }
}
