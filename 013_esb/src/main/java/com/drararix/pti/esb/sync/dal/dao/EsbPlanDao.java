package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbPlanDO;
import com.drararix.pti.esb.sync.dal.query.EsbPlanQuery;

import java.util.List;

/**
 * Adds to the BaseDao operations for EsbPlanDO an unfiltered list, a filtered list and count, a
 * lookup named by bid, and a second list query driven by EsbPlanQuery.
 */
public interface EsbPlanDao extends BaseDao<EsbPlanDO>{

    List<EsbPlanDO> listAll();

    List<EsbPlanDO> list(EsbPlanDO esbPlanDo);

    int count(EsbPlanDO esbPlanDo);

    EsbPlanDO findOneByBid(EsbPlanDO param);

    /**
     * Takes an EsbPlanQuery instead of an EsbPlanDO, so its criteria are whatever fields that
     * query type carries.
     */
    List<EsbPlanDO> listV2(EsbPlanQuery esbPlanQuery);
}
