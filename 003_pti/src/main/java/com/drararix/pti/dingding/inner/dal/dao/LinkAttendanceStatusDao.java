/*
 * Extends BaseDao for LinkAttendanceStatusDO with a list query and an int count, both taking a
 * LinkAttendanceStatusDO argument.
 */
package com.drararix.pti.dingding.inner.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.inner.dal.model.LinkAttendanceStatusDO;

import java.util.List;

public interface LinkAttendanceStatusDao extends BaseDao<LinkAttendanceStatusDO> {

    List<LinkAttendanceStatusDO> list(LinkAttendanceStatusDO linkAttendanceStatusDO);

    int count(LinkAttendanceStatusDO linkAttendanceStatusDO);

}
