/*
 * Reads and writes per-company WeChat Work app credential rows (cid, corpId, agentId, secret,
 * auto-sync flag) through WxDevConfigDao. Each lookup fills a fresh WxDevConfigDO with only the
 * fields to match and passes it to the DAO's list or listPage as a query example. Single-row
 * lookups take the first match or return null. Both save overloads reuse findBy on the same key
 * triple, so a row already stored for that triple hands its bid to the new object before the base
 * save runs.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.wechat.work.biz.cons.AutoSyncAttLogEnum;
import com.drararix.pti.wechat.work.biz.cons.WxAgentIdEnum;
import com.drararix.pti.wechat.work.dal.dao.WxDevConfigDao;
import com.drararix.pti.wechat.work.dal.model.WxDevConfigDO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxDevConfigService extends BaseService<WxDevConfigDao, WxDevConfigDO> {
    private static final Logger log = LoggerFactory.getLogger(WxDevConfigService.class);

    @Autowired
    private WxDevConfigDao wxDevConfigDao;

    /**
     * Matches on corpId and agentId only and ignores cid, so when several companies share the
     * pair, the first row the DAO returns wins.
     */
    public WxDevConfigDO findByCorpIdAndAgentId(String corpId, String agentId) {
        WxDevConfigDO wxDevConfigDO = new WxDevConfigDO();
        wxDevConfigDO.setCorpId(corpId);
        wxDevConfigDO.setAgentId(agentId);
        List<WxDevConfigDO> list = wxDevConfigDao.list(wxDevConfigDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Same first-match lookup, keyed by the full cid, corpId and agentId triple; this is the key
     * both save overloads use to find an existing row.
     */
    public WxDevConfigDO findBy(Long cid, String corpId, String agentId) {
        WxDevConfigDO wxDevConfigDO = new WxDevConfigDO();
        wxDevConfigDO.setCid(cid);
        wxDevConfigDO.setCorpId(corpId);
        wxDevConfigDO.setAgentId(agentId);
        List<WxDevConfigDO> list = wxDevConfigDao.list(wxDevConfigDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns the DAO's list for the triple unchanged, so callers get every match rather than only
     * the first.
     */
    public List<WxDevConfigDO> findAllBy(Long cid, String corpId, String agentId) {
        WxDevConfigDO wxDevConfigDO = new WxDevConfigDO();
        wxDevConfigDO.setCid(cid);
        wxDevConfigDO.setCorpId(corpId);
        wxDevConfigDO.setAgentId(agentId);
        return wxDevConfigDao.list(wxDevConfigDO);
    }

    /**
     * 获取开启【考勤打卡自动同步开关】的数据
     * 根据 cid 获取开启【考勤打卡自动同步】的数据
     * @param cid
     * @return
     */
    public WxDevConfigDO findAutoSyncAttLogConfigByCid(Long cid, String corpId) {
        // Besides cid and corpId, the example pins agentId to the check-in app and autoSyncAttLog
        // to the ON constant's name. Only check-in configs with sync switched on match, and null
        // is returned when there is none.
        WxDevConfigDO wxDevConfigDO = new WxDevConfigDO();
        wxDevConfigDO.setAgentId(WxAgentIdEnum.CHECK_IN.getAgentId());
        wxDevConfigDO.setAutoSyncAttLog(AutoSyncAttLogEnum.ON.name());
        wxDevConfigDO.setCid(cid);
        wxDevConfigDO.setCorpId(corpId);
        List<WxDevConfigDO> list = wxDevConfigDao.list(wxDevConfigDO);
        if(list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }


    /**
     * 获取开启【考勤打卡自动同步开关】的数据
     * 根据 corpId 获取开启【考勤打卡自动同步】的数据
     * @param corpId
     * @return
     */
    public WxDevConfigDO findAutoSyncAttLogConfigByCorpId(String corpId) {
        // Same check-in plus sync-on filter but without cid, so any company under this corpId can
        // supply the first match.
        WxDevConfigDO wxDevConfigDO = new WxDevConfigDO();
        wxDevConfigDO.setAgentId(WxAgentIdEnum.CHECK_IN.getAgentId());
        wxDevConfigDO.setAutoSyncAttLog(AutoSyncAttLogEnum.ON.name());
        wxDevConfigDO.setCorpId(corpId);
        List<WxDevConfigDO> list = wxDevConfigDao.list(wxDevConfigDO);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
    /**
     * 获取开启【考勤打卡自动同步开关】的数据
     * @return
     */
    public List<WxDevConfigDO> findAutoSyncAttLogConfig() {
        WxDevConfigDO wxDevConfigDO = new WxDevConfigDO();
        wxDevConfigDO.setAgentId(WxAgentIdEnum.CHECK_IN.getAgentId());
        wxDevConfigDO.setAutoSyncAttLog(AutoSyncAttLogEnum.ON.name());

        // Collects every sync-on check-in config across all companies in pages of 500 instead of
        // one unbounded query.
        int nowIndexPage = 0;
        int pageSzie = 500;
        List<WxDevConfigDO> data = new ArrayList<WxDevConfigDO>();
        int pages;
        do {
            nowIndexPage++;
            // The page setting is made anew on every pass, right before the listPage call it
            // applies to.
            PageHelper.startPage(nowIndexPage, pageSzie);
            PageList<WxDevConfigDO> pageList = wxDevConfigDao.listPage(wxDevConfigDO);
            List<WxDevConfigDO> itemList = pageList.getResult();
            // An empty page result adds nothing but does not end the loop; only the page count
            // does.
            if (Argument.isNotEmpty(itemList)) {
                data.addAll(itemList);
            }
            // pages is the total page count from the latest result, and the loop repeats while the
            // page just read is not beyond it. With 1,200 rows (3 pages), pages 1 through 4 are
            // requested; with no rows (0 pages), the loop stops after page 1.
            pages = pageList.getPages();
        } while (nowIndexPage <= pages);
        return data;
    }

    public WxDevConfigDO findByCidAndAgentId(Long cid, String agentId) {
        WxDevConfigDO wxDevConfigDO = new WxDevConfigDO();
        wxDevConfigDO.setCid(cid);
        wxDevConfigDO.setAgentId(agentId);
        List<WxDevConfigDO> list = wxDevConfigDao.list(wxDevConfigDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    public WxDevConfigDO findByCid(Long cid) {
        WxDevConfigDO wxDevConfigDO = new WxDevConfigDO();
        wxDevConfigDO.setCid(cid);
        List<WxDevConfigDO> list = wxDevConfigDao.list(wxDevConfigDO);
        if (CollectionUtils.isNotEmpty(list)) {
            List<WxDevConfigDO> listLast = new ArrayList<>();
            for (WxDevConfigDO wxDevConfig : list) {
                // Rows whose agentId is the literal "contact" are skipped. The result is the
                // company's first config for any other app, or null if the company has only a
                // contact row or none at all.
                if (!"contact".equals(wxDevConfig.getAgentId())) {
                    listLast.add(wxDevConfig);
                }
            }
            if (CollectionUtils.isNotEmpty(listLast)) return listLast.get(0);
        }
        return null;
    }

    public WxDevConfigDO save(Long cid, String corpId, String agentId, String secret) {
        WxDevConfigDO wxDevConfigDO = new WxDevConfigDO();
        wxDevConfigDO.setCid(cid);
        wxDevConfigDO.setCorpId(corpId);
        wxDevConfigDO.setAgentId(agentId);
        wxDevConfigDO.setSecret(secret);
        // The callback looks the triple up again. On a hit it copies that row's bid onto the new
        // object and returns false; it returns true only when no row exists yet.
        return super.save(wxDevConfigDO, t -> {
            WxDevConfigDO exist = findBy(t.getCid(), t.getCorpId(), t.getAgentId());
            if (exist != null) {
                t.setBid(exist.getBid());
                return false;
            }
            return true;
        });
    }

    /**
     * Same as the four-argument save but also sets autoSyncAttLog, which the four-argument form
     * leaves unset.
     */
    public WxDevConfigDO save(Long cid, String corpId, String agentId, String secret, String autoSyncAttLog) {
        WxDevConfigDO wxDevConfigDO = new WxDevConfigDO();
        wxDevConfigDO.setCid(cid);
        wxDevConfigDO.setCorpId(corpId);
        wxDevConfigDO.setAgentId(agentId);
        wxDevConfigDO.setSecret(secret);
        wxDevConfigDO.setAutoSyncAttLog(autoSyncAttLog);
        return super.save(wxDevConfigDO, t -> {
            WxDevConfigDO exist = findBy(t.getCid(), t.getCorpId(), t.getAgentId());
            if (exist != null) {
                t.setBid(exist.getBid());
                return false;
            }
            return true;
        });
    }
}
