/*
 * Keeps one link record per cid and did pair, holding a depId and a name. Lookups by that pair
 * drive both the save-or-update path and the single-record delete, while the bulk delete goes
 * straight to the DAO by cid.
 */
package com.drararix.pti.wechat.work.okr.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.OkrLinkDepDao;
import com.drararix.pti.wechat.work.dal.model.OkrLinkDepDO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class OkrLinkDepService extends BaseService<OkrLinkDepDao, OkrLinkDepDO> {

    private static final Logger log = LoggerFactory.getLogger(OkrLinkDepService.class);

    @Autowired
    private OkrLinkDepDao okrLinkDepDao;

    /**
     * Passes the DAO a probe object with only cid and did set, then returns the first row it
     * lists, or null when nothing matches.
     */
    public OkrLinkDepDO findByCidAndDid(Long cid, Integer did) {
        OkrLinkDepDO okrLinkDepDO = new OkrLinkDepDO();
        okrLinkDepDO.setCid(cid);
        okrLinkDepDO.setDid(did);
        List<OkrLinkDepDO> list = okrLinkDepDao.list(okrLinkDepDO);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    /**
     * When a record already exists it is reused, so every field other than depId and name carries
     * over into the save.
     */
    public OkrLinkDepDO save(Long cid, Integer did, Integer depId, String name) {
        OkrLinkDepDO exit = findByCidAndDid(cid, did);
        if (exit == null) {
            OkrLinkDepDO okrLinkDepDO = new OkrLinkDepDO();
            okrLinkDepDO.setCid(cid);
            okrLinkDepDO.setDid(did);
            okrLinkDepDO.setDepId(depId);
            okrLinkDepDO.setName(name);
            return super.save(okrLinkDepDO);
        }
        exit.setDepId(depId);
        exit.setName(name);
        return super.save(exit);
    }

    /**
     * Does nothing when no record matches; otherwise it deletes by cid and the found record's bid.
     */
    public void deleteByCidAndDid(Long cid, Integer did) {
        OkrLinkDepDO exit = findByCidAndDid(cid, did);
        if (exit != null) {
            super.doRealDelete(cid, exit.getBid());
        }
    }

    /**
     * Returns the count that the DAO reports.
     */
    public int deleteByCid(Long cid) {
        return okrLinkDepDao.realDeleteByCid(cid);
    }
}
