/*
 * Declares data access for DingAttendanceDetailDO on top of BaseDao, adding list, listCompare and
 * count on a DingAttendanceDetailDO request, plus del by Integer id.
 */
package com.drararix.pti.dingding.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.dal.model.DingAttendanceDetailDO;

import java.util.List;

public interface DingAttendanceDetailDao extends BaseDao<DingAttendanceDetailDO> {

    List<DingAttendanceDetailDO> list(DingAttendanceDetailDO request);

    /**
     * listCompare takes the same request type and returns the same row type as list, but is its
     * own method, so its query can differ.
     */
    List<DingAttendanceDetailDO> listCompare(DingAttendanceDetailDO request);

    int count(DingAttendanceDetailDO request);

    int del(Integer id);
}
