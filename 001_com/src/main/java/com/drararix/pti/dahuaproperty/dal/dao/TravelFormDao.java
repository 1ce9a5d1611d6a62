/*
 * Declares TravelFormDO persistence operations, adding filtered listing and counting to the
 * inherited base operations.
 */
package com.drararix.pti.dahuaproperty.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dahuaproperty.dal.model.TravelFormDO;

import java.util.List;

public interface TravelFormDao extends BaseDao<TravelFormDO> {

    List<TravelFormDO> list(TravelFormDO travelFormDO);

    int count(TravelFormDO travelFormDO);
}
