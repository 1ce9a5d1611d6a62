/*
 * Extends BaseDao for WorkrecordLogDO with a list query and an int count, both taking a
 * WorkrecordLogDO.
 */
package com.drararix.pti.dingding.inner.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.inner.dal.model.WorkrecordLogDO;

import java.util.List;

public interface WorkrecordLogDao extends BaseDao<WorkrecordLogDO> {

    List<WorkrecordLogDO> list(WorkrecordLogDO workrecordLogDO);

    int count(WorkrecordLogDO workrecordLogDO);

}
