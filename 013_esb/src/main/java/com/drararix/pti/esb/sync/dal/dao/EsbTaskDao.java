package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbTaskDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Extends the BaseDao operations for EsbTaskDO with list, count and a single-task lookup, and with
 * two list queries over plan bids: one bounded by a compare-date string and one scoped to a cid.
 */
public interface EsbTaskDao extends BaseDao<EsbTaskDO> {

    List<EsbTaskDO> list (EsbTaskDO esbTaskDO);

    int count (EsbTaskDO esbTaskDO);

    EsbTaskDO findOneLastTask(EsbTaskDO param);

    /**
     * The compare date is passed as a string, so its format must match the column it is compared
     * with in the mapping.
     */
    List<EsbTaskDO> listFailBeforeDate(@Param(value = "planBids") List<String> planBids, @Param(value = "compareDate")String compareDate);

    /**
     * cid is a primitive long, so a null Long at the call fails on unboxing; planBids is bound by
     * that name.
     */
    List<EsbTaskDO> listByPlanBidsOrderByIdDesc (@Param(value = "cid") long cid, @Param(value = "planBids")List<String> planBids);

}
