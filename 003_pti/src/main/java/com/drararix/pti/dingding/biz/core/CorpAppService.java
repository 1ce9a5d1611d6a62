/*
 * Reads and writes app configuration rows through the inherited dao. Each lookup builds a probe
 * CorpAppDO with the given keys set, passes it to list and keeps the first row.
 */
package com.drararix.pti.dingding.biz.core;

import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dingding.dal.dao.CorpAppDao;
import com.drararix.pti.dingding.dal.model.CorpAppDO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class CorpAppService extends BaseService<CorpAppDao, CorpAppDO> {

    public List<CorpAppDO> list(CorpAppDO corpAppDO) {
        return dao.list(corpAppDO);
    }

    /**
     * Returns the dao's int result unchanged; the dao decides whether a row is inserted or
     * updated.
     */
    public int saveOrUpdate(CorpAppDO corpAppDO) {
        return dao.saveOrUpdate(corpAppDO);
    }

    /**
     * 按喔趣的cid以及appRole查询，返回第一条数据，没有则返回null
     */
    public CorpAppDO getCorpAppDO(Long cid, String appRole) {
        CorpAppDO corpAppDO = new CorpAppDO();
        corpAppDO.setCid(cid);
        corpAppDO.setAppRole(appRole);
        List<CorpAppDO> list = list(corpAppDO);
        if (Argument.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Works like the two-key lookup but also sets linkCid on the probe. When several rows match,
     * only the first in list order is returned, and an empty result yields null.
     */
    public CorpAppDO getCorpAppDO(Long cid, String linkCid, String appRole) {
        CorpAppDO corpAppDO = new CorpAppDO();
        corpAppDO.setCid(cid);
        corpAppDO.setLinkCid(linkCid);
        corpAppDO.setAppRole(appRole);
        List<CorpAppDO> list = list(corpAppDO);
        if (Argument.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }


}
