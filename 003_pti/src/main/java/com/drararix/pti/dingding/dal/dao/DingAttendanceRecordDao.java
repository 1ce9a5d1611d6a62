/*
 * Declares data access for DingAttendanceRecordDO on top of BaseDao, adding list and count that
 * both take a DingAttendanceRecordDO as the request.
 */
package com.drararix.pti.dingding.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.dal.model.DingAttendanceRecordDO;

import java.util.List;

public interface DingAttendanceRecordDao extends BaseDao<DingAttendanceRecordDO> {

    List<DingAttendanceRecordDO> list(DingAttendanceRecordDO request);

    int count(DingAttendanceRecordDO request);
}
