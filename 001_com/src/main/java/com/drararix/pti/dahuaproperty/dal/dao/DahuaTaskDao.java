/*
 * Declares DahuaTaskDO persistence operations, adding filtered listing and counting to the
 * inherited base operations.
 */
package com.drararix.pti.dahuaproperty.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dahuaproperty.dal.model.DahuaTaskDO;

import java.util.List;

public interface DahuaTaskDao extends BaseDao<DahuaTaskDO> {

    List<DahuaTaskDO> list(DahuaTaskDO dahuaTaskDO);

    int count(DahuaTaskDO dahuaTaskDO);
}
