/*
 * Extends the BaseDao operations for EsbOptionItemRelationDO with list, count and single-record
 * lookup, plus a delete keyed only on a cid.
 */
package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbOptionItemRelationDO;

import java.util.List;

public interface EsbOptionItemRelationDao extends BaseDao<EsbOptionItemRelationDO> {

    List<EsbOptionItemRelationDO> list(EsbOptionItemRelationDO esbOptionItemRelationDO);

    int count(EsbOptionItemRelationDO esbOptionItemRelationDO);

    EsbOptionItemRelationDO findOne(EsbOptionItemRelationDO esbOptionItemRelationDO);

    /**
     * Since cid is the only argument, the mapping may refer to it by any placeholder name, and it
     * may be null because it is a boxed Long.
     */
    void deleteAllTrue(Long cid);
}
