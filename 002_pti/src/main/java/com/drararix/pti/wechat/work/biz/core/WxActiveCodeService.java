/*
 * Persists activation codes and picks codes out for use by cid and corp id. saveWxActiveCode
 * inserts a code only when the three-argument getWxActiveCode finds no row for the same cid,
 * corpId and activeCode. The single-row getters run findActiveCodeForUse and take its first row.
 * getWxActiveCodeForUseCount adds two DAO counts, one for codes with the not-used status and one
 * for codes with the leave status.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.commons.util.JsonUtil;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.biz.enums.UseStatusEnum;
import com.drararix.pti.wechat.work.dal.dao.WxActiveCodeDao;
import com.drararix.pti.wechat.work.dal.model.WxActiveCodeDO;

import java.time.LocalDateTime;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class WxActiveCodeService extends BaseService<WxActiveCodeDao, WxActiveCodeDO> {

    @Autowired
    private WxActiveCodeDao wxActiveCodeDao;

    /**
     * Insert-if-absent: an existing row for the same cid, corpId and activeCode is left unchanged,
     * so the other arguments are dropped. Any exception is logged and swallowed, so the caller
     * cannot tell a failed save from a skipped one.
     */
    public void saveWxActiveCode(Long cid, String corpId, String orderId, String activeCode, String activeTime, String expireTime, Integer useStatus,String handoverUserid,LocalDateTime availableTime) {
        try {
            WxActiveCodeDO wxActiveCode = new WxActiveCodeDO();
            wxActiveCode.setCid(cid);
            wxActiveCode.setCorpId(corpId);
            wxActiveCode.setOrderId(orderId);
            wxActiveCode.setActiveCode(activeCode);
            wxActiveCode.setActiveTime(activeTime);
            wxActiveCode.setExpireTime(expireTime);
            wxActiveCode.setUseStatus(useStatus);
            wxActiveCode.setHandoverUserid(handoverUserid);
            wxActiveCode.setAvailableTime(availableTime);
            // The lookup ignores orderId, so the same code under a different order still counts as
            // present.
            WxActiveCodeDO wxActiveCodeDO = getWxActiveCode(cid, corpId, activeCode);
            if (wxActiveCodeDO == null) {
                save(wxActiveCode);
            }
            return;
        } catch (Exception e) {
            log.error("saveWxActiveCode:" + JsonUtil.toJson(e));
            return;
        }

    }


    /**
     * Every argument becomes a filter on the probe. Null arguments are set as null, and how they
     * filter depends on the DAO.
     */
    public List<WxActiveCodeDO> getWxActiveCodeS(Long cid, String corpId, String orderId, String activeCode, String activeTime, String expireTime, Integer useStatus) {
        WxActiveCodeDO wxActiveCode = new WxActiveCodeDO();
        wxActiveCode.setCid(cid);
        wxActiveCode.setCorpId(corpId);
        wxActiveCode.setOrderId(orderId);
        wxActiveCode.setActiveCode(activeCode);
        wxActiveCode.setActiveTime(activeTime);
        wxActiveCode.setExpireTime(expireTime);
        wxActiveCode.setUseStatus(useStatus);

        return wxActiveCodeDao.list(wxActiveCode);
    }

    /**
     * Uses findActiveCodeForUse rather than list and returns its first row, or null.
     */
    public WxActiveCodeDO getWxActiveCode(Long cid, String corpId, String orderId, String activeCode) {
        WxActiveCodeDO wxActiveCode = new WxActiveCodeDO();
        wxActiveCode.setCid(cid);
        wxActiveCode.setCorpId(corpId);
        wxActiveCode.setOrderId(orderId);
        wxActiveCode.setActiveCode(activeCode);
        List<WxActiveCodeDO> list = wxActiveCodeDao.findActiveCodeForUse(wxActiveCode);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }


    /**
     * Lists all codes for a cid and orderId, with no status filter.
     */
    public List<WxActiveCodeDO> getWxActiveCodeForDelete(Long cid, String orderId) {
        WxActiveCodeDO wxActiveCode = new WxActiveCodeDO();
        wxActiveCode.setCid(cid);
        wxActiveCode.setOrderId(orderId);
        return wxActiveCodeDao.list(wxActiveCode);
    }

    /**
     * The duplicate check used by saveWxActiveCode. It returns the first row for cid, corpId and
     * activeCode, or null.
     */
    public WxActiveCodeDO getWxActiveCode(Long cid, String corpId, String activeCode) {
        WxActiveCodeDO wxActiveCode = new WxActiveCodeDO();
        wxActiveCode.setCid(cid);
        wxActiveCode.setCorpId(corpId);
        wxActiveCode.setActiveCode(activeCode);
        List<WxActiveCodeDO> list = wxActiveCodeDao.findActiveCodeForUse(wxActiveCode);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Uses the current time as availableTime and the status value from useStatus. A null useStatus
     * throws NullPointerException. Hits are logged at error level, and the loop returns on its
     * first pass, so it yields list.get(0).
     */
    public WxActiveCodeDO getWxActiveCodeForUse(Long cid, String corpId,UseStatusEnum useStatus) {
        WxActiveCodeDO wxActiveCode = new WxActiveCodeDO();
        wxActiveCode.setCid(cid);
        wxActiveCode.setCorpId(corpId);
        wxActiveCode.setUseStatus(useStatus.getValue());
        wxActiveCode.setAvailableTime(LocalDateTime.now());
        List<WxActiveCodeDO> list = wxActiveCodeDao.findActiveCodeForUse(wxActiveCode);
        if (list != null && list.size() > 0) {
            log.error("getWxActiveCodeForUse"+useStatus.getValue()+":"+JsonUtil.toJson(list));
            for (WxActiveCodeDO wxActiveCodeDO : list) {
                return wxActiveCodeDO;
            }
        }
        return null;
    }

    /**
     * Lists the corp's codes in the leave status.
     */
    public List<WxActiveCodeDO> getWxActiveCodeUseStatusList(Long cid, String corpId) {
        WxActiveCodeDO wxActiveCode = new WxActiveCodeDO();
        wxActiveCode.setCid(cid);
        wxActiveCode.setCorpId(corpId);
        wxActiveCode.setUseStatus(UseStatusEnum.leave.getValue());
        return  wxActiveCodeDao.list(wxActiveCode);
    }


    /**
     * Same as getWxActiveCodeForUse but fixed to the not-used status, with no availableTime set on
     * the probe.
     */
    public WxActiveCodeDO getWxActiveCodeForUseRetry(Long cid, String corpId) {
        WxActiveCodeDO wxActiveCode = new WxActiveCodeDO();
        wxActiveCode.setCid(cid);
        wxActiveCode.setCorpId(corpId);
        wxActiveCode.setUseStatus(UseStatusEnum.notused.getValue());
        List<WxActiveCodeDO> list = wxActiveCodeDao.findActiveCodeForUse(wxActiveCode);
        if (list != null && list.size() > 0) {
            log.error("getWxActiveCodeForUseTwo"+JsonUtil.toJson(list));
            for (WxActiveCodeDO wxActiveCodeDO : list) {
                return wxActiveCodeDO;
            }
        }
        return null;
    }
    /**
     * The probe is reused. The first count has only cid, corpId and the not-used status. The
     * second count replaces the status with leave and adds availableTime now. With 3 not-used and
     * 2 leave matches, the result is 5.
     */
    public Integer getWxActiveCodeForUseCount(Long cid, String corpId) {
        Integer count = 0;
        WxActiveCodeDO wxActiveCode = new WxActiveCodeDO();
        wxActiveCode.setCid(cid);
        wxActiveCode.setCorpId(corpId);
        wxActiveCode.setUseStatus(UseStatusEnum.notused.getValue());
        count = wxActiveCodeDao.count(wxActiveCode);
        wxActiveCode.setUseStatus(UseStatusEnum.leave.getValue());
        wxActiveCode.setAvailableTime(LocalDateTime.now());
        count = count+ wxActiveCodeDao.count(wxActiveCode);
        return count;
    }


}
