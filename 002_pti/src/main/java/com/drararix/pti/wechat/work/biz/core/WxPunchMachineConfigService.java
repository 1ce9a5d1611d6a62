/*
 * Reads and writes punch-machine configuration rows per cid through the injected DAO. Each lookup
 * builds a fresh probe object holding only its criteria fields and passes it to the DAO's list
 * call. findByCid returns the first match, and findByAutoSyncAttLog returns every row whose
 * autoSyncAttLog is "ON". save builds a row from its arguments and hands BaseService a predicate
 * that calls findByCid, so an existing row for the same cid lends its bid to the new object.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.WxPunchMachineConfigDao;
import com.drararix.pti.wechat.work.dal.model.WxPunchMachineConfigDO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxPunchMachineConfigService extends BaseService<WxPunchMachineConfigDao, WxPunchMachineConfigDO> {
    private static final Logger log = LoggerFactory.getLogger(WxPunchMachineConfigService.class);

    @Autowired
    private WxPunchMachineConfigDao wxPunchMachineConfigDao;

    /**
     * When several rows share the cid, the caller gets whichever the DAO lists first; null when
     * none. Unlike the other services here, cid is not asserted non-null.
     */
    public WxPunchMachineConfigDO findByCid(Long cid) {
        WxPunchMachineConfigDO wxPunchMachineConfigDO = new WxPunchMachineConfigDO();
        wxPunchMachineConfigDO.setCid(cid);
        List<WxPunchMachineConfigDO> list = wxPunchMachineConfigDao.list(wxPunchMachineConfigDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when no row has the flag "ON", so callers must
     * null-check before iterating.
     */
    public List<WxPunchMachineConfigDO> findByAutoSyncAttLog() {
        WxPunchMachineConfigDO wxPunchMachineConfigDO = new WxPunchMachineConfigDO();
        wxPunchMachineConfigDO.setAutoSyncAttLog("ON");
        List<WxPunchMachineConfigDO> list = wxPunchMachineConfigDao.list(wxPunchMachineConfigDO);
        if (CollectionUtils.isNotEmpty(list)) {
            return list;
        }
        return null;
    }

    public WxPunchMachineConfigDO save(Long cid, String autoSyncAttLog, Integer syncState) {
        WxPunchMachineConfigDO wxPunchMachineConfigDO = new WxPunchMachineConfigDO();
        wxPunchMachineConfigDO.setAutoSyncAttLog(autoSyncAttLog);
        wxPunchMachineConfigDO.setCid(cid);
        wxPunchMachineConfigDO.setSyncState(syncState);
        // The predicate answers false and copies the found bid onto the new object when a row for
        // this cid exists, and true when none does. BaseService decides what each answer leads to.
        return super.save(wxPunchMachineConfigDO, t -> {
            WxPunchMachineConfigDO exist = findByCid(t.getCid());
            if (exist != null) {
                t.setBid(exist.getBid());
                return false;
            } else {
                return true;
            }
        });
    }
}
